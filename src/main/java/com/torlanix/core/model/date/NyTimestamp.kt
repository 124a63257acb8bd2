package com.torlanix.core.model.date

/** A point in time in epoch milliseconds; null when the API sends none. */
class NyTimestamp(val timeMillis: Long?) {
    constructor(date: TorlanixDate) : this(date.timeLong)
}
