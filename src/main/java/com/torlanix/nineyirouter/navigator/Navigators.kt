/*
 * Holds what a caller may set before a screen opens: intent flags and an animation pair for an
 * activity, and a container id for a fragment.
 */
package com.torlanix.nineyirouter.navigator

import android.content.Intent

class ActivityNavigator internal constructor(val intent: Intent) {
    /**
     * Both stay null until setAnimation sets them together.
     */
    internal var enterAnim: Int? = null
    internal var exitAnim: Int? = null

    fun addFlags(flags: Int) {
        intent.addFlags(flags)
    }

    fun setAnimation(enterAnim: Int, exitAnim: Int) {
        this.enterAnim = enterAnim
        this.exitAnim = exitAnim
    }
}

class FragmentNavigator internal constructor() {
    internal var contentId = 0

    fun setContentId(contentId: Int) {
        this.contentId = contentId
    }
}
