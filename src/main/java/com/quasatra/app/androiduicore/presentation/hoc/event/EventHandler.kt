/*
 * Gives composable content a function for dispatching named events, through LocalEventContext.
 * EventHandler gathers the app globals, the component UI state and the page's variables, then
 * remembers a lambda that forwards each dispatch to executeEvent. executeEvent runs the completion
 * callback at once when there is nothing to run. Otherwise it launches a coroutine that calls
 * processEvent for each event name in order, and runs the callback once that work ends, unless it
 * was cancelled. getMappingRule and replaceInputValues fill placeholders with runtime values, and
 * asyncWithCancellation turns a block that resumes a continuation into a suspend call with a
 * timeout.
 */
package com.quasatra.app.androiduicore.presentation.hoc.event

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember

import co.touchlab.kermit.Logger

import com.quasatra.app.androiduicore.presentation.context.LocalAppGlobal
import com.quasatra.app.androiduicore.presentation.context.LocalPageContext
import com.quasatra.app.androiduicore.presentation.infra.component.LocalComponentUIState
import com.quasatra.app.morpheus.appScope
import com.quasatra.app.morpheus.JsonPathMapper
import com.quasatra.app.morpheus.core.datastore.ReadOnlyDataStoreV2
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.misc.serializetion.AnySerializer
import com.quasatra.app.morpheus.misc.serializetion.json
import com.quasatra.app.morpheus.model.valueobject.DCActionRaw

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

import kotlin.coroutines.resume

/**
 * The default value throws, so reading LocalEventContext with no provider above it fails during
 * composition.
 */
val LocalEventContext = compositionLocalOf<(List<String>?, EventAttr?, () -> Unit) -> Unit> {
    throw IllegalStateException("LocalEventContext error")
}
/**
 * Fallback listener that ignores the events and attributes and only runs the completion callback,
 * so a caller waiting on that callback is still released.
 */
val defaultEventListener: (List<String>?, EventAttr?, () -> Unit) -> Unit = { _: List<String>?, _: EventAttr?, awaitEventCallback: () -> Unit ->
    logUiCore(LogLevel.Verbose) {
        "[UICORE] EventHandler receive event @defaultEventListener"
    }
    invokeEventCallbackSafely(awaitEventCallback)
}

/**
 * The backslashes stop Kotlin string templating, so this holds the literal placeholder text that
 * replaceInputValues searches for.
 */
private const val INPUT_VALUE = "\${\$inputValue}"

// Logs through Kermit when the DCLogger threshold allows the given level
private inline fun logUiCore(level: LogLevel, message: () -> String) {
    // The message lambda runs only when the threshold value is at or below the level's value, so
    // messages for disabled levels are never built.
    if (DCLogger._logLevelThreshold.value <= level.value) {
        val text = message()
        when (level) {
            LogLevel.Verbose -> Logger.v(text)
            LogLevel.Debug -> Logger.d(text)
            LogLevel.Info -> Logger.i(text)
            LogLevel.Warn -> Logger.w(text)
            LogLevel.Error -> Logger.e(text)
            else -> {}
        }
    }
}

/**
 * The value is put into the pattern as is, so the regex is \$\{(VALUE+?)} with the lazy plus on
 * the value's last character; for inputValue "abc", "id=${abc}" becomes "id=abc".
 */
internal fun getMappingRule(payloadMapping: List<String>, inputValue: String?, listIndex: String?): List<String> {
    logUiCore(LogLevel.Verbose) {
        "[UICORE] eventListener getMappingRule payloadMapping = $payloadMapping and inputValue = ${inputValue} and listIndex = ${listIndex}"
    }
    // With neither value present, the original list is returned unchanged.
    if ((inputValue == null) && (listIndex == null)) {
        return payloadMapping
    }
    // When inputValue is non-null its check yields true or false, never null, so the elvis never
    // falls through to listIndex.
    return payloadMapping.map { itemMapping ->
        val look = inputValue?.let {
            "\\$\\{($inputValue+?)}".toRegex().containsMatchIn(itemMapping)
        } ?: listIndex?.let {
            "\\$\\{($listIndex+?)}".toRegex().containsMatchIn(itemMapping)
        } ?: false

        if (look) {
            // Replaces with the same value whose pattern decided the match above.
            if (inputValue != null) {
                "\\$\\{($inputValue+?)}".toRegex().replace(itemMapping, inputValue)
            } else {
                "\\$\\{($listIndex+?)}".toRegex().replace(itemMapping, listIndex!!)
            }
        } else {
            // Rules without a matching placeholder pass through untouched.
            itemMapping
        }
    }
}
@Composable
fun EventHandler(
    scope: CoroutineScope = appScope,
    content: @Composable () -> Unit) {
    val eventEmitter = LocalAppGlobal.current.eventEmitter
    val  jsonPathMapper= LocalAppGlobal.current.mapper
    val dataStoreV2 = LocalAppGlobal.current.dataStoreV2
    val state = LocalComponentUIState.current
    val actionMap = state.actionMap
    val actionProcessorMap = state.actionProcessorMap
    val componentVariables = state.context?.config?.component?.variables
    val parentVariables = state.context?.parentVariables
    val pageState = LocalPageContext.current
    // Starts as an empty map and is filled on a background thread, so events dispatched before the
    // merge finishes see no page variables; later maps in the sum override earlier keys, so user
    // variables win.
    val systemPayload by produceState(initialValue = mapOf<String, JsonElement>(), pageState) {
        withContext(Dispatchers.Default){
            val sys = pageState?.let { it.getSystemVariables() + it.getAppVariables() + it.getEnvVariables() + it.getUserVariables()}
            if (sys == null) {
                logUiCore(LogLevel.Error){
                    "[UICORE] EventHandler error, can't get PageUIState LocalContext"
                }
            }else{
                logUiCore(LogLevel.Verbose){
                    "[UICORE] EventHandler system variables $sys"
                }
            }
            // A missing page context still gives an empty map rather than null.
            value = sys?: mapOf()
        }
    }
    // The keys include systemPayload, so the handler is rebuilt when the merge completes; scope is
    // not a key, so a new scope argument is only picked up when some other key changes.
    val eventHandler = remember(dataStoreV2,jsonPathMapper, actionMap, actionProcessorMap, componentVariables, parentVariables, eventEmitter,systemPayload) {
        { events: List<String>?, eventAttr: EventAttr?, awaitEventCallback: () ->Unit ->
            logUiCore(LogLevel.Verbose){
                "[UICORE] EventHandler receive event"
            }
            // Passes the systemPayload value read when this lambda was created.
            executeEvent(
                scope = scope,
                dataStore = dataStoreV2,
                jsonPathMapper =jsonPathMapper,
                eventEmitter = eventEmitter,
                actions = actionMap,
                actionProcessorMap = actionProcessorMap,
                componentVariables = componentVariables,
                parentVariables = parentVariables,
                events = events,
                eventAttr = eventAttr,
                map = systemPayload,
                awaitEventCallback = awaitEventCallback
            )
        }
    }
    // Descendants read this handler through LocalEventContext.current.
    CompositionLocalProvider(LocalEventContext provides eventHandler) {
        content()
    }
}
/**
 * Runs a completion callback without letting its failures escape.
 */
fun invokeEventCallbackSafely(awaitEventCallback: () -> Unit) {
    try {
        awaitEventCallback()
    } catch (e: CancellationException) {
        // Rethrows cancellation so the surrounding coroutine still cancels normally.
        throw e // 向上传播，保持取消语义
    } catch (t: Throwable) {
        // Any other failure is only logged, so a broken callback cannot stop event dispatch.
        logUiCore(LogLevel.Error) {
            "[UICORE] EventHandler awaitEventCallback Throwable ${t}"
        }
    }
}

/**
 * Runs on the calling thread only for the empty checks; the real work runs on scope, so this
 * returns before the events are processed.
 */
internal fun executeEvent(
    scope: CoroutineScope,
    dataStore: ReadOnlyDataStoreV2,
    jsonPathMapper: JsonPathMapper,
    eventEmitter: IEventEmitter,
    actions: Map<String, DCActionRaw>,
    actionProcessorMap: Map<String, String>,
    componentVariables: Map<String, Map<String, JsonElement>>?,
    parentVariables: Map<String, Map<String, JsonElement>>?,
    events: List<String>?,
    eventAttr: EventAttr?,
    map: Map<String, JsonElement>,
    awaitEventCallback: () -> Unit = {}
) {
    logUiCore(LogLevel.Verbose) {
        "[UICORE] EventHandler events = $events and eventAttr = $eventAttr"
    }
    // Null and empty lists both end here after releasing the callback.
    if ((events.isNullOrEmpty())) {
        logUiCore(LogLevel.Verbose) { "[UICORE] EventHandler events is empty" }
        invokeEventCallbackSafely(awaitEventCallback)
        return
    }

    // With no actions there is nothing to run, so the callback is released at once.
    if (actions.isEmpty()) {
        logUiCore(LogLevel.Verbose) { "[UICORE] EventHandler actions is empty" }
        invokeEventCallbackSafely(awaitEventCallback)
        return
    }

    //这里异步执行的好处是不阻断事件分发的链路继续执行
    scope.launch() {
        // The `this` passed to processEvent is the launched coroutine's own scope.
        try {
            // The events run one after another; an exception in one stops the rest and lands in
            // the catches below.
            events.mapSeriesAsync { name ->
                processEvent(
                    name,
                    scope,
                    actions,
                    actionProcessorMap,
                    parentVariables,
                    componentVariables,
                    eventAttr,
                    dataStore,
                    jsonPathMapper,
                    this,
                    map,
                    eventEmitter,
                )
            }
        } catch (e: TimeoutCancellationException) {
            // Must come before the CancellationException catch because it is a subclass; a timeout
            // counts as an ordinary failure and the callback still runs.
            logUiCore(LogLevel.Error) { "[UICORE] EventHandler TimeoutCancellationException $e" }
        } catch (e: CancellationException) {
            // For real cancellation the rethrow skips the callback call below.
            logUiCore(LogLevel.Error) { "[UICORE] EventHandler CancellationException $e " }
            // 向上传播取消
            throw e
        } catch (t: Throwable) {
            logUiCore(LogLevel.Error) { "[UICORE] EventHandler Throwable $t" }
        }
        // Reached after success or after a logged failure.
        invokeEventCallbackSafely(awaitEventCallback)
    }

}
/**
 * Runs [transform] for each element in order, waiting for each call to finish before starting the next one.
 */
suspend fun <T, R> List<T>.mapSeriesAsync(transform: suspend (T) -> R) {
     //coroutineScope waits for any launched children coroutines to complete.
    coroutineScope {
        // Awaiting each async at once makes the loop sequential; results are dropped and the first
        // exception cancels the scope.
        for (element in this@mapSeriesAsync) {
            // Do not start the next call until the preceding one has completed
            async { transform(element) }.await()
        }
    }
}

/**
 *  Converts the map to a JSON object, replacing the occurrences of the `${$inputValue}` placeholder with [inputValue]
 */

internal fun replaceInputValues(payload: Map<String, Any>, inputValue: String) : JsonObject {
    // Encodes the map to JSON text, swaps each placeholder in that text, then parses it back; for
    // example {"q":"${$inputValue}"} with "cat" yields {"q":"cat"}.
    val cleanJson = Json.encodeToString(MapSerializer(String.serializer(), AnySerializer.nullable), payload)
    val resultCleanJson =  cleanJson.replace(INPUT_VALUE, inputValue)
    return json.decodeFromString(JsonObject.serializer(), resultCleanJson)
}

/**
 * The caller stays suspended until the continuation is resumed, and a normal return from block
 * does not resume it, so block must call resume itself; timeoutMillis defaults to 20000 ms.
 */
suspend fun asyncWithCancellation(
    timeoutMillis: Long = 20000L,
    scope : CoroutineScope,
    block: suspend (CancellableContinuation<Unit>) -> Unit
) {
    suspendCancellableCoroutine<Unit> { continuation ->
        // 1. 在协程中执行 block，支持 suspend 函数
        val job = scope.launch {
            try {
                // 使用 withTimeout 设置超时，超时后自动取消 block 内的协程
                withTimeout(timeoutMillis) {
                    // 2. 执行用户传入的 suspend block（完成回调）
                    block(continuation)
                }
            } catch (e: Throwable) {
                // Also catches timeouts and cancellation, and it never rethrows.
                logUiCore(LogLevel.Error){"[UICORE] EventHandler asyncWithCancellation catch $e and continuation = ${continuation.hashCode()}"}
                // 即使发生异常，也必须调用 resume() 恢复 continuation
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
                // 注意：不要向上抛出异常
            }
        }
        // 3. 监听 Continuation 取消事件：取消用户协程
        continuation.invokeOnCancellation { cause ->
            logUiCore(LogLevel.Warn){"[UICORE] EventHandler job Cancellation cause = $cause and continuation = ${continuation.hashCode()}"}
            // Stops the block's coroutine when the waiting caller is cancelled.
            job.cancel()
        }
        // 4. 协程完成时记录日志
        job.invokeOnCompletion {
            // Logs completion, whether the job succeeded, failed or was cancelled.
            logUiCore(LogLevel.Verbose){"[UICORE] EventHandler job Completion continuation = ${continuation.hashCode()}"}
        }
    }
}
