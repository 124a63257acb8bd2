/*
 * Binds one point-exchange coupon to a ticket view. It replaces the parsed ticket's button text
 * with the coupon's point cost, and routes button and image clicks to callbacks set on the holder.
 */
package com.torlanix.module.coupon.ui.point.viewholder;

import com.torlanix.base.utils.LoyaltyPointFormatter;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.list.viewholder.CouponListItemViewHolder;
import com.torlanix.module.coupon.ui.point.CouponPointExchangeListAdapter;
import com.torlanix.module.coupon.ui.point.viewholder.type.PointExchangeCouponTicket;
import com.torlanix.module.coupon.ui.view.OnClickCouponListener;
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketView;
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketViewInfo;
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketViewInfoParser;

import java.math.BigDecimal;

/**
 * A point-exchange coupon ticket: its button (the point cost) exchanges, a tap on its image opens the coupon.
 */
public class CouponPointTicketViewHolder extends CouponListItemViewHolder {
	private final CouponTicketView ticketView;
	/**
	 * Both callbacks are read at click time, so they may be set before or after bind; while a
	 * callback is null, its click does nothing.
	 */
	private CouponPointExchangeListAdapter.OnClickExchangeCallBack exchangeCallBack;
	private OnClickCouponListener couponListener;

	public CouponPointTicketViewHolder(CouponTicketView ticketView) {
		super(ticketView);
		this.ticketView = ticketView;
	}

	public void setOnClickExchangeCallBack(CouponPointExchangeListAdapter.OnClickExchangeCallBack callBack) {
		this.exchangeCallBack = callBack;
	}

	public void setOnClickCouponListener(OnClickCouponListener listener) {
		this.couponListener = listener;
	}

	public void bind(PointExchangeCouponTicket ticket) {
		Coupon coupon = ticket.getCoupon();
		CouponTicketViewInfo info = new CouponTicketViewInfoParser(ticketView.getContext()).parse(coupon);
		// The point cost is the coupon's discountRate, which the exchange list repo fills from the
		// item's exchange point cost.
		String points = LoyaltyPointFormatter.format(BigDecimal.valueOf(coupon.getDiscountRate()));
		// Everything except the button text comes from the parser's result.
		ticketView.setup(new CouponTicketViewInfo(info.getTitle(), info.getCondition(), info.getPeriod(), info.getImageUrl(),
				ticketView.getContext().getString(R.string.coupon_point_exchange_list_point_exchange, points)));
		// Each bind replaces both handlers, so clicks act on the coupon from the latest bind. The
		// lambdas return Unit.INSTANCE to satisfy the Kotlin function types.
		ticketView.setOnButtonClick(() -> {
			if (exchangeCallBack != null) exchangeCallBack.onExchangeClick(coupon);
			return kotlin.Unit.INSTANCE;
		});
		ticketView.setOnImageClick(() -> {
			if (couponListener != null) couponListener.onClick(coupon);
			return kotlin.Unit.INSTANCE;
		});
	}
}
