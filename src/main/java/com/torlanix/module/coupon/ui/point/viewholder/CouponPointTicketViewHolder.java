package com.torlanix.module.coupon.ui.point.viewholder;

import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.list.viewholder.CouponListItemViewHolder;
import com.torlanix.module.coupon.ui.point.CouponPointExchangeListAdapter;
import com.torlanix.module.coupon.ui.point.viewholder.type.PointExchangeCouponTicket;
import com.torlanix.module.coupon.ui.view.OnClickCouponListener;
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketView;
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketViewInfoParser;

/**
 * A point-exchange coupon ticket: its button exchanges, a tap elsewhere opens the coupon.
 */
public class CouponPointTicketViewHolder extends CouponListItemViewHolder {
	private final CouponTicketView ticketView;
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
		ticketView.setup(new CouponTicketViewInfoParser(ticketView.getContext()).parse(coupon));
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
