/*
 * Runs the welcome page startup fetch inside the caller's coroutine scope. It first checks the app
 * status and stops on anything but online. It then starts the language tasks, waits for the
 * install referrer tasks, and launches the remaining fetch groups through the view model. Each
 * group goes to breakWhenFail, to hintWhenFail, or to a direct awaitAll, and the finish events are
 * posted only after that awaitAll succeeds. Any failure other than cancellation is optionally
 * passed to ApiErrorHandler and posted as a Break error event.
 */
package com.torlanix.welcomepage

import android.content.Intent
import com.quasatra.app.morpheus.QuasaTraApp
import com.torlanix.AppStatusChecker
import com.torlanix.base.helper.CensorHelper
import com.torlanix.base.retrofit.ApiErrorHandler
import com.torlanix.core.design.cloud.domain.preinit.DCPreInitUseCase
import com.torlanix.welcomepage.exception.WelcomePageErrorEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll

@Suppress("CyclomaticComplexMethod")
internal suspend fun CoroutineScope.runFetchData(
    handleApiError: Boolean,
    viewModel: WelcomePageViewModel,
    activityIntent: Intent,
    captchaEngine: CensorHelper,
    quasaTraApp: QuasaTraApp,
    appStatusChecker: AppStatusChecker,
) {
    try {
        val appNotificationSettings = viewModel.repo.fetchAppNotificationSettings()
        // Stop here and show the offline message when the app is not online
        if (appNotificationSettings.Status != "online") {
            // Returning here skips every fetch and posts neither fetchFinishedEvent nor an error event.
            appStatusChecker.showOfflineMessage(appNotificationSettings.OfflineMessage)
            return
        }

        viewModel.updateAppSetting()
        val fetchLanguageTasks = viewModel.fetchLanguageTaskList(this)
        viewModel.hintWhenFail(fetchLanguageTasks)

        // The referrer tasks are awaited before any later task is created, so the link is known
        // before finishInstallReferrerEvent runs.
        val referrerTasks = viewModel.fetchInstallReferrerTaskList(this, activityIntent)
        val referrerResults = referrerTasks.awaitAll()
        // Failed results are dropped and the first success wins: results [failure, success(link)]
        // give link, while all failures or an empty list give null.
        val referrerLink = referrerResults.mapNotNull { it.getOrNull() }.firstOrNull()

        val tasks1 = viewModel.fetchAwsS3TaskList(this)
        val tasks2 = viewModel.fetchCensorTaskList(this, captchaEngine)
        val tasks3 = viewModel.fetchWelcomePageDataTaskList(this)
        val tasks4 = viewModel.fetchRemoteConfigTask(this)
        val tasks5 = viewModel.fetchCheckLoginTaskList(this)
        val tasks6 = viewModel.fetchRegisterTask(this)
        val tasks7 = viewModel.fetchLinkTaskList(this, activityIntent)
        val tasks8 = viewModel.fetchCustomUiConfigTask(this)
        val tasks9 = viewModel.fetchNewCouponCenterConfigTask(this)
        val tasks10 = viewModel.fetchProductRecommendationListConfig(this)
        val tasks11 = viewModel.updateCurrencyRate(this)
        val tasks12 = viewModel.fetchJooiiCmsRecommendationConfig(this)
        val tasks13 = viewModel.fetchCustomFieldTemplateTask(this)
        val tasks14 = viewModel.preInitQuasaTra(this, quasaTraApp, DCPreInitUseCase())
        val tasks15 = viewModel.fetchBannerTaskList(this)
        val tasks16 = viewModel.fetchSyncMemberDisplaySettingsTaskList(this)
        val tasks17 = viewModel.fetchGoogleAdManagerTaskList(this)
        val tasks18 = viewModel.fetchGetStoreStockList(this)
        val tasks19 = viewModel.fetchReelsConfigTask(this)

        // These groups are handed to breakWhenFail and hintWhenFail instead of being awaited in
        // this function.
        viewModel.breakWhenFail(tasks3 + tasks6 + tasks14)
        viewModel.hintWhenFail(
            tasks1 + tasks4 + tasks5 + tasks9 + tasks16,
        )
        (
            tasks2 + tasks7 + tasks8 + tasks10 + tasks11 + tasks12 + tasks13 +
                tasks15 + tasks17 + tasks18 + tasks19
            ).awaitAll()

        // This is reached only if every task in the directly awaited group completed, since
        // awaitAll throws on the first failure and jumps to the catch block.
        viewModel.finishHintWhenFailEvent()
        viewModel.finishInstallReferrerEvent(referrerLink)

        viewModel.fetchFinishedEvent.postValue(Unit)
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        // Break is posted whether or not handleApiError is set; the flag only controls the
        // ApiErrorHandler call.
        if (handleApiError) {
            ApiErrorHandler.handleError(e)
        }
        // On the JVM, coroutine cancellation throws this type, so a cancelled fetch posts no Break
        // event. It is rethrown above and never reaches ApiErrorHandler.
        if (e !is CancellationException) {
            viewModel.errorEvent.postValue(WelcomePageErrorEvent.Break(e))
        }
    }
}
