package reminder

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The bar at the bottom of the classic home that holds the order reminder. */
class TradesOrderReminderLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr)
