/*
 * Feeds the point-exchange RecyclerView from a list of CouponListItem, where each item's
 * getViewType value picks both the holder created and how it is bound. Ticket rows, type 889, are
 * CouponTicketView instances sharing one CountdownManager. Each bind hands them the activity's
 * exchange callback and a listener that opens a coupon detail or product page. Separator rows,
 * type 4, and "my coupon" rows, type 5, only get a title, and the type 5 button opens the
 * collected-coupon tab. The activity replaces the contents by calling clearList and then
 * setCouponList.
 */
package com.torlanix.module.coupon.ui.point;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.modulecontract.coupon.CouponDetailFrom;
import com.torlanix.base.modulecontract.coupon.CouponProductFrom;
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs;
import com.torlanix.base.router.args.coupon.CouponMainNavigator;
import com.torlanix.base.router.args.coupon.CouponMainTabEnum;
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs;
import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.base.utils.ui.CmsColor;
import com.torlanix.ecoupon.helper.ECouponUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.list.viewholder.CouponListItemViewHolder;
import com.torlanix.module.coupon.ui.list.wrapper.CouponListItem;
import com.torlanix.module.coupon.ui.point.viewholder.CouponPointExchangeListEmptyViewHolder;
import com.torlanix.module.coupon.ui.point.viewholder.CouponPointExchangeListMyCouponBtnViewHolder;
import com.torlanix.module.coupon.ui.point.viewholder.CouponPointExchangeListSeparatorViewHolder;
import com.torlanix.module.coupon.ui.point.viewholder.CouponPointTicketViewHolder;
import com.torlanix.module.coupon.ui.point.viewholder.type.CouponPointExchangeListMyCouponBtn;
import com.torlanix.module.coupon.ui.point.viewholder.type.CouponPointExchangeListSeparator;
import com.torlanix.module.coupon.ui.point.viewholder.type.PointExchangeCouponTicket;
import com.torlanix.module.coupon.ui.view.OnClickCouponListener;
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketView;
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations;
import com.torlanix.routeargs.argsgen.NyBaseRoutes;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items of the point exchange coupon list.
 * View types: 889 coupon ticket, 4 separator, 5 "my coupon" button, 9 empty view.
 */
public class CouponPointExchangeListAdapter extends RecyclerView.Adapter<CouponListItemViewHolder> {

	/**
	 * Receives the coupon whose exchange button was tapped; the activity supplies its
	 * onCouponClicked.
	 */
	public interface OnClickExchangeCallBack {
		void onExchangeClick(Coupon coupon);
	}

	/**
	 * Replaced by reference in setCouponList, so after that, clearList empties the caller's own
	 * list object.
	 */
	public List<CouponListItem> couponList = new ArrayList<>();
	public final LayoutInflater inflater;
	public final Context context;
	/**
	 * Null until setExchangeCallBack is called; ticket rows bound before then receive a null
	 * callback.
	 */
	public OnClickExchangeCallBack exchangeCallBack;
	/**
	 * One manager for the adapter's whole lifetime, handed to every ticket view the adapter
	 * creates.
	 */
	public final CountdownManager countdownManager = new CountdownManager();

	public CouponPointExchangeListAdapter(final Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void clearList() {
		couponList.clear();
		notifyDataSetChanged();
	}

	public final OnClickCouponListener createCouponClickListener() {
		// Returns a new method reference on each call, and every ticket bind gets one routed to
		// onCouponClick.
		return this::onCouponClick;
	}

	public final void onCouponClick(Coupon coupon) {
		// Gift coupons open the detail screen and all others the product screen, both with the
		// exchange-list source and 0 as the second argument.
		if (ECouponUtils.isGift(coupon.getDiscountTypeDef())) {
			NyBaseRoutes.buildCouponDetailActivity(NyRouteDestinations.INSTANCE,
					new CouponDetailActivityArgs(coupon.getCouponId(), 0L, CouponDetailFrom.POINT_EXCHANGE_GIFT_COUPON_FROM_EXCHANGE_LIST, false)).navigate(context);
		} else {
			NyBaseRoutes.buildCouponProductActivity(NyRouteDestinations.INSTANCE,
					new CouponProductActivityArgs(coupon.getCouponId(), 0L, CouponProductFrom.POINT_EXCHANGE_LIST, false)).navigate(context);
		}
	}

	public final void onMoreButtonClick(View view) {
		new CouponMainNavigator(context).createRouteForTab(CouponMainTabEnum.CollectedCouponList).navigate(context);
	}

	@Override
	public int getItemCount() {
		return couponList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The item's own view type drives onCreateViewHolder, so only items reporting 889, 4, 5 or
		// 9 get a real row; any other value gets a blank View.
		return couponList.get(position).getViewType();
	}

	@Override
	public void onBindViewHolder(CouponListItemViewHolder holder, int position) {

		// Each case casts the item and the holder to the classes made for that type, so an item
		// whose class does not match its view type fails with ClassCastException; type 9 and
		// unknown types are left as created.
		switch (holder.getItemViewType()) {
			case 889:
				PointExchangeCouponTicket couponTicket = (PointExchangeCouponTicket) couponList.get(position);
				CouponPointTicketViewHolder couponTicketViewHolder = (CouponPointTicketViewHolder) holder;
				// The callback and listener are set on every bind because RecyclerView reuses
				// holders across positions.
				couponTicketViewHolder.setOnClickExchangeCallBack(exchangeCallBack);
				couponTicketViewHolder.setOnClickCouponListener(this.createCouponClickListener());
				couponTicketViewHolder.bind(couponTicket);
				break;

			case 4:
				CouponPointExchangeListSeparator couponSeparatorTicket = (CouponPointExchangeListSeparator) couponList.get(position);
				CouponPointExchangeListSeparatorViewHolder couponSeparatorTicketViewHolder = (CouponPointExchangeListSeparatorViewHolder) holder;
				couponSeparatorTicketViewHolder.titleView.setText(couponSeparatorTicket.getTitle());
				break;

			case 5:
				CouponPointExchangeListMyCouponBtn couponMyCouponBtn = (CouponPointExchangeListMyCouponBtn) couponList.get(position);
				CouponPointExchangeListMyCouponBtnViewHolder couponMyCouponBtnViewHolder = (CouponPointExchangeListMyCouponBtnViewHolder) holder;
				couponMyCouponBtnViewHolder.titleView.setText(couponMyCouponBtn.getTitle());
				break;

			default:
				break;
		}
	}

	@Override
	public CouponListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeIndex) {

		switch (viewTypeIndex) {
			case 889:
				// Ticket views are built in code rather than inflated, and each one receives the
				// adapter's shared CountdownManager.
				CouponTicketView couponTicket = new CouponTicketView(context);
				couponTicket.setCountdownManager(countdownManager);
				return new CouponPointTicketViewHolder(couponTicket);

			case 4:
				View SeparatorTicketView = inflater.inflate(R.layout.coupon_list_item_separator, parent, false);
				return new CouponPointExchangeListSeparatorViewHolder(SeparatorTicketView);

			case 5:
				View myCouponMoreView = inflater.inflate(R.layout.my_coupon_more_layout, parent, false);
				Button moreButton = myCouponMoreView.findViewById(R.id.my_coupon_more_button);
				// Styling and the click listener are applied once, when the row is created;
				// binding only updates the title.
				CmsColor.getInstance().setButtonStyle(moreButton);

				moreButton.setOnClickListener(this::onMoreButtonClick);
				return new CouponPointExchangeListMyCouponBtnViewHolder(myCouponMoreView);

			case 9:
				View myCouponEmptyView = inflater.inflate(R.layout.coupon_point_exchange_empty, parent, false);
				return new CouponPointExchangeListEmptyViewHolder(myCouponEmptyView);

			default:
				// Unknown types get an empty plain View, so onCreateViewHolder never returns null.
				return new CouponListItemViewHolder(new View(context));
		}
	}

	public void setCouponList(List<CouponListItem> couponList) {
		// Stores the given list object as is; the activity calls clearList just before this, and
		// clearList is where notifyDataSetChanged runs.
		this.couponList = couponList;
	}

	public void setExchangeCallBack(OnClickExchangeCallBack c) {
		this.exchangeCallBack = c;
	}
}
