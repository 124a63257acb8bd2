/*
 * Shows one coupon history entry as a rounded, raised card with a date, time, coupon name, a state
 * line and an optional barcode icon. bind stores the entry and decides which timestamp and state
 * text apply. It checks transferred first, then expired, then used, and for used coupons
 * getUseSourceText turns the channel, location and source into a label. The click listener reads
 * the stored entry when the tap happens, so it always reports the most recently bound coupon.
 */
package com.torlanix.module.coupon.ui.history.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.torlanix.base.utils.datetimeformatter.TimeUtils;
import com.torlanix.base.views.custom.IconTextView;
import com.torlanix.core.ui.UnitConverter;
import com.torlanix.data.model.ecoupon.v2.CouponType;
import com.torlanix.data.model.ecoupon.v2.CouponVerificationType;
import com.torlanix.data.model.ecoupon.v2.TransferredStatus;
import com.torlanix.ecoupon.helper.ECouponUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponHistory;

public class CouponHistoryItemHistoryView extends CardView {

    /**
     * Set by bind; read by the click listener and the static accessor, both of which need bind to
     * have run first.
     */
    public CouponHistory couponHistory;

    public TextView dateView;

    public TextView timeView;

    public TextView couponNameView;

    public TextView stateView;

    public IconTextView barcodeView;

    public CouponHistoryItemHistoryView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.coupon_history_item_history_view, this);

        // Fills the width and wraps the height, so a list parent gets full-width cards.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setRadius(UnitConverter.INSTANCE.dpToPx(5f, getResources().getDisplayMetrics()));
        setElevation(UnitConverter.INSTANCE.dpToPx(2f, getResources().getDisplayMetrics()));

        dateView = view.findViewById(R.id.coupon_history_item_date);
        timeView = view.findViewById(R.id.coupon_history_item_time);
        couponNameView = view.findViewById(R.id.coupon_history_item_coupon_name);
        stateView = view.findViewById(R.id.coupon_history_item_state);
        barcodeView = view.findViewById(R.id.coupon_history_item_barcode);

    }

    // 通路列舉
    public enum UseChannelType {
        Online,
        Offline,
        Unknown;

        /**
         * valueOf needs the exact, case-sensitive constant name, so "online" or "" becomes
         * Unknown, as does null.
         */
        public static UseChannelType from(@Nullable String value) {
            if (value != null) {
                try {
                    return UseChannelType.valueOf(value);
                } catch (IllegalArgumentException e) {
                    // 找不到就返回 Unknown
                }
            }
            return Unknown;
        }
    }

    // 來源列舉
    public enum UseSource {
        Web,
        iOSApp,
        AndroidApp,
        LocationWizard,
        Unknown;

        /**
         * Same rule as UseChannelType.from: null or any unmatched name gives Unknown.
         */
        public static UseSource from(@Nullable String value) {
            if (value != null) {
                try {
                    return UseSource.valueOf(value);
                } catch (IllegalArgumentException e) {
                    // 找不到就返回 Unknown
                }
            }
            return Unknown;
        }
    }

    /**
     * A non-empty location name wins first, and then an offline channel, both giving the location
     * label. Otherwise the source decides: web, either app, or the location wizard, which has its
     * own label for gift coupons.
     */
    public final String getUseSourceText(@NonNull CouponHistory couponHistory) {
        UseChannelType usedChannel = UseChannelType.from(couponHistory.getUseChannelType());

        boolean offline = usedChannel == UseChannelType.Offline;

        if (couponHistory.getLocationName() != null && !couponHistory.getLocationName().isEmpty()) {

            return getResources().getString(R.string.coupon_history_use_source_location);

        } else if (offline) {

            if (ECouponUtils.isGiftCoupon(couponHistory.getCouponKind())) {
                return getResources().getString(R.string.coupon_history_use_source_location);
            } else {
                return getResources().getString(R.string.coupon_history_use_source_location);
            }

        } else {
            UseSource useSource = UseSource.from(couponHistory.getUseSource());
            switch (useSource) {
                case Web:
                    return getResources().getString(R.string.coupon_history_use_source_web);
                case iOSApp:
                case AndroidApp:
                    return getResources().getString(R.string.coupon_history_use_source_app);
                case LocationWizard:
                    if (ECouponUtils.isGiftCoupon(couponHistory.getCouponKind())) {
                        return getResources().getString(R.string.coupon_history_use_source_location_for_gift_coupon);
                    } else {
                        return getResources().getString(R.string.coupon_history_use_source_location);
                    }
                // Covers Unknown, including null or unrecognised sources, with the generic "used"
                // label.
                default:
                    return getResources().getString(R.string.coupon_history_used);
            }
        }

    }

    /**
     * Exactly one of three cases sets the timestamp and state. A transferred coupon with a status
     * other than Transferred or Received gets an empty state text.
     */
    public void bind(CouponHistory couponHistory) {
        this.couponHistory = couponHistory;
        long timeLong;
        String stateText;

        if (couponHistory.isTransferred()) {
            // A missing transfer time falls back to 0, which the formatters below show as the
            // epoch.
            timeLong = couponHistory.getTransferredDateTime() != null ? couponHistory.getTransferredDateTime().getTimeLong() : 0;

            if (couponHistory.getTransferredStatus() == TransferredStatus.Transferred) {
                stateText = this.getContext().getString(R.string.coupon_history_use_source_transferred);
            } else if (couponHistory.getTransferredStatus() == TransferredStatus.Received) {
                stateText = this.getContext().getString(R.string.coupon_history_use_source_received);
            } else {
                stateText = "";
            }
        } else if (couponHistory.isExpired()) {
            // No null check here: an expired entry must carry an expired time.
            timeLong = couponHistory.getExpiredDateTime().getTimeLong();
            stateText = getResources().getString(R.string.coupon_history_expired);
        } else {
            // Likewise, any entry that is neither transferred nor expired must carry a used time.
            timeLong = couponHistory.getUsedDateTime().getTimeLong();
            stateText = getUseSourceText(couponHistory);
        }

        // The date cell shows two lines, the weekday first and then the month and day.
        String dateDay = String.valueOf(TimeUtils.getDayOfWeek(timeLong));
        String dateMonthDay = TimeUtils.formatDate(timeLong, getResources().getString(com.torlanix.R.string.date_format_mm_dd));
        StringBuilder dateBuilder = new StringBuilder(dateDay).append("\n").append(dateMonthDay);

        dateView.setText(dateBuilder);

        String time = TimeUtils.formatDate(timeLong, getResources().getString(com.torlanix.module.base.R.string.date_format_hh_mm_ss));
        timeView.setText(time);
        couponNameView.setText(couponHistory.getCouponName());
        stateView.setText(stateText);

        UseChannelType usedChannel = UseChannelType.from(couponHistory.getUseChannelType());

        boolean offline = usedChannel == UseChannelType.Offline;

        // Only a non-expired offline coupon that has a barcode gets the icon and becomes tappable.
        if (couponHistory.hasBarcode() && offline && !couponHistory.isExpired()) {

            setClickable(true);
            barcodeView.setVisibility(VISIBLE);

        } else {

            // The framework's setOnClickListener turns clicking back on, so calling
            // setOnCouponHistoryItemClickListener after bind undoes this.
            setClickable(false);
            barcodeView.setVisibility(GONE);

        }

    }

    /**
     * The listener reads couponHistory at tap time, so a tap before any bind would dereference
     * null.
     */
    public void setOnCouponHistoryItemClickListener(OnCouponHistoryItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(
                        couponHistory.getCouponId(),
                        couponHistory.getCouponDetailId(),
                        couponHistory.getCouponType(),
                        couponHistory.getVerificationType());
            }
        });
    }

    public interface OnCouponHistoryItemClickListener {

        void onItemClick(long couponId, long couponDetailId, CouponType type, CouponVerificationType verificationType);

    }

    /**
     * Static accessor for the entry last bound to the given card.
     */
    public static CouponHistory getCouponHistory(CouponHistoryItemHistoryView couponHistoryItemHistoryView) {
        return couponHistoryItemHistoryView.couponHistory;
    }

}
