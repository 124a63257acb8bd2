package com.torlanix.base.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlin.coroutines.EmptyCoroutineContext

/** Starts tasks side by side; each task's outcome is a Result, so one failure neither throws nor cancels the others. */
object AsyncCollector {
    /** Collects tasks of one result type [T]; a task may also give null (no result). */
    class Collector<T> internal constructor(private val scope: CoroutineScope, private val dispatcher: CoroutineDispatcher?) {
        internal val tasks = mutableListOf<Deferred<Result<T>>>()

        @Suppress("UNCHECKED_CAST")
        fun add(block: suspend () -> T?) {
            tasks += scope.async(dispatcher ?: EmptyCoroutineContext) {
                try {
                    Result.success(block() as T)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
            }
        }
    }

    fun <T> CoroutineScope.collectedAsync(dispatcher: CoroutineDispatcher? = null, collect: (Collector<T>) -> Unit): Collection<Deferred<Result<T>>> =
        Collector<T>(this, dispatcher).also(collect).tasks
}
