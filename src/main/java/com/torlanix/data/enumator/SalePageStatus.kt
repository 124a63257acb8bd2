package com.torlanix.data.enumator

/** A sale page's status, as the server's StatusDef names it. */
enum class SalePageStatus { IsClosed, UnListing, NoStart, SoldOut, Normal }
