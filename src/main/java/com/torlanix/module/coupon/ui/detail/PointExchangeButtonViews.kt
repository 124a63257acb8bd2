/*
 * Groups the button layout, left and right buttons, and two wording text views into one holder.
 */
package com.torlanix.module.coupon.ui.detail

import android.view.View
import android.widget.Button
import android.widget.TextView

class PointExchangeButtonViews(
  val buttonLayout: View,
  val leftButton: Button,
  val rightButton: Button,
  val onlineGiftEmptyWording: TextView,
  val exchangePointWording: TextView
)
