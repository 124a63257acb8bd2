/*
 * Runs the main screen, whose startup popups and prompts are sequenced through an ActionController
 * queue. onCreate builds the preferences, controller and dialog queue, then loads init info
 * asynchronously; InitInfoCallback picks a layout and calls setupMainContent, which attaches one
 * observer per controller event, routes the launch intent's link and starts background requests.
 * onResume clears the controller's readiness flags on later resumes, then starts status, CMS
 * header and shop config queries and decides the adult-censor, e-coupon share and notification
 * steps. Each async result sets a ready flag and calls proceed, so queued actions advance only as
 * their readiness arrives. The lateinit fields set in onCreate must exist before onResume or any
 * host callback runs.
 */
package com.torlanix

import analytics.R as AnalyticsR
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import app.AdultCensorObserver
import app.AnnouncementMapper
import app.AnnouncementObserver
import app.AnnouncementZipper
import app.AppDisableObserver
import app.AppEnableStatusMapper
import app.BarcodeDialogObserver
import app.CmsHeaderMapper
import app.DataStringLink
import app.ECouponShareObserver
import app.ECouponViewModelProvider
import app.FirstDownloadSettingSubscriber
import app.FlowableTransforms
import app.ForceLoginObserver
import app.ForceUpdateCancelListener
import app.ForceUpdateClickListener
import app.ForcedLogoutVersionMapper
import app.GuidStore
import app.InstantDestinationLink
import app.LineFrSubscriber
import app.LinkHandler
import app.LinkHandlerComparator
import app.LinkRouter
import app.NoLinkAction
import app.NotificationLink
import app.NotificationPermissionObserver
import app.PageLoadingBinder
import app.PageLoadingReadyCallback
import app.PairLinkHandler
import app.PopupAdObserver
import app.PopupGroupState
import app.PushProfileSubscriber
import app.PushProfileUpgradeMapper
import app.PushSchemeLink
import app.R
import app.ReferralObserver
import app.ReferralResponseMapper
import app.SchemeLink
import app.ScreenshotPermissionObserver
import app.ShopConfigMapper
import app.ShopEventObserver
import app.ShopRepository
import app.UpdateClickListener
import app.UpdateDismissClickListener

import appstate.AppStateCenter

import cache.MemoryCache

import cdn.CdnQueryPreparer
import cdn.CdnQueryScheduler

import com.quasatra.app.morpheus.QuasaTraApp
import com.torlanix.activity.RetrofitActivity
import com.torlanix.base.api.TorlaNixApiClientV2
import com.torlanix.base.config.AppConfig
import com.torlanix.base.config.QuasaTraConfig
import com.torlanix.data.model.line.LineFrRequestBody
import com.torlanix.data.model.shopapp.ShopStatus
import com.torlanix.graphql.api.AppAnnouncementQuery
import com.torlanix.graphql.api.AppEnableStatusQuery
import com.torlanix.graphql.api.AppForcedLogoutVersionListQuery
import com.torlanix.graphql.api.CouponListQuery
import com.torlanix.graphql.api.ECouponListQuery
import com.torlanix.graphql.api.GetCmsHeaderQuery
import com.torlanix.popupad.PopupAd
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.shopapp.ShopMainFragmentV2
import com.torlanix.utils.NetworkUtils
import com.torlanix.utils.SchedulerTransformer
import com.torlanix.utils.UniversalLinkHandler
import com.torlanix.utils.WidgetAction

import common.AppUpdateInfo
import common.Referee

import com.torlanix.core.AppContext

import databinding.TradesOrderReminderViewBinding

import dchome.QuasaTraInitViewModel

import quasatra.QuasaTraAppProvider

import dialog.DialogQueue
import dialog.FragmentDialogPresenter

import ecoupon.ECouponPopupController

import ecouponshare.CouponListMapper
import ecouponshare.CouponListSubscriber
import ecouponshare.ECouponListMapper
import ecouponshare.ECouponListSubscriber
import ecouponshare.ECouponShareGateListener
import ecouponshare.ECouponShareManager
import ecouponshare.ECouponShareResult
import ecouponshare.ECouponShareStorage

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import livedata.ActionLiveData

import loading.PageLoading
import loading.PageLoadingFactory
import loading.PageLoadingLinkHandler

import member.MemberSession

import popup.AdultCensorPopup
import popup.PopupCache
import popup.PopupDialogController

import preference.AppPreferences
import preference.DefaultPreferences
import preference.PreferenceStore

import push.PushPermissionChecker

import reminder.TradesOrderReminderLayout

import reminderclick.CollapseViewClickListener
import reminderclick.ConfirmClickListener
import reminderclick.ExpandRegionClickListener
import reminderclick.OrderListClickListener

import rx.BaseSubscriber

import settings.EmployeeReferralCodeInfo
import settings.FeatureType
import settings.LineFrCodeStore

import shop.ShopViewModel

import tradesreminder.NoReminderGate
import tradesreminder.ReminderActionObserver
import tradesreminder.ReminderCloseObserver
import tradesreminder.ReminderCollapseObserver
import tradesreminder.ReminderConfirmObserver
import tradesreminder.ReminderExpandObserver
import tradesreminder.ReminderOrderListObserver
import tradesreminder.ReminderOrderObserver
import tradesreminder.ReminderProgressObserver
import tradesreminder.ReminderStateObserver
import tradesreminder.TradesOrderReminderController

import ui.CallbackLevel
import ui.ThemeManager

/**
 * Acts as the ActionHost for its collaborators, so pausing, resuming and enqueueing from outside
 * all go through the single actionController created in onCreate.
 */
class MainActivity : RetrofitActivity(), ActionHost {
    /**
     * Assigned in onCreate; reading it or actionController earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: AppPreferences
    lateinit var actionController: ActionController
    /**
     * Holds a PopupDialogController built on the dialog queue from onCreate.
     */
    lateinit var appInitializer: PopupDialogController
    /**
     * Reloaded from preferences on every resume; while true, the notification permission action is
     * not enqueued even when notifications are disabled.
     */
    var notificationPermissionGranted: Boolean = false
    var isDefault: Boolean = false
    /**
     * Set once the adult censor prompt has been enqueued; on later resumes the e-coupon share step
     * is then marked ready without checking.
     */
    var adultCensorShown: Boolean = false
    lateinit var ecouponController: ECouponPopupController
    var popupAd: PopupAd? = null
    val firstPopupGroupState: PopupGroupState = PopupGroupState().also { it.shown = false }
    val ecouponViewModelProvider: Lazy<ECouponViewModelProvider> = lazy { ECouponViewModelProvider(this) }
    /**
     * Created lazily on first use by onPause or checkEcouponShare; its disposables hold the coupon
     * list requests, which onPause drops.
     */
    val ecouponViewModelProvider2: Lazy<ECouponShareManager> =
        lazy { ECouponShareManager(ECouponShareStorage(this), ECouponShareGateListener(this)) }
    /**
     * True only until the end of the first onResume; it gates both the readiness reset and the
     * adult censor prompt.
     */
    var firstResume: Boolean = true
    val shopRepository: ShopRepository = ShopRepository()
    val loadingController: PageLoadingFactory = PageLoadingFactory(this)
    /**
     * The PageLoading instance is created on first access of pageLoading, which happens inside
     * setupMainContent.
     */
    val pageLoadingHolder: Lazy<PageLoading> = lazy { loadingController.create() }
    /**
     * Private, but the companion's setupMainContent reads it, which Kotlin allows from a companion
     * object.
     */
    private val shopViewModel: ShopViewModel by viewModels { viewModelFactory { initializer { ShopViewModel() } } }
    private val appViewModel: QuasaTraInitViewModel by viewModels()

    val pageLoading: PageLoading
        get() = pageLoadingHolder.value

    /**
     * May be null; the order reminder bar observes it only when present.
     */
    val actionState: ActionLiveData?
        get() = actionController.orderReminderEvent

    override fun pauseActionController() {
        actionController.pause()
    }

    override fun resumeActionController() {
        actionController.proceed()
    }

    override fun getCallbackLevel(): CallbackLevel {
        return CallbackLevel.LevelZero
    }

    override fun setAdultCensorPending() {
        actionController.orderReminderReady = true
    }

    /**
     * Queued actions do not run here; they wait until the controller is told to proceed with its
     * readiness flags met.
     */
    override fun handleAction(type: ActionController.ActionType) {
        actionController.enqueue(type)
    }

    /**
     * No content view is set here; the layout is chosen later by InitInfoCallback once init info
     * arrives.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = AppPreferences(this)
        actionController = ActionController()
        val dialogQueue = DialogQueue()
        // The queue and its presenter refer to each other, and the presenter shows dialogs through
        // the support fragment manager.
        dialogQueue.presenter = FragmentDialogPresenter(dialogQueue, supportFragmentManager)
        appInitializer = PopupDialogController(dialogQueue)
        val quasaTraConfig = QuasaTraConfig(this)
        // This value becomes InitInfoCallback's isDebugEnabled flag; when it is false the classic
        // layout is always used.
        val initObserver: Boolean = quasaTraConfig.isEnabled
        val app: QuasaTraApp = QuasaTraAppProvider.get()
        val viewModel = appViewModel
        // Runs in the view model's coroutine scope rather than the activity's; the result reaches
        // the activity only through the initInfo LiveData.
        viewModel.viewModelScope.launch {
            viewModel.loadInitInfo(app)
        }
        // With this activity as lifecycle owner, the callback runs only while the activity is
        // started; savedInstanceState is passed so setupMainContent can tell a fresh launch from a
        // recreation.
        appViewModel.initInfo.observe(
            this,
            ObserverCallbackAdapter(InitInfoCallback(initObserver, this, app, savedInstanceState))
        )
    }

    /**
     * Returns true without inflating any items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Clears the shared memory cache on every destroy, since isFinishing is not checked here.
        MemoryCache.getInstance().clear()
    }

    public override fun onPause() {
        // Dropping the manager's subscriptions before super.onPause stops pending coupon list
        // results from arriving while paused.
        ecouponViewModelProvider2.value.disposables.clear()
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        // On every resume after the first, each readiness flag is reset so the queue waits for
        // this resume's fresh results; orderReminderReady starts true only when the order reminder
        // feature is off.
        if (!firstResume) {
            val controller = actionController
            controller.appStatusReady = false
            controller.adultCensorReady = false
            controller.orderReminderReady = !AppConfig.isOrderReminderEnabled()
            controller.ecouponShareReady = false
            controller.announcementReady = false
            controller.notificationReady = false
            controller.popupAdReady = false
        }

        val shopId = AppConfig.getShopId()
        // Mapping runs on a computation thread and the result returns to the main thread, where
        // the subscriber changes controller state.
        val appEnableStatus = TorlaNixApiClient.queryCdn(AppEnableStatusQuery(shopId, "Android"))
            .observeOn(Schedulers.computation())
            .map(AppEnableStatusMapper)
            .observeOn(AndroidSchedulers.mainThread())
        // appStatusReady becomes true whatever the status; AppDisable is enqueued only for a
        // disabled shop, and proceed runs in both cases.
        addDisposable(appEnableStatus.subscribeWith(object : BaseSubscriber<ShopStatus>() {
            override fun onNext(shopStatus: ShopStatus) {
                actionController.appStatusReady = true
                if (!shopStatus.IsEnable) {
                    actionController.enqueue(ActionController.ActionType.AppDisable)
                }

                actionController.proceed()
            }
        }))
        // The CMS header query passes through the CDN preparer and scheduler before mapping, and
        // its result goes to InitInfoCallbackHelper.
        val cmsHeader = TorlaNixApiClient.queryCdn(GetCmsHeaderQuery(AppConfig.getShopId()))
        addDisposable(
            CdnQueryScheduler.schedule(CdnQueryPreparer.prepare(cmsHeader))
                .map(CmsHeaderMapper)
                .subscribeWith(InitInfoCallbackHelper(this))
        )

        // The adult censor prompt only runs once; when it starts, the e-coupon share check is skipped.
        var adultCensorStarted = false
        if (firstResume && AdultCensorPopup.isRequired()) {
            // An explicit cancelable value wins; otherwise the stored preference is used,
            // defaulting to true when absent.
            val cancelable: Boolean = AdultCensorPopup.cancelable
                ?: PreferenceStore.from(AppContext.getInstance().context).sharedPreferences
                    .getBoolean("com.torlanix.adultcensor.cancelable", true)
            // Only a cancelable prompt starts here: both steps become ready and ForceLogin is
            // enqueued. With cancelable false, adultCensorStarted stays false and the branch below
            // runs, so the e-coupon share check still happens.
            if (cancelable && !adultCensorShown) {
                adultCensorShown = true
                actionController.adultCensorReady = true
                actionController.ecouponShareReady = true
                actionController.enqueue(ActionController.ActionType.ForceLogin)
                adultCensorStarted = true
            }
        }
        if (!adultCensorStarted) {
            // Before any prompt has been shown, the adult censor step is marked ready and the
            // e-coupon share check decides its own readiness.
            if (!adultCensorShown) {
                actionController.adultCensorReady = true
                checkEcouponShare()
            } else {
                actionController.ecouponShareReady = true
            }
        }

        // Marked ready first, so an action enqueued just below can run on the next proceed.
        actionController.notificationReady = true
        notificationPermissionGranted =
            prefs.sharedPreferences.getBoolean("com.torlanix.reuqest.post.notification.permission", false)
        // Enqueued only when the system reports notifications off and the stored request flag is
        // still false.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && !notificationPermissionGranted) {
            actionController.enqueue(ActionController.ActionType.NotificationPermission)
        }

        val shopId2 = AppConfig.getShopId()
        val shopConfig = TorlaNixApiClientV2.getShopInfo(shopId2).map(ShopConfigMapper)
        addDisposable(shopConfig.subscribeWith(ShopConfigSubscriber(this)))
        // Runs whatever queued actions already have their readiness met; later async results call
        // proceed again.
        actionController.proceed()
        // Cleared last, so every check above in this call still saw the first-resume value.
        firstResume = false
    }

    public override fun onStop() {
        super.onStop()
    }

    /**
     * Offline, the share step is marked ready at once. Online, coupon lists are requested only
     * when at least 24 hours have passed since the last trigger and the broadcast flag is not set;
     * in every other case Skipped goes to the manager's listener.
     */
    fun checkEcouponShare() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            val manager = ecouponViewModelProvider2.value
            // Reset here, so the two loaded checks below always pass within this call.
            manager.eCouponLoaded = false
            manager.couponLoaded = false
            val eCouponShareStorage = manager.storage
            // With no stored trigger, elapsed equals the current epoch time, far beyond 24 hours,
            // so the first check always goes ahead.
            val elapsed = System.currentTimeMillis() -
                (if (eCouponShareStorage.preferences.contains("com.ecouponshare.last.trigger"))
                    eCouponShareStorage.preferences.getLong("com.ecouponshare.last.trigger", 0L) else 0L)
            // toHours truncates, so a trigger 23 h 59 min ago gives 23 and the check is skipped.
            if (TimeUnit.MILLISECONDS.toHours(elapsed) >= 24L) {
                val preferences = eCouponShareStorage.preferences
                // The broadcast flag is written in setupMainContent from the launch link's result;
                // while it is true, no coupon lists are requested.
                if (!preferences.contains("com.ecouponshare.broadcast") ||
                    !preferences.getBoolean("com.ecouponshare.broadcast", false)
                ) {
                    val isECouponEnabled = AppConfig.isFeatureEnabled(FeatureType.ECoupon)
                    val disposables = manager.disposables
                    if (isECouponEnabled && !manager.eCouponLoaded) {
                        val shopId = AppConfig.getShopId()
                        val eCouponList = TorlaNixApiClient.queryCdn(ECouponListQuery(shopId))
                            .observeOn(Schedulers.computation())
                            .map(ECouponListMapper)
                            .observeOn(AndroidSchedulers.mainThread())
                        // Added to the manager's disposables, which onPause clears.
                        disposables.add(eCouponList.subscribeWith(ECouponListSubscriber(manager)))
                    }

                    if (AppConfig.isCouponEnabled() && !manager.couponLoaded) {
                        val shopId = AppConfig.getShopId()
                        val couponList = TorlaNixApiClient.queryCdn(CouponListQuery(shopId, "list"))
                            .observeOn(Schedulers.computation())
                            .map(CouponListMapper)
                            .observeOn(AndroidSchedulers.mainThread())
                        disposables.add(couponList.subscribeWith(CouponListSubscriber(manager)))
                    }

                    // Returning here avoids reporting Skipped; if both coupon features are
                    // disabled, no request starts and neither the listener nor proceed is called
                    // from this path.
                    return
                }
            }

            // With a null listener nothing is reported and the share step's readiness is not
            // changed here.
            manager.listener?.onResult(ECouponShareResult.Skipped)
        } else {
            actionController.ecouponShareReady = true
            actionController.proceed()
        }
    }

    companion object {
        const val DEFAULT_INT: Int = 0

        @JvmStatic
        fun markScreenshotPermissionRequested(activity: MainActivity) {
            val editor = activity.prefs.sharedPreferences.edit()
            editor.putBoolean("com.torlanix.reuqest.screenshot.detect.permission", true)
            editor.apply()
        }

        @JvmStatic
        fun setupMainContent(activity: MainActivity, bundle: Bundle?, isQuasaTra: Boolean) {
            activity.shopViewModel.shopEvent.observe(activity, ObserverCallbackAdapter(ShopEventObserver(activity)))
            val controller = activity.actionController
            // Each controller event LiveData gets its own observer, all bound to the activity's
            // lifecycle.
            controller.appDisableEvent.observe(activity, ObserverCallbackAdapter(AppDisableObserver(activity)))
            controller.forceLoginEvent.observe(activity, ObserverCallbackAdapter(ForceLoginObserver(activity)))
            controller.notificationPermissionEvent.observe(
                activity,
                ObserverCallbackAdapter(NotificationPermissionObserver(activity))
            )
            controller.barcodeDialogEvent.observe(activity, ObserverCallbackAdapter(BarcodeDialogObserver(activity)))
            controller.adultCensorEvent.observe(activity, ObserverCallbackAdapter(AdultCensorObserver(activity)))
            controller.popupAdEvent.observe(activity, ObserverCallbackAdapter(PopupAdObserver(activity)))
            controller.announcementEvent.observe(activity, ObserverCallbackAdapter(AnnouncementObserver(activity)))
            controller.ecouponShareEvent.observe(activity, ObserverCallbackAdapter(ECouponShareObserver(activity)))
            controller.referralEvent.observe(activity, ObserverCallbackAdapter(ReferralObserver(activity)))
            controller.screenshotPermissionEvent.observe(
                activity,
                ObserverCallbackAdapter(ScreenshotPermissionObserver(activity))
            )

            // widgetReady is set whenever the intent has extras, even without a widget action;
            // with no extras it is left untouched here.
            if (activity.intent.extras != null) {
                val widgetAction = activity.intent.extras?.getString("com.torlanix.welcomepageactivity.widget.action", "")
                if (!widgetAction.isNullOrEmpty()) {
                    // valueOf throws IllegalArgumentException for a name that is not a
                    // WidgetAction constant; the value is stored statically on ActionController.
                    ActionController.widgetAction = WidgetAction.valueOf(widgetAction)
                    activity.actionController.enqueue(ActionController.ActionType.BarcodeDialog)
                }
                activity.actionController.widgetReady = true
                activity.actionController.proceed()
            }

            // Notified only when a main observer is registered.
            AppStateCenter.getInstance().mainObserver?.onMainActivityCreated()

            // A null bundle means a fresh creation, not a restore; everything inside, including
            // referral handling, is skipped on recreation.
            if (bundle == null) {
                val universalLinkHandler = UniversalLinkHandler()
                val pageLoadingLinkHandler = PageLoadingLinkHandler(activity.pageLoading)
                PageLoadingBinder.bind(activity, activity.pageLoading)
                val router = LinkRouter(WeakReference(activity))
                val intent: Intent? = activity.intent
                val handlers = listOf<LinkHandler>(universalLinkHandler, pageLoadingLinkHandler)
                // Each pair holds a condition computed up front and the link it triggers; the FDL
                // and app-links flags both lead to a DataStringLink over the intent's data string.
                val conditionHandlers = listOf(
                    Pair(
                        intent?.extras?.getBoolean("com.torlanix.welcomepageactivity.from.fdl") ?: false,
                        DataStringLink(router, intent?.dataString)
                    ),
                    Pair(
                        intent?.extras?.getBoolean("com.torlanix.welcomepageactivity.from.appslink") ?: false,
                        DataStringLink(router, intent?.dataString)
                    ),
                    Pair(
                        intent?.extras?.getBoolean("com.torlanix.welcomepageactivity.from.pushscheme") ?: false,
                        PushSchemeLink(intent, router)
                    ),
                    Pair(intent?.scheme?.isNotEmpty() ?: false, SchemeLink(intent, router)),
                    Pair(
                        intent?.extras?.containsKey("com.torlanix.gcm.notify.message") ?: false,
                        NotificationLink(intent?.extras ?: Bundle(), router)
                    ),
                    Pair(
                        if (router.activityRef != null) {
                            intent?.extras?.containsKey("instantDestination") ?: false
                        } else {
                            false
                        },
                        InstantDestinationLink(router)
                    ),
                )
                // The first handler, in priority order, that accepts the launch intent decides the action.
                val sortedHandlers = (conditionHandlers.map { PairLinkHandler(it) } + handlers)
                    .sortedWith(LinkHandlerComparator())
                val matched = sortedHandlers.firstOrNull { it.canHandle(intent) }
                // When no handler accepts the intent, NoLinkAction is used; the action's boolean
                // result becomes the share broadcast flag.
                val action = matched?.handle(intent) ?: NoLinkAction
                val isShareBroadcast: Boolean = action.invoke()
                // With no share storage the flag is not stored; commit writes it synchronously
                // before setup continues.
                val shareStorage = router.shareStorage.value
                if (shareStorage != null) {
                    val editor = shareStorage.preferences.edit()
                    editor.putBoolean("com.ecouponshare.broadcast", isShareBroadcast)
                    editor.commit()
                }
                activity.pageLoading.onReady(PageLoadingReadyCallback(activity))

                // A second storage over the default preferences resets a true broadcast flag to
                // false unless the launch came from the welcome page.
                val storage = ECouponShareStorage()
                storage.preferences = DefaultPreferences.get(activity)
                if (!activity.intent.getBooleanExtra("com.torlanix.welcomepageactivity.from.welcomepage", false)) {
                    val preferences = storage.preferences
                    if (preferences.contains("com.ecouponshare.broadcast") &&
                        preferences.getBoolean("com.ecouponshare.broadcast", false)
                    ) {
                        val editor = storage.preferences.edit()
                        editor.putBoolean("com.ecouponshare.broadcast", false)
                        editor.commit()
                    }
                }

                // When this activity is not the task root it finishes and returns, skipping
                // everything below, including the announcement, version and referral-code
                // requests.
                if (!activity.isTaskRoot) {
                    activity.finish()
                    return
                }

                if (!isQuasaTra) {
                    val fragment = ShopMainFragmentV2()
                    // commitAllowingStateLoss lets the replacement go through even after state has
                    // been saved, and executePendingTransactions runs it immediately.
                    activity.supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment)
                        .commitAllowingStateLoss()
                    activity.supportFragmentManager.executePendingTransactions()
                }

                if (AppConfig.isOrderReminderEnabled()) {
                    if (!isQuasaTra) {
                        // Full width and content height, pinned to the bottom of the root
                        // constraint layout.
                        val params = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        val rootView = activity.findViewById<ConstraintLayout>(R.id.activity_main_root_view)
                        val viewFrom = activity.getString(AnalyticsR.string.fa_home)
                        val reminderLayout = TradesOrderReminderLayout(activity, null, 0)
                        val binding = TradesOrderReminderViewBinding.inflate(
                            LayoutInflater.from(reminderLayout.context),
                            reminderLayout,
                            true
                        )
                        // Both views start hidden; the reminder state observer decides what to
                        // show.
                        binding.expandView.visibility = View.GONE
                        binding.collapseView.visibility = View.GONE
                        val themeManager = ThemeManager.getInstance()
                        themeManager.styleOrderListButton(binding.orderListBtn)
                        themeManager.styleConfirmButton(binding.confirmBtn)

                        val reminderController = TradesOrderReminderController(activity, activity)
                        reminderController.binding = binding
                        reminderController.viewFrom = viewFrom
                        reminderController.viewModel.reminderState.observe(
                            activity,
                            TradesOrderReminderController.ObserverAdapter(ReminderStateObserver(reminderController))
                        )
                        reminderController.viewModel.orderInfo.observe(
                            activity,
                            TradesOrderReminderController.ObserverAdapter(ReminderOrderObserver(reminderController))
                        )
                        reminderController.viewModel.expandEvent.observe(
                            activity,
                            TradesOrderReminderController.ObserverAdapter(ReminderExpandObserver(reminderController))
                        )
                        reminderController.viewModel.collapseEvent.observe(
                            activity,
                            TradesOrderReminderController.ObserverAdapter(ReminderCollapseObserver(reminderController))
                        )
                        reminderController.viewModel.closeEvent.observe(
                            activity,
                            TradesOrderReminderController.ObserverAdapter(ReminderCloseObserver(reminderController))
                        )
                        reminderController.viewModel.confirmEvent.observe(
                            activity,
                            TradesOrderReminderController.ObserverAdapter(ReminderConfirmObserver(reminderController))
                        )
                        reminderController.viewModel.orderListEvent.observe(
                            activity,
                            TradesOrderReminderController.ObserverAdapter(ReminderOrderListObserver(reminderController))
                        )
                        reminderController.viewModel.progressEvent.observe(
                            activity,
                            TradesOrderReminderController.ObserverAdapter(ReminderProgressObserver(reminderController))
                        )
                        // Skipped when actionState is null.
                        activity.actionState?.observe(
                            activity,
                            TradesOrderReminderController.ObserverAdapter(ReminderActionObserver(reminderController))
                        )
                        // The controller is added as a lifecycle observer of the activity.
                        activity.lifecycle.addObserver(reminderController)
                        binding.expandClickRegion.setOnClickListener(ExpandRegionClickListener(reminderController, 4))
                        binding.collapseView.setOnClickListener(CollapseViewClickListener(reminderController, 4))
                        binding.orderListBtn.setOnClickListener(OrderListClickListener(reminderController, 2))
                        binding.confirmBtn.setOnClickListener(ConfirmClickListener(reminderController, 3))
                        // The bar is added to the root view last, after its observers and click
                        // listeners are wired.
                        rootView.addView(reminderLayout, params)
                    } else {
                        // The design-cloud home has no reminder bar: its gate opens on every resume.
                        activity.lifecycle.addObserver(NoReminderGate(activity))
                    }
                } else {
                    // With the reminder feature off, the step is marked ready at once, matching
                    // the reset rule in onResume.
                    activity.actionController.orderReminderReady = true
                    activity.actionController.proceed()
                }

                // A launch whose link reported a share broadcast skips the referral request
                // entirely.
                if (isShareBroadcast) {
                    activity.actionController.referralReady = true
                    activity.actionController.proceed()
                } else {
                    val referralInfo = EmployeeReferralCodeInfo(activity)
                    // A referral is sent only for a logged-in member whose info still needs
                    // sending; otherwise the step is ready at once.
                    if (MemberSession.isLoggedIn() && referralInfo.isNeedToSend) {
                        val isPushEnabled = PushPermissionChecker(activity).isEnabled()
                        val shopId = AppConfig.getShopId()
                        val guid = GuidStore().getString("com.torlanix.app.guid")
                        val salesId = referralInfo.salesId
                        // A stored store id of -1 is sent as null.
                        val storeId: Int? = if (referralInfo.storeId == -1) null else referralInfo.storeId
                        val referralCode = referralInfo.getReferralCode()
                        val source = Referee.Source.EMPLOYEE_REFERRAL_CODE.value
                        val referee = FlowableTransforms.applySchedulers(
                            TorlaNixApiClientV2.getService()
                                .insertAppReferee(guid, shopId, salesId, storeId, isPushEnabled, referralCode, source),
                            "compose(...)"
                        )
                        val mapped = referee.map(ReferralResponseMapper)
                        activity.addDisposable(mapped.subscribeWith(ReferralSubscriber(activity, referralInfo)))
                    } else {
                        activity.actionController.referralReady = true
                        activity.actionController.proceed()
                    }
                }
            }

            // Clears the popup cache on every setup run that reaches here.
            PopupCache.set(null)

            val defaultVersionName = AppConfig.getVersionName()
            // Falls back to the configured version name when package info has no version name or
            // the package is not found.
            val versionName: String = try {
                activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: defaultVersionName
            } catch (e: PackageManager.NameNotFoundException) {
                defaultVersionName
            }

            val guidStore = GuidStore()
            // Initialises the store only when its preferences are missing; the non-null assertion
            // below relies on init setting them.
            if (guidStore.preferences == null) {
                guidStore.init()
            }
            // Push profiles are checked only when a guid has already been stored.
            if (guidStore.preferences!!.sharedPreferences.contains("com.torlanix.app.guid")) {
                val lastUpgradedVersion = activity.prefs.sharedPreferences.getInt("lastUpgradedAppVersion", 0)
                try {
                    val versionCode = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
                    // A stored version of 0 or a version below the current code triggers the push
                    // profile request; for example stored 120 with code 121 fetches, while stored
                    // 121 with code 121 just rewrites 121.
                    if (lastUpgradedVersion > 0 && lastUpgradedVersion >= versionCode) {
                        val editor = activity.prefs.sharedPreferences.edit()
                        editor.putInt("lastUpgradedAppVersion", versionCode)
                        editor.apply()
                    } else {
                        val guid = guidStore.getString("com.torlanix.app.guid")
                        val pushProfiles = TorlaNixApiClient.services.pushService
                            .getAllAppPushProfileDataFromReplica(guid)
                            .compose(SchedulerTransformer())
                        val upgradeMapper = PushProfileUpgradeMapper(lastUpgradedVersion)
                        activity.addDisposable(
                            pushProfiles.flatMap(upgradeMapper)
                                .subscribeWith(PushProfileSubscriber(activity, versionCode))
                        )
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }

            val shopId = AppConfig.getShopId()
            val isLoggedIn = MemberSession.isLoggedIn()
            // Builds a value such as "Android_33" from the SDK level.
            val osVersion = "Android_" + Build.VERSION.SDK_INT
            val announcement = TorlaNixApiClient.queryCdn(AppAnnouncementQuery(shopId, "Android", versionName, osVersion))
                .observeOn(Schedulers.computation())
                .map(AnnouncementMapper)
                .observeOn(AndroidSchedulers.mainThread())
            // Logged-out users get an empty list, so the zip below still pairs the announcement
            // with something and emits.
            val forcedLogoutVersions = if (isLoggedIn) {
                TorlaNixApiClient.queryApi(AppForcedLogoutVersionListQuery(shopId))
                    .observeOn(Schedulers.computation())
                    .map(ForcedLogoutVersionMapper)
                    .observeOn(AndroidSchedulers.mainThread())
            } else {
                Flowable.just(ArrayList<Any>())
            }
            // Flowable.zip emits only when both sources have produced an item, combining them with
            // AnnouncementZipper.
            val zipped = Flowable.zip(announcement, forcedLogoutVersions, AnnouncementZipper)
            activity.addDisposable(zipped.subscribeWith(AnnouncementSubscriber(activity)))

            val shopId2 = AppConfig.getShopId()
            activity.addDisposable(
                FlowableTransforms.applySchedulers(
                    TorlaNixApiClient.services.shopService.getGetShopStaticSettingByGroupNameKey(
                        shopId2,
                        "AppFirstDownload",
                        "IsDisplay"
                    ),
                    "getShopStaticSettingByGroupNameKey(...)"
                ).subscribeWith(FirstDownloadSettingSubscriber(activity))
            )

            val frCodeStore = LineFrCodeStore(activity)
            val frCode = frCodeStore.frCode
            if (frCode.isNotEmpty()) {
                // The stored code is cleared before the request is sent, so each stored code is
                // sent at most once.
                frCodeStore.frCode = ""
                val shopId3 = AppConfig.getShopId()
                val source = Referee.Source.LINE_FR.value
                val body = LineFrRequestBody(shopId3, source, frCode)
                activity.addDisposable(
                    FlowableTransforms.applySchedulers(TorlaNixApiClientV2.getService().sendLineFr(body), "compose(...)")
                        .subscribeWith(LineFrSubscriber())
                )
            }
        }

        @JvmStatic
        fun showForceUpdateDialog(
            activity: MainActivity,
            updateUrl: String,
            isForced: Boolean,
            builder: AlertDialog.Builder,
            updateInfo: AppUpdateInfo,
        ) {
            builder.setPositiveButton(
                R.string.announcement_go_update,
                ForceUpdateClickListener(isForced, updateInfo, updateUrl, activity)
            )
                .setTitle(R.string.announcement_fore_update_title)
                .setOnCancelListener(ForceUpdateCancelListener(activity))
                .show()
        }

        @JvmStatic
        fun showUpdateDialog(
            activity: MainActivity,
            updateUrl: String,
            isForced: Boolean,
            builder: AlertDialog.Builder,
            updateInfo: AppUpdateInfo,
        ) {
            builder.setPositiveButton(
                R.string.announcement_go_update,
                UpdateClickListener(isForced, updateInfo, updateUrl, activity)
            )
                .setNegativeButton(R.string.ecoupon_dialog_promotion_i_know, UpdateDismissClickListener(activity, 0))
                .setTitle(R.string.announcement_update_title)
                .show()
        }
    }
}
