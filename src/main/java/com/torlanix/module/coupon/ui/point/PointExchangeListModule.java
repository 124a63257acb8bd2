/*
 * Creates the list adapter, the points repository and a wallet launcher store. Nothing here is
 * scoped, so each request gets a new instance.
 */
package com.torlanix.module.coupon.ui.point;

import com.torlanix.core.global.config.locale.NyLocaleConfig;
import com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointRepo;
import com.torlanix.wallet.WalletLauncherStore;

import dagger.Module;
import dagger.Provides;

/**
 * What the point exchange list screen injects besides its presenter.
 */
@Module
public class PointExchangeListModule {

	@Provides
	public CouponPointExchangeListAdapter provideAdapter(CouponPointExchangeListActivity activity) {
		return new CouponPointExchangeListAdapter(activity);
	}

	@Provides
	public MemberLoyaltyPointRepo provideMemberLoyaltyPointRepo(CouponPointExchangeListActivity activity) {
		// The points repository that the exchange list repo's injected constructor takes, built on
		// a NyLocaleConfig of the activity.
		return new MemberLoyaltyPointRepo(new NyLocaleConfig(activity));
	}

	@Provides
	public WalletLauncherStore provideWalletLauncherStore() {
		return new WalletLauncherStore();
	}
}
