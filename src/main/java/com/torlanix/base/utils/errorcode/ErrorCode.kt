package com.torlanix.base.utils.errorcode

import com.torlanix.base.utils.AsyncCollector
import com.torlanix.core.model.exception.DisplayCodeException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import retrofit2.HttpException
import retrofit2.Response

/** The display code of one step on one page: turns the step's failure into a [DisplayCodeException]. */
class ErrorCode(val page: ErrorDisplayCodeUtil.Page, val step: Int) : (Exception) -> Throwable {
    val displayCode: String
        get() = "${page.code}-%02d".format(step)

    override fun invoke(e: Exception): Throwable = e as? DisplayCodeException ?: DisplayCodeException(displayCode, e)
}

object ErrorDisplayCodeUtil {
    enum class Page(val code: String) { WelcomePage("W") }
}

private const val RETRY_TIMES = 3
private const val RETRY_DELAY_MS = 300L

/** Runs [block], retrying a failure up to three times; the last failure is thrown under [code] (on [page]). */
suspend fun <T> retryStrategy(code: ErrorCode, page: ErrorDisplayCodeUtil.Page, block: suspend () -> T): T? {
    var last: Exception? = null
    repeat(RETRY_TIMES) { attempt ->
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            last = e
            if (attempt < RETRY_TIMES - 1) delay(RETRY_DELAY_MS)
        }
    }
    throw ErrorCode(page, code.step).invoke(last!!)
}

/** The body of a successful response; an HTTP error or a missing body throws under [code]. */
fun <T> Response<T>.unwrap(code: ErrorCode): T {
    if (!isSuccessful) throw code.invoke(HttpException(this))
    return body() ?: throw code.invoke(IllegalStateException("Empty body: ${raw().request.url}"))
}

/** Adds a task whose failure is reported under [code]. */
fun <T> AsyncCollector.Collector<T>.addWithErrorCode(code: ErrorCode, block: suspend () -> T?) {
    add {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw code.invoke(e)
        }
    }
}
