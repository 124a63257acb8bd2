package com.torlanix.core.model.exception

/** A failure that the screen shows with its display code (page + step), so support can tell where it happened. */
class DisplayCodeException(val displayCode: String, cause: Throwable?) :
    Exception("${cause?.message ?: "Error"} ($displayCode)", cause)
