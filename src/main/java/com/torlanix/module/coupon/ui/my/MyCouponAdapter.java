/*
 * Builds one holder per row type: the shared key-in view, a CouponTicketView wired to the
 * countdown manager, or a get-more button that calls the navigate listener. Only ticket rows are
 * bound. A click on a ticket opens the coupon's product page or its detail through the router,
 * using the ticket's navigation target. setItems does not notify, so the caller refreshes the list
 * after calling it.
 */
package com.torlanix.module.coupon.ui.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.modulecontract.coupon.CouponDetailFrom;
import com.torlanix.base.modulecontract.coupon.CouponProductFrom;
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs;
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs;
import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.ui.keyin.CouponKeyInView;
import com.torlanix.module.coupon.ui.my.wrapper.CouponDetailNavigationTarget;
import com.torlanix.module.coupon.ui.my.wrapper.MyCouponKeyInItem;
import com.torlanix.module.coupon.ui.my.wrapper.MyCouponListItem;
import com.torlanix.module.coupon.ui.my.wrapper.MyCouponListTicket;
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketView;
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations;
import com.torlanix.routeargs.argsgen.NyBaseRoutes;

import java.util.ArrayList;
import java.util.List;

/**
 * The my-coupons rows: the key-in bar, one ticket per held coupon (a click opens its product page
 * or detail), and the "get more" row that goes to the coupon list.
 */
public class MyCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int KEY_IN = 0;
    private static final int TICKET = 1;
    private static final int MORE = 2;

    private final Context context;
    private final CountdownManager countdownManager;
    private final CouponKeyInView keyInView;
    private List<MyCouponListItem> items = new ArrayList<>();
    private View.OnClickListener onNavigateClickListener;

    public MyCouponAdapter(Context context, CountdownManager countdownManager, CouponKeyInView keyInView) {
        this.context = context;
        this.countdownManager = countdownManager;
        this.keyInView = keyInView;
    }

    public void setItems(List<MyCouponListItem> items) {
        this.items = items;
    }

    public void setOnNavigateClickListener(View.OnClickListener listener) {
        this.onNavigateClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        MyCouponListItem item = items.get(position);
        // The key-in row is recognised by identity with its singleton and tickets by type.
        // Anything else is the get-more row.
        return item == MyCouponKeyInItem.INSTANCE ? KEY_IN : item instanceof MyCouponListTicket ? TICKET : MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == KEY_IN) {
            // One key-in view serves every key-in holder, so it leaves any old parent first,
            // because a view cannot have two parents.
            if (keyInView.getParent() != null) {
                ((ViewGroup) keyInView.getParent()).removeView(keyInView);
            }
            view = keyInView;
        } else if (viewType == TICKET) {
            CouponTicketView ticketView = new CouponTicketView(context);
            ticketView.setCountdownManager(countdownManager);
            view = ticketView;
        } else {
            Button more = new Button(context);
            more.setText(R.string.coupon_my_more);
            // The listener is read at click time, so setting it after the row is built still takes
            // effect.
            more.setOnClickListener(v -> onNavigateClickListener.onClick(v));
            view = more;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Key-in and get-more rows carry no data to bind.
        if (!(items.get(position) instanceof MyCouponListTicket)) {
            return;
        }
        MyCouponListTicket ticket = (MyCouponListTicket) items.get(position);
        ((CouponTicketView) holder.itemView).setup(ticket.getInfo());
        // Set on each bind because holders are recycled across tickets.
        holder.itemView.setOnClickListener(v -> open(ticket.getTarget()));
    }

    private void open(CouponDetailNavigationTarget target) {
        // A ticket with no target does nothing on click.
        if (target == null) {
            return;
        }
        // A missing slave id is passed as 0.
        long slaveId = target.getSlaveId() == null ? 0 : target.getSlaveId();
        if (target instanceof CouponDetailNavigationTarget.ProductDetail) {
            // The target's from string is matched against each enum value's string. With no match
            // the default stays, and since the loop does not stop early, the last match wins.
            CouponProductFrom from = CouponProductFrom.MY_COUPON;
            for (CouponProductFrom f : CouponProductFrom.values()) {
                if (f.getValue().equals(target.getFrom())) from = f;
            }
            NyBaseRoutes.toCouponProductActivity(NyRouteDestinations.INSTANCE,
                    new CouponProductActivityArgs(target.getCouponId(), slaveId, from, true)).navigate(context);
        } else {
            // Every target that is not a product detail opens the coupon detail page, with its
            // origin defaulting to MY_GIFT_COUPON.
            CouponDetailFrom from = CouponDetailFrom.MY_GIFT_COUPON;
            for (CouponDetailFrom f : CouponDetailFrom.values()) {
                if (f.getValue().equals(target.getFrom())) from = f;
            }
            NyBaseRoutes.toCouponDetailActivity(NyRouteDestinations.INSTANCE,
                    new CouponDetailActivityArgs(target.getCouponId(), slaveId, from, true)).navigate(context);
        }
    }
}
