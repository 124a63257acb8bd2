/*
 * Keeps the member's profile in one private preferences file. MemberHelper reads it and sets full
 * name and gender, while MemberHelperKt writes the card's other seven fields. The two classes
 * share only the file name PREFS and the key strings, so a key renamed in one class must be
 * renamed in the other too.
 */
package com.torlanix.sidebar.helper

import android.content.Context
import com.torlanix.data.model.memberzone.VipMemberItemData

/** The member's profile as the member card's items gave it. */
class MemberHelper(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    val email: String get() = get("email")
    val displayName: String get() = get("display.name")
    val phoneNumber: String get() = get("phone")
    val memberTierName: String get() = get("tier")
    val fullName: String get() = get("full.name")
    val registerDate: String get() = get("register.date")
    val birthday: String get() = get("birthday")
    val countryCode: String get() = get("country.code")
    /**
     * Gender reads 0 until setGender stores a value.
     */
    val gender: Long get() = prefs.getLong("gender", 0L)

    fun setFullName(name: String?) = prefs.edit().putString("full.name", name).apply()
    fun setGender(gender: Long) = prefs.edit().putLong("gender", gender).apply()

    /**
     * A missing key reads as "", and orEmpty also turns a stored null into "".
     */
    private fun get(key: String): String = prefs.getString(key, "").orEmpty()

    internal companion object {
        // Internal, so MemberHelperKt in the same module opens the very same file.
        const val PREFS = "com.torlanix.member.profile"
    }
}

/** Saves the member card's items into the member's profile. */
class MemberHelperKt(context: Context) {
    private val prefs = context.getSharedPreferences(MemberHelper.PREFS, Context.MODE_PRIVATE)

    fun saveVipMemberItem(item: VipMemberItemData) {
        // An item without data leaves the stored profile as it was.
        val d = item.data ?: return
        // All seven fields go in one edit, and a null field is stored as "", so it reads back the
        // same as a field never set. Full name and gender are not written here.
        prefs.edit()
            .putString("email", d.email.orEmpty())
            .putString("display.name", d.displayName.orEmpty())
            .putString("phone", d.phoneNumber.orEmpty())
            .putString("tier", d.memberTierName.orEmpty())
            .putString("birthday", d.birthday.orEmpty())
            .putString("register.date", d.registerDate.orEmpty())
            .putString("country.code", d.countryCode.orEmpty())
            .apply()
    }
}
