package com.torlanix.base.views.multiadapter

import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter whose rows are of several view types (the basket lists' adapter). */
abstract class MultiAdapterV2 : RecyclerView.Adapter<RecyclerView.ViewHolder>()
