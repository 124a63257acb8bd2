package dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows dialogs one after another: the next one shows when the one before is dismissed. */
class DialogQueue {
    var presenter: FragmentDialogPresenter? = null
    private val pending = ArrayDeque<DialogFragment>()
    private var showing = false

    fun add(dialog: DialogFragment) {
        pending.addLast(dialog)
        showNext()
    }

    fun onDismissed() {
        showing = false
        showNext()
    }

    private fun showNext() {
        if (showing) return
        val next = pending.removeFirstOrNull() ?: return
        showing = true
        presenter?.present(next)
    }
}

/** Presents the queue's dialogs on a fragment manager and reports their dismissal back. */
class FragmentDialogPresenter(private val queue: DialogQueue, private val fragmentManager: FragmentManager) {
    fun present(dialog: DialogFragment) {
        dialog.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                queue.onDismissed()
            }
        })
        dialog.show(fragmentManager, dialog.javaClass.name)
    }
}
