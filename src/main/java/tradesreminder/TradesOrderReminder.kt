/*
 * Fetches the member's orders that wait for a receipt confirmation and shows them in a bar that is
 * hidden, collapsed or expanded. The view model calls the web API through Retrofit and publishes
 * its state and one-off events as LiveData. The function-typed observer classes hand each value to
 * the controller or view model, and the click listeners reach the view model through the
 * controller. Expanding pauses the host's action controller, while collapsing or closing an
 * expanded bar resumes it. Each resume reloads the orders and, once an answer or a failure is in,
 * releases the host's reminder gate.
 */
package tradesreminder

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.FlowableTransforms
import app.R
import com.google.gson.annotations.SerializedName
import com.torlanix.ActionController
import com.torlanix.ActionHost
import com.torlanix.base.config.AppConfig
import com.torlanix.base.router.buildNavigator
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.retrofit.ApiClientManager
import databinding.TradesOrderReminderViewBinding
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.BaseSubscriber

/** The member's orders that wait for a receipt confirmation. */
data class OrderReminderResponse(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: List<Order>?,
) {
    /**
     * Gson fills these fields by their serialized names. tradesOrderId is the value that confirm
     * sends back.
     */
    data class Order(@SerializedName("TradesOrderId") val tradesOrderId: Long, @SerializedName("Title") val title: String?)
}

/**
 * Body of the confirm call: the shop id plus every order id currently held, all in one request.
 */
data class ConfirmOrderRequest(val shopId: Int, val tradesOrderIds: List<Long>)

interface TradesOrderReminderService {
    /**
     * Both paths begin with a slash, so Retrofit resolves them against the host root of the base
     * URL and drops any path the base URL has.
     */
    @GET("/webapi/TradesOrder/GetOrderReminder")
    fun getOrderReminder(@Query("shopId") shopId: Int): Flowable<OrderReminderResponse>

    @POST("/webapi/TradesOrder/ConfirmOrderReminder")
    fun confirmOrderReminder(@Body request: ConfirmOrderRequest): Flowable<OrderReminderResponse>
}

/**
 * Hidden is the start state. It is also the state after a load that returns no orders or a return
 * code other than API0001. Only Expanded pauses the popup sequence.
 */
enum class ReminderState { Hidden, Expanded, Collapsed }

/** The reminder's data and events; the bar follows them. */
class TradesOrderReminderViewModel : ViewModel() {
    /**
     * Built on the first load or confirm, so the web API domain is read at that moment rather than
     * when the view model is created.
     */
    private val service: TradesOrderReminderService by lazy {
        ApiClientManager.retrofit(NyConfigV2.webApiDomain(), ApiClientManager.getHttpClient()).create(TradesOrderReminderService::class.java)
    }
    private val disposables = CompositeDisposable()

    /**
     * These are plain MutableLiveData: a set value is kept and handed to an observer that starts
     * observing later. Setting value needs the main thread.
     */
    val reminderState = MutableLiveData(ReminderState.Hidden)
    val orderInfo = MutableLiveData<List<OrderReminderResponse.Order>>()
    val expandEvent = MutableLiveData<Unit>()
    val collapseEvent = MutableLiveData<Unit>()
    val closeEvent = MutableLiveData<Unit>()
    val confirmEvent = MutableLiveData<Boolean>()
    val orderListEvent = MutableLiveData<Unit>()
    val progressEvent = MutableLiveData<Boolean>()

    /** Fetches the orders; [onDone] runs when the answer (or a failure) is in. */
    fun load(onDone: () -> Unit) {
        // Progress is turned on before the request and turned off in both callbacks, so it does
        // not stay on after a failure.
        progressEvent.value = true
        disposables.add(FlowableTransforms.applySchedulers(service.getOrderReminder(AppConfig.getShopId()), "getOrderReminder")
            .subscribeWith(object : BaseSubscriber<OrderReminderResponse>() {
                override fun onNext(response: OrderReminderResponse) {
                    // Only return code API0001 counts as an answer, and null data counts as an
                    // empty list. Example: API0001 with two orders gives Collapsed, while any
                    // other code gives Hidden.
                    val orders = if (response.returnCode == "API0001") response.data.orEmpty() else emptyList()
                    orderInfo.value = orders
                    reminderState.value = if (orders.isEmpty()) ReminderState.Hidden else ReminderState.Collapsed
                    progressEvent.value = false
                    onDone()
                }

                // A failure keeps the previous orders and state. onDone still runs, so the
                // caller's follow-up happens on success and on failure alike.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    progressEvent.value = false
                    onDone()
                }
            }))
    }

    fun requestExpand() {
        if (reminderState.value == ReminderState.Expanded) collapseEvent.value = Unit else expandEvent.value = Unit
    }

    fun requestOrderList() {
        orderListEvent.value = Unit
    }

    fun confirm() {
        // Confirms every order the last successful load held. With none, there is no request, no
        // progress and no confirm event.
        val ids = orderInfo.value.orEmpty().map { it.tradesOrderId }
        if (ids.isEmpty()) return
        progressEvent.value = true
        disposables.add(FlowableTransforms.applySchedulers(
            service.confirmOrderReminder(ConfirmOrderRequest(AppConfig.getShopId(), ids)), "confirmOrderReminder",
        ).subscribeWith(object : BaseSubscriber<OrderReminderResponse>() {
            override fun onNext(response: OrderReminderResponse) {
                progressEvent.value = false
                // True only for API0001. False leaves the bar as it is.
                confirmEvent.value = response.returnCode == "API0001"
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                progressEvent.value = false
                confirmEvent.value = false
            }
        }))
    }

    fun close() {
        // Only raises the event. The controller's close makes the state change and any resume.
        closeEvent.value = Unit
    }

    override fun onCleared() {
        // Disposes the pending requests, so their callbacks stop once the view model is gone.
        disposables.clear()
    }
}

/**
 * The order-reminder bar of the classic home. It loads on every resume and opens the sequence's
 * reminder gate once loaded; while it is expanded the popup sequence waits.
 */
class TradesOrderReminderController(private val activity: FragmentActivity, private val host: ActionHost) : DefaultLifecycleObserver {
    /**
     * Must be set before any state, order or progress value reaches the show methods, or the
     * lateinit access throws.
     */
    lateinit var binding: TradesOrderReminderViewBinding
    var viewFrom: String = ""
    /**
     * Scoped to the activity, so it survives a configuration change and is the same instance for
     * anything else that asks this activity's provider.
     */
    val viewModel: TradesOrderReminderViewModel = ViewModelProvider(activity)[TradesOrderReminderViewModel::class.java]
    /**
     * Already holds the tapped control's code when the action runs.
     */
    var lastClickType: Int = 0
        private set

    /** Adapts a function object to a LiveData observer. */
    class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
        /**
         * Lets the function-typed observer classes below be registered with LiveData.
         */
        override fun onChanged(value: T) = function(value)
    }

    override fun onResume(owner: LifecycleOwner) {
        // The gate is released only after the load finishes, whether it succeeds or fails, so the
        // popup sequence waits until the reminder knows whether it has orders.
        viewModel.load {
            host.setAdultCensorPending()
            host.resumeActionController()
        }
    }

    fun onClick(clickType: Int, action: () -> Unit) {
        lastClickType = clickType
        action()
    }

    fun showState(state: ReminderState) {
        // Hidden makes both views gone. Each other state shows only its own view.
        binding.expandView.visibility = if (state == ReminderState.Expanded) View.VISIBLE else View.GONE
        binding.collapseView.visibility = if (state == ReminderState.Collapsed) View.VISIBLE else View.GONE
    }

    fun showOrders(orders: List<OrderReminderResponse.Order>) {
        // The count is both the plural quantity and the format argument. Example: two orders
        // titled A and B give the plural text as the collapsed title, and that text, A and B on
        // three lines as the expanded title. A null title adds an empty line.
        val text = activity.resources.getQuantityString(R.plurals.order_reminder_title, orders.size, orders.size)
        binding.collapseTitle.text = text
        binding.reminderTitle.text = (listOf(text) + orders.map { it.title.orEmpty() }).joinToString("\n")
    }

    fun expand() {
        // Pauses before the state changes, so the sequence is held from the moment the bar opens.
        host.pauseActionController()
        viewModel.reminderState.value = ReminderState.Expanded
    }

    fun collapse() {
        // Only an expanded bar collapses here, so a repeated collapse event does not resume the
        // action controller a second time.
        if (viewModel.reminderState.value != ReminderState.Expanded) return
        viewModel.reminderState.value = ReminderState.Collapsed
        host.resumeActionController()
    }

    fun close() {
        // Read before the state is overwritten. Only closing an expanded bar resumes, matching the
        // pause that expand made.
        val wasExpanded = viewModel.reminderState.value == ReminderState.Expanded
        viewModel.reminderState.value = ReminderState.Hidden
        if (wasExpanded) host.resumeActionController()
    }

    /**
     * The path is appended to the web API domain exactly as it stands. When buildNavigator returns
     * null, nothing opens.
     */
    fun openOrderList() {
        (NyConfigV2.webApiDomain() + ORDER_LIST_PATH).buildNavigator()?.navigate(activity)
    }

    fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        const val ORDER_LIST_PATH = "V2/TradesOrder/TradesOrderList"
    }
}

/**
 * Each of these function objects fits ObserverAdapter and forwards one value to the controller.
 */
class ReminderStateObserver(private val c: TradesOrderReminderController) : (ReminderState) -> Unit {
    override fun invoke(state: ReminderState) = c.showState(state)
}

class ReminderOrderObserver(private val c: TradesOrderReminderController) : (List<OrderReminderResponse.Order>) -> Unit {
    override fun invoke(orders: List<OrderReminderResponse.Order>) = c.showOrders(orders)
}

class ReminderExpandObserver(private val c: TradesOrderReminderController) : (Unit) -> Unit {
    override fun invoke(event: Unit) = c.expand()
}

class ReminderCollapseObserver(private val c: TradesOrderReminderController) : (Unit) -> Unit {
    override fun invoke(event: Unit) = c.collapse()
}

class ReminderCloseObserver(private val c: TradesOrderReminderController) : (Unit) -> Unit {
    override fun invoke(event: Unit) = c.close()
}

/** Confirmed: the orders are done and the bar goes; a failure leaves it as it is. */
class ReminderConfirmObserver(private val c: TradesOrderReminderController) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) c.viewModel.close()
    }
}

class ReminderOrderListObserver(private val c: TradesOrderReminderController) : (Unit) -> Unit {
    override fun invoke(event: Unit) = c.openOrderList()
}

class ReminderProgressObserver(private val c: TradesOrderReminderController) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) = c.showProgress(show)
}

/** A popup of the sequence is about to show: the reminder folds away. */
class ReminderActionObserver(private val c: TradesOrderReminderController) : (ActionController.ActionType) -> Unit {
    override fun invoke(type: ActionController.ActionType) {
        // Only an expanded bar is folded. Hidden and Collapsed stay as they are.
        if (c.viewModel.reminderState.value == ReminderState.Expanded) c.viewModel.reminderState.value = ReminderState.Collapsed
    }
}

/** Where the home has no reminder bar (the design-cloud home), the reminder gate opens on every resume. */
class NoReminderGate(private val host: ActionHost) : DefaultLifecycleObserver {
    /**
     * Opens the same gate as the controller's onResume, but at once, since there is no load to
     * wait for.
     */
    override fun onResume(owner: LifecycleOwner) {
        host.setAdultCensorPending()
        host.resumeActionController()
    }
}
