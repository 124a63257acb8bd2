/*
 * Bottom sheet that builds its card list in code from the Parcelable cards newInstance stores in
 * its arguments. Each card is a text row. An enabled card that has a code calls the listener set
 * by setOnCardSelectedListener with that code. The listener is kept only in a field, not in the
 * arguments.
 */
package com.torlanix.memberzone.v2.loyaltypoint.switchcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torlanix.R
import com.torlanix.memberzone.v2.loyaltypoint.data.MemberCardWrapper

/** Lists the member's cards; tapping an enabled card hands its code to the listener. */
class SwitchCardBottomSheet : BottomSheetDialogFragment() {
    /**
     * Read from the arguments on each access; missing arguments give an empty list.
     */
    private val cards: List<MemberCardWrapper>
        get() = arguments?.getParcelableArrayList<MemberCardWrapper>(ARG_CARDS).orEmpty()
    private var listener: ((String) -> Unit)? = null

    fun setOnCardSelectedListener(listener: (cardCode: String) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 16dp in pixels, used for the outer padding and the gap above each card.
        val pad = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply { setText(R.string.member_loyalty_point_switch_card) })
            cards.forEach { card ->
                addView(TextView(context).apply {
                    text = "${card.cardName} ${card.cardNumber}"
                    setPadding(0, pad, 0, 0)
                    // A disabled card is still listed, in its disabled state, and gets no
                    // listener. A card with a null code gets no listener either.
                    isEnabled = card.isEnabled
                    val code = card.cardCode
                    if (card.isEnabled && code != null) setOnClickListener { listener?.invoke(code) }
                })
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(cards: List<MemberCardWrapper>) = SwitchCardBottomSheet().apply {
            // In the arguments, so a sheet that the framework recreates lists the same cards.
            arguments = Bundle().apply { putParcelableArrayList(ARG_CARDS, ArrayList(cards)) }
        }

        private const val ARG_CARDS = "com.torlanix.memberzone.v2.loyaltypoint.switchcard.SwitchCardBottomSheet.cards"
    }
}
