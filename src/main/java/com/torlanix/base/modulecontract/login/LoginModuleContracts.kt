package com.torlanix.base.modulecontract.login

import androidx.fragment.app.FragmentActivity
import com.torlanix.base.modulecontract.ModuleApplication
import com.torlanix.base.views.dialog.DialogUtils
import com.torlanix.module.base.R

/** The login module: the screen members log in on. */
interface LoginModuleProvider : ModuleApplication {
    fun getLoginActivityClass(): Class<*>

    /** A present's message alone (the shop's words on it); [onConfirm] runs on OK. */
    fun showPresentMessageDialog(activity: FragmentActivity, message: String, onConfirm: () -> Unit) {
        DialogUtils.showOneButtonDialog(activity, message, false, activity.getString(android.R.string.ok)) { _, _ -> onConfirm() }
    }

    /** The present a member got: greets [displayName] and names what it holds; [onConfirm] runs on OK. */
    fun showMemberPresentDialog(
        activity: FragmentActivity, displayName: String, type: MemberPresentDialogPresentType, cancelable: Boolean, onConfirm: () -> Unit,
    ) {
        val message = activity.getString(R.string.member_present_dialog_message, displayName, activity.getString(type.text))
        DialogUtils.showOneButtonDialog(activity, message, cancelable, activity.getString(android.R.string.ok)) { _, _ -> onConfirm() }
    }
}

/** Logs the member out of the app (the server ended the login). */
interface LogoutModule : ModuleApplication {
    fun logout()
}
