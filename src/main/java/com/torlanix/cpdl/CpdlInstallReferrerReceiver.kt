/*
 * Works out a deep-link URL once per install from Play Install Referrer data, guarded by a
 * processed flag in shared preferences. fetchCpdlUrl connects to the referrer service and reads
 * and URL-decodes the referrer string. It then picks a source for the encoded CPDL string: the
 * clipboard or the deferrer API for one fixed "(not set)" referrer, nothing for the organic Play
 * referrer, and getCpdlFromReferrer for anything else. The string is decoded on the IO dispatcher
 * and dropped when isCpdlTrackingMismatch returns true. Each step appends a line to one log
 * buffer, which is saved to preferences when the attempt ends.
 */
package com.torlanix.cpdl

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.torlanix.base.api.CpdlDeferrerApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.shared.preferences.TorlaNixSharedPrefs
import java.net.URLDecoder
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class CpdlInstallReferrerReceiver(private val context: Context) {

    companion object

    private val sharedPrefs = TorlaNixSharedPrefs(context)

    suspend fun fetchCpdlUrl(): String? {
        // The flag is set before any work starts, so only the first call ever attempts resolution;
        // later calls return null even if that first attempt failed or was cancelled.
        if (sharedPrefs.isReferrerProcessed()) {
            return null
        }
        sharedPrefs.setReferrerProcessed(true)
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        val referrerMessage = StringBuilder()
        // Cancellation is logged and rethrown so the caller's scope still sees it, while any other
        // exception becomes a null result; the finally block saves the log and closes the
        // connection on every path, including early returns.
        return try {
            resolveCpdlUrl(referrerClient, referrerMessage)
        } catch (e: CancellationException) {
            referrerMessage.append("等待逾時或已取消\n")
            throw e
        } catch (e: Exception) {
            referrerMessage.append("處理 Referrer URL 時發生錯誤: ${e.message}\n")
            null
        } finally {
            sharedPrefs.setReferrerMessage(referrerMessage.toString())
            referrerClient.endConnection()
        }
    }

    private suspend fun resolveCpdlUrl(
        referrerClient: InstallReferrerClient,
        referrerMessage: StringBuilder
    ): String? {
        val responseCode = connect(referrerClient)
        // 0 is InstallReferrerResponse.OK; any other setup code, or the -1 that connect reports on
        // disconnect, ends resolution with null.
        if (responseCode != 0) {
            referrerMessage.append("Install Referrer 錯誤: $responseCode\n")
            return null
        }
        val referrerUrl = withContext(Dispatchers.IO) {
            referrerClient.installReferrer.installReferrer
        }.let {
            // Percent escapes are decoded before the comparisons below, so
            // "utm_source%3Dgoogle-play%26utm_medium%3Dorganic" becomes
            // "utm_source=google-play&utm_medium=organic" and matches the organic branch, compared
            // ignoring case; '+' also becomes a space.
            URLDecoder.decode(it, Charsets.UTF_8.name())
        }
        referrerMessage.append("$referrerUrl\n")

        val cpdlString: String?
        when {
            referrerUrl.equals("utm_source=(not set)&utm_medium=(not set)", true) -> {
                referrerMessage.append("使用企業帳號安裝\n")
                cpdlString = getCpdlDecodeString(referrerMessage)
                referrerMessage.append("cpdlDecodeString: $cpdlString\n")
            }
            referrerUrl.equals("utm_source=google-play&utm_medium=organic", true) -> {
                referrerMessage.append("直接使用 Google Play 安裝\n")
                return null
            }
            else -> {
                referrerMessage.append("referrerUrl: $referrerUrl\n")
                cpdlString = getCpdlFromReferrer(referrerUrl)
            }
        }
        // A null from either source stops here without logging a decode result.
        if (cpdlString == null) return null
        val resultUrl = decodeCpdl(cpdlString)
        referrerMessage.append(
            if (resultUrl != null) "CPDL 處理成功:\n $resultUrl\n"
            else "CPDL 解碼失敗或 cpdlta 不符合本店\n"
        )
        return resultUrl
    }

    private suspend fun connect(client: InstallReferrerClient): Int =
        suspendCancellableCoroutine { continuation ->
            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // The isActive check lets only the first callback to arrive resume the
                    // coroutine; a later callback, or one after cancellation, is ignored instead
                    // of throwing IllegalStateException.
                    if (continuation.isActive) continuation.resume(responseCode)
                }

                override fun onInstallReferrerServiceDisconnected() {
                    if (continuation.isActive) continuation.resume(-1)
                }
            })
        }

    // Reads the CPDL string from the clipboard, falling back to the deferrer API
    private suspend fun getCpdlDecodeString(referrerMessage: StringBuilder): String? {
        // Only the first clip item is read; a non-text item gives null, and empty text is logged
        // but not used, so both fall through to the API.
        val clipboardText = try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = clipboard?.primaryClip
            if (clip != null && clip.itemCount > 0) {
                clip.getItemAt(0).text?.toString().also { text ->
                    referrerMessage.append("剪貼簿內容: $text\n")
                    if (!text.isNullOrEmpty()) {
                        referrerMessage.append("從剪貼簿取得 cpdlDecodeString: $text\n")
                    }
                }
            } else {
                referrerMessage.append("剪貼簿無內容或無法取得\n")
                null
            }
        } catch (e: Exception) {
            referrerMessage.append("讀取剪貼簿時發生錯誤: ${e.message}\n")
            null
        }

        if (!clipboardText.isNullOrEmpty()) return clipboardText

        return try {
            val cpdlManager = CpdlManager(context)
            // Device details are sent to the deferrer API together with guid, shop id and a qa or
            // prod environment from NyConfigV2; a null or empty data field yields null.
            val osVersion = "Android_${Build.VERSION.RELEASE}"
            val pixel = cpdlManager.formatDensity()
            val size = cpdlManager.getScreenSize()
            referrerMessage.append("osVersion: $osVersion\npixel: $pixel\nsize: $size\n")
            val cpdlDecodeString = CpdlDeferrerApiClient.fetchDecodeString(
                guid = NyConfigV2.getGuid(),
                shopId = NyConfigV2.getShopId().toString(),
                initPoint = if (NyConfigV2.isQaEnvironment()) "qa" else "prod",
                osVersion = osVersion,
                pixel = pixel,
                size = size
            ).data
            if (!cpdlDecodeString.isNullOrEmpty()) {
                referrerMessage.append("從 API 取得 cpdlDecodeString: $cpdlDecodeString\n")
            }
            cpdlDecodeString
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            referrerMessage.append("從 API 取得時發生錯誤: ${e.message}\n")
            null
        }    }

    private suspend fun decodeCpdl(cpdlString: String): String? {
        val decodedCpdl =
            withContext(Dispatchers.IO) { CpdlDecoder().decode(cpdlString) }?.takeIf {
                !isCpdlTrackingMismatch(it)
            }
        return decodedCpdl
    }
}
