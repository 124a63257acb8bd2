package content

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Sets a compiled composable lambda as the activity's content. */
object ComposeContentSetter {
    fun setContent(activity: ComponentActivity, content: (Composer, Int) -> Any?) {
        @Suppress("UNCHECKED_CAST")
        activity.setContent(content = content as @Composable () -> Unit)
    }
}
