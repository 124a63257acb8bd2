package app

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.torlanix.ActionController
import com.torlanix.MainActivity
import com.torlanix.base.config.AppConfig
import com.torlanix.core.AppContext
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.graphql.api.AppAnnouncementQuery
import common.AppUpdateInfo
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import loading.PageLoading
import preference.PreferenceStore
import shop.ShopConfig
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object FlowableTransforms {
    /** Runs the request on io and answers on the main thread; [label] names it in the error log. */
    fun <T : Any> applySchedulers(flowable: Flowable<T>, label: String): Flowable<T> =
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnError { System.err.println("[$label] ${it.message}") }
}

/** The install's GUID under its own key; init() takes the one the config made for this install. */
class GuidStore {
    var preferences: PreferenceStore? = null

    fun init() {
        val store = PreferenceStore.from(AppContext.getInstance().context)
        if (!store.sharedPreferences.contains(KEY)) store.sharedPreferences.edit().putString(KEY, NyConfigV2.getGuid()).apply()
        preferences = store
    }

    fun getString(key: String): String {
        if (preferences == null) init()
        return preferences!!.sharedPreferences.getString(key, "").orEmpty()
    }

    companion object {
        const val KEY = "com.torlanix.app.guid"
    }
}

class ECouponViewModelProvider(val activity: MainActivity)

/** Whether the launch's first popup group has shown. */
class PopupGroupState {
    var shown: Boolean = false
}

/** The shop's config as the last refresh gave it, shared by the home's screens. */
class ShopRepository {
    val shopConfig: LiveData<ShopConfig> get() = config

    /** Keeps the config for the next start too (the shop's name and switches); callable from any thread. */
    fun update(shopConfig: ShopConfig) {
        val context = AppContext.getInstance().context
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_SHOP_NAME, shopConfig.shopName).apply()
        AppConfig.setOrderReminderEnabled(shopConfig.isOrderReminderEnabled)
        config.postValue(shopConfig)
    }

    companion object {
        private const val PREFS = "com.torlanix.shop"
        private const val KEY_SHOP_NAME = "shop.name"
        private val config = MutableLiveData<ShopConfig>()

        /** The shop's name as last saved; empty before the first refresh. */
        fun savedShopName(context: Context): String =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SHOP_NAME, "").orEmpty()
    }
}

/** The announcement waiting for its turn in the sequence. */
object AnnouncementStore {
    var pending: AppAnnouncementQuery.Announcement? = null
}

/** Puts the launch's loading overlay over the home until the link's screen is ready. */
object PageLoadingBinder {
    fun bind(activity: MainActivity, pageLoading: PageLoading) {
        pageLoading.attach(activity.findViewById(android.R.id.content))
    }
}

/** The launch link is handled: the overlay goes. */
class PageLoadingReadyCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.pageLoading.hide()
    }
}

private fun MainActivity.openStore(url: String) {
    runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
}

/** Update now: opens the store page; a forced update also leaves the app, as it cannot be used until updated. */
class ForceUpdateClickListener(
    private val isForced: Boolean,
    private val updateInfo: AppUpdateInfo,
    private val updateUrl: String,
    private val activity: MainActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.openStore(updateUrl.ifEmpty { updateInfo.updateUrl })
        if (isForced) activity.finish()
    }
}

class UpdateClickListener(
    private val isForced: Boolean,
    private val updateInfo: AppUpdateInfo,
    private val updateUrl: String,
    private val activity: MainActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ForceUpdateClickListener(isForced, updateInfo, updateUrl, activity).onClick(dialog, which)
        if (!isForced) UpdateDismissClickListener(activity, which).onClick(dialog, which)
    }
}

/** Leaving the forced-update dialog leaves the app. */
class ForceUpdateCancelListener(private val activity: MainActivity) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        activity.finish()
    }
}

/** The optional update is put off: the announcement gate opens and the sequence goes on. */
class UpdateDismissClickListener(private val activity: MainActivity, private val which: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (AnnouncementStore.pending != null) activity.actionController.enqueue(ActionController.ActionType.Announcement)
        activity.lifecycle.addObserver(OnceCheckedGate(activity) { it.announcementReady = true })
    }
}

/**
 * A gate whose check runs once per launch (announcement, first-download popup): onResume closes every
 * gate again, so this one reopens now and on every later resume, and the sequence goes on.
 */
class OnceCheckedGate(private val activity: MainActivity, private val open: (ActionController) -> Unit) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        open(activity.actionController)
        activity.actionController.proceed()
    }
}
