/*
 * Shows the regular-order instruction layout as a fragment under an action bar. The title is set
 * in onStart, so it is applied again each time the fragment starts.
 */
package com.torlanix.product.instruction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torlanix.R
import com.torlanix.base.views.appcompat.ActionBarFragment

class RegularOrderInstructionFragment : ActionBarFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.layout_product_regular_order_instruction, container, false)

    override fun onStart() {
        super.onStart()

        setActionBarTitle(getString(R.string.product_regular_order_instruction_title))
    }
}
