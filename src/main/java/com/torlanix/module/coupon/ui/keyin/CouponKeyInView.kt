/*
 * Inflates the code field and the take button. A click passes the raw text to the presenter, which
 * trims it, ignores blank input and calls back showResult.
 */
package com.torlanix.module.coupon.ui.keyin

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.torlanix.module.coupon.R

/** The bar where a member types a coupon code and takes that coupon. */
class CouponKeyInView(context: Context) : LinearLayout(context) {
    private val codeInput: EditText
    /**
     * Must be set through setPresenter before the button is tapped, or reading this lateinit
     * property throws.
     */
    private lateinit var presenter: CouponKeyInPresenter

    init {
        inflate(context, R.layout.coupon_keyin, this)
        codeInput = findViewById(R.id.coupon_keyin_code)
        findViewById<Button>(R.id.coupon_keyin_button).setOnClickListener { presenter.keyIn(codeInput.text.toString()) }
    }

    fun setPresenter(presenter: CouponKeyInPresenter) {
        this.presenter = presenter
        presenter.view = this
    }

    fun showResult(message: String, taken: Boolean) {
        if (taken) codeInput.text.clear()
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
