package com.torlanix.nineyirouter.entry

/** Marks a screen's route entry. */
interface RouteEntry
