package com.torlanix.retrofit

import retrofit2.HttpException
import retrofit2.Response

/** The body of a successful response; an HTTP error throws [HttpException], a missing body [IllegalStateException]. */
fun <T> Response<T>.getResponseBody(): T {
    if (!isSuccessful) throw HttpException(this)
    return body() ?: throw IllegalStateException("Empty body: ${raw().request.url}")
}

/** The body of a successful response, or null. */
fun <T> Response<T>.unwrapBody(): T? = if (isSuccessful) body() else null
