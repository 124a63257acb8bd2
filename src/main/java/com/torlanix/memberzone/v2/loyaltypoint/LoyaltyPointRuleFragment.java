/*
 * Shows the loyalty point instruction page in the shared web view screen, changing only the action
 * bar title.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.web.WebViewWithControlsFragment;

/**
 * Loyalty Point Instruction
 */
public class LoyaltyPointRuleFragment extends WebViewWithControlsFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the title in the inherited field and applies it in the same step, so both hold
        // the same string.
        setActionBarTitle(actionBarTitle = getString(R.string.actionbar_title_loyalty_point_instruction));
    }
}
