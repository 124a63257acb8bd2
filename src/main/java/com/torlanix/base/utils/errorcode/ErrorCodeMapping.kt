package com.torlanix.base.utils.errorcode

/** Turns a failure of an API call into the error the screen reports. */
fun interface ErrorCodeMapper {
    fun map(error: Throwable): Throwable
}

/** Runs [block]; whatever it throws is rethrown as mapped by this mapper. */
suspend fun <T> ErrorCodeMapper.fetchValueFromApi(block: suspend () -> T): T =
    try {
        block()
    } catch (e: Throwable) {
        throw map(e)
    }

suspend fun <T> withErrorCode(mapper: ErrorCodeMapper, block: suspend () -> T): T = mapper.fetchValueFromApi(block)

suspend fun <T> runWithErrorCodeMapping(mapper: ErrorCodeMapper, block: suspend () -> T): T = mapper.fetchValueFromApi(block)
