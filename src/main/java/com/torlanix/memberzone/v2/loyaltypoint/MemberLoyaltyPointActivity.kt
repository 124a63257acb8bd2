package com.torlanix.memberzone.v2.loyaltypoint

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The host of the MemberLoyaltyPoint route: the route's MemberLoyaltyPointArg bundle arrives as this
 * activity's own extras, where the page's view reads the opening tab.
 */
class MemberLoyaltyPointActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, MemberLoyaltyPointFragment()).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
