/*
 * Builds the point exchange list screen's graph from the activity and a disposal helper, then
 * injects the activity. The bound activity also serves as the presenter's context and feeds the
 * module's providers.
 */
package com.torlanix.module.coupon.ui.point;

import com.torlanix.base.retrofit.CompositeDisposableHelper;

import dagger.BindsInstance;
import dagger.Subcomponent;

/**
 * The point exchange list screen's graph, a subcomponent of the coupon component.
 */
@Subcomponent(modules = PointExchangeListModule.class)
public interface PointExchangeListComponent {

	void inject(CouponPointExchangeListActivity activity);

	@Subcomponent.Builder
	interface Builder {
		@BindsInstance
		Builder activity(CouponPointExchangeListActivity activity);

		@BindsInstance
		Builder compositeDisposableHelper(CompositeDisposableHelper compositeDisposableHelper);

		PointExchangeListComponent build();
	}
}
