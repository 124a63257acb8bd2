package com.torlanix.shopapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.R
import app.ShopRepository
import com.torlanix.core.global.config.NyConfigV2

/** The classic home: the shop's name, from the shop settings the welcome page saved (else the last shop refresh). */
class ShopMainFragmentV2 : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.shop_main_fragment_v2, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val name = view.findViewById<TextView>(R.id.shop_main_shop_name)
        name.text = NyConfigV2.shopName.ifEmpty { ShopRepository.savedShopName(requireContext()) }
        ShopRepository().shopConfig.observe(viewLifecycleOwner) { name.text = it.shopName }
    }
}
