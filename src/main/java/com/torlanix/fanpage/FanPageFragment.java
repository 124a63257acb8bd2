/*
 * Shows the configured Facebook fan page's posts in a pull-to-refresh list and routes taps on
 * them. On resume with an empty list it logs in to Facebook, stores the returned access token in
 * fanPageHelper and fetches the posts, while a refresh fetches again with the stored token.
 * renderFanPageData keeps the posts that have a status type and builds a new adapter whose click
 * callbacks go to onTextLinkClick and onViewClick. Those pick a destination by click type and post
 * type: an app navigator parsed from the URL, a web or in-app page, a YouTube player, a post
 * detail screen or a full-size photo screen. The post list exists from onCreateView until
 * onDestroyView sets it to null.
 */
package com.torlanix.fanpage;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.analytics.AnalyticsManager;
import com.torlanix.base.helper.YoutubeVideoHelper;
import com.torlanix.base.modulecontract.NaviClassifierProvider;
import com.torlanix.base.modulecontract.NaviInfoClassifier;
import com.torlanix.base.modulecontract.navigator.INavigator;
import com.torlanix.base.retrofit.NySubscriber;
import com.torlanix.base.views.appcompat.PullToRefreshFragmentV3;
import com.torlanix.base.views.custom.NySwipeRefreshLayout;
import com.torlanix.core.analytics.facebook.FbComponent;
import com.torlanix.core.global.config.NyConfigV2;
import com.torlanix.core.model.config.data.Modules;
import com.torlanix.core.model.facebook.FBContainer;
import com.torlanix.core.model.facebook.FBData;
import com.torlanix.core.model.facebook.FBLogin;
import com.torlanix.core.ui.UnitConverter;
import com.torlanix.fanpage.event.FanpageTextLinkClickEvent;
import com.torlanix.fanpage.event.FanpageViewClickEvent;
import com.torlanix.floatingtoolbox.view.OnScrollToTopListener;
import com.torlanix.floatingtoolbox.view.ScrollableFragment;
import com.torlanix.helper.FanPageHelper;
import com.torlanix.helper.HyperlinkPattern;
import com.torlanix.utils.ActivityNavUtils;
import com.torlanix.utils.TargetUtils;
import com.torlanix.views.TorlanixEmptyView;
import com.torlanix.web.NavigatorManagerUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.reactivestreams.Publisher;

public class FanPageFragment extends PullToRefreshFragmentV3 implements OnScrollToTopListener, ScrollableFragment {

	public RecyclerView recyclerView;
	public TorlanixEmptyView emptyView;
	public FrameLayout progressContainer;
	/**
	 * Created in onCreateView and set to null in onDestroyView; renderFanPageData and onResume use
	 * it in between.
	 */
	public List<FBData> fbDataList;
    /**
     * Created in onCreate and handed to each adapter; it holds the token stored after login, which
     * refresh and the photo screen read.
     */
    public FanPageHelper fanPageHelper;

	/**
	 * Used when the fragment is nested in a parent fragment: 16dp on both sides, 12dp below every
	 * item and the mmiddle_space dimension above the first item only.
	 */
	public static class FanPageHomeDecoration extends RecyclerView.ItemDecoration {

		public final int topSpacing;
		public int bottomSpacing;
		public final int sideSpacing;

		public FanPageHomeDecoration(Resources resources) {
			sideSpacing = UnitConverter.INSTANCE.dpToPx(16f, resources.getDisplayMetrics());
			topSpacing = (int) resources.getDimension(com.torlanix.module.base.R.dimen.mmiddle_space);
			bottomSpacing = UnitConverter.INSTANCE.dpToPx(12f, resources.getDisplayMetrics());
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);
			int itemPosition = parent.getChildAdapterPosition(view);
			// Only adapter position 0 gets top spacing, so items are separated by bottomSpacing
			// alone. Example: if the dimension resolves to 8px, item 0 gets 8px above it and item
			// 1 gets none.
			if (itemPosition == 0) {
				outRect.set(sideSpacing, topSpacing, sideSpacing, bottomSpacing);
			} else {
				outRect.set(sideSpacing, 0, sideSpacing, bottomSpacing);
			}
		}
	}

	/**
	 * Used when the fragment has no parent; its offsets are computed the same way as in
	 * FanPageHomeDecoration.
	 */
	public static class FanPageNormalDecoration extends RecyclerView.ItemDecoration {

		public final int topSpacing;
		public int bottomSpacing;
		public final int sideSpacing;

		public FanPageNormalDecoration(Resources resources) {
			sideSpacing = UnitConverter.INSTANCE.dpToPx(16f, resources.getDisplayMetrics());
			topSpacing = (int) resources.getDimension(com.torlanix.module.base.R.dimen.mmiddle_space);
			bottomSpacing = UnitConverter.INSTANCE.dpToPx(12f, resources.getDisplayMetrics());
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);
			int itemPosition = parent.getChildAdapterPosition(view);
			if (itemPosition == 0) {
				outRect.set(sideSpacing, topSpacing, sideSpacing, bottomSpacing);
			} else {
				outRect.set(sideSpacing, 0, sideSpacing, bottomSpacing);
			}
		}
	}

    /**
     * onResume reads this flag to decide whether to set the action bar title.
     */
    public static final FanPageFragment newInstance(boolean isModifyTitle) {
        FanPageFragment fragment = new FanPageFragment();
        Bundle args = new Bundle();
        args.putBoolean("bundle.ismodifytitle", isModifyTitle);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public void scrollToTop() {
		recyclerView.smoothScrollToPosition(0);
	}

	/**
	 * Shows the progress overlay while the URL is handled. A navigator parsed from the URL is used
	 * directly; otherwise the URL goes to FanPageRedirectHelper with openRedirectedUrl as its
	 * callback, and that callback hides the overlay. Without a classifier the overlay is hidden
	 * and nothing opens.
	 */
	public final void openNavigatorUrl(String url) {
		progressContainer.setVisibility(View.VISIBLE);

		INavigator iNavigator;
		NaviInfoClassifier classifier = NaviClassifierProvider.getClassifier();
		if (classifier == null) {
			progressContainer.setVisibility(View.GONE);
			return;
		} else {
			iNavigator = classifier.parse(url);
		}

		if (iNavigator != null) {
			iNavigator.navigate(getActivity());
			progressContainer.setVisibility(View.GONE);
		} else {
			new FanPageRedirectHelper(requireContext()).redirect(url, this::openRedirectedUrl);
		}
	}

	/**
	 * Clears the list, then either shows the empty view when the response has no posts, or refills
	 * the list with the posts whose status type is non-null and installs a new adapter. If every
	 * post lacks a status type, the list shows empty but the empty view stays hidden.
	 */
	public final void renderFanPageData(FBContainer resp) {
		fbDataList.clear();

		if (resp.data.size() == 0) {
			updateEmptyView();
			progressContainer.setVisibility(View.GONE);
			return;
		}

		emptyView.hide();
		for (int i = 0; i < resp.data.size(); i++) {
			if (resp.data.get(i).getStatusType() != null) {
				fbDataList.add(resp.data.get(i));
			}
		}
		// A new adapter is built on each render, holding the same list instance that was just
		// refilled.
		FanPageBaseAdapter adapter = new FanPageBaseAdapter(fbDataList, fanPageHelper);
		adapter.setOnTextLinkClickListener(this::onTextLinkClick);
		adapter.setOnViewClickListener(this::onViewClick);
		recyclerView.setAdapter(adapter);
		progressContainer.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}

	/**
	 * Expects a non-null type and matches exactly "link" or "video".
	 */
	public final boolean isLinkOrVideoType(String type) {
		return type.equals("link") || type.equals("video");
	}

	public final boolean isYoutubeUrl(String url) {
		// A null URL is passed as an empty string, so YoutubeVideoHelper always receives a value.
		YoutubeVideoHelper youtubeVideoHelper = new YoutubeVideoHelper(url == null ? "" : url);
		return youtubeVideoHelper.isYoutubeUrl();
	}

	private void updateEmptyView() {
		// A top-level fragment centres the empty view; a nested one pins it to the top with a
		// margin of 100.
		if (getParentFragment() == null) {
			emptyView.setGravityCenter();
		} else {
			emptyView.setMarginTopWithGravityTop(100);
		}
		emptyView.show();
	}

	/**
	 * Callback for FanPageRedirectHelper; after navigating, it hides the overlay that
	 * openNavigatorUrl showed.
	 */
	public final void openRedirectedUrl(String url) {
		navigateToUrl(url);
		progressContainer.setVisibility(View.GONE);
	}

	public final void onTextLinkClick(FanpageTextLinkClickEvent event) {
		String fanPageUrl = event.getUrl();
		this.openNavigatorUrl(fanPageUrl);
	}

	/**
	 * Dispatches on click type: Facebook clicks open a URL through FbComponent, fan-page clicks
	 * open the configured page, link clicks go through openNavigatorUrl, and comment and content
	 * clicks choose between the YouTube player, the post detail screen and, for photos, the large
	 * picture screen.
	 */
	public final void onViewClick(FanpageViewClickEvent event) {
		FBData fbData = event.getData();
		// Post ids are split on underscore. The fallback post URL uses the first part as the page
		// and the second as the post, so "A_B" gives .../A/posts/B, and it needs both parts.
		String[] splitId = fbData.getId().split("_");
		if (event.getClickType() == FanpageViewClickEvent.CLICK_TYPE_FACEBOOK) {
			if (fbData.getType().equals("status")) {
                HyperlinkPattern p = new HyperlinkPattern("\\b(https?|http)://[-a-zA-Z0-9\u4e00-\u9fa5+&@#/%?=~_|!:,.;]*" +
                        "[-a-zA-Z0-9\u4e00-\u9fa5+&@#/%=~_|]");
                Matcher m = p.matcher(fbData.getMessage());
                if (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    String url = fbData.getMessage().substring(start, end);
					FbComponent.getInstance().openUrl(getActivity(), url);
                } else {
					FbComponent.getInstance().openUrl(getActivity(), "https://www.facebook.com/" + splitId[0] + "/posts/" + splitId[1]);
                }
            } else if (fbData.getType().equals("link") || fbData.getType().equals("video")) {
				FbComponent.getInstance().openUrl(getActivity(), fbData.getLink());
            } else {
				FbComponent.getInstance().openUrl(getActivity(), fbData.getLink());
            }
        } else if (event.getClickType() == FanpageViewClickEvent.CLICK_TYPE_FAN_PAGE) {
			// Builds the page address from http and the configured display name.
			String facebookUrl = "http://www.facebook.com/" + NyConfigV2.INSTANCE.getModuleSetting(Modules.FacebookPage).getDisplayName();
			openFacebookUrl(facebookUrl);
        }  else if (event.getClickType() == FanpageViewClickEvent.CLICK_TYPE_LINK) {
        	String linkUrl = fbData.getLink();
            openNavigatorUrl(linkUrl);
		} else if (event.getClickType() == FanpageViewClickEvent.CLICK_TYPE_COMMENT) {
			// Comment taps open YouTube links in the player and everything else in post detail
			// with comments shown. Content taps do the same without comments, but only for link
			// and video posts.
			if (isYoutubeUrl(fbData.getLink())) {
				openYoutubeVideo(fbData);
            } else {
                openFbPostDetail(fbData, true);
            }
        } else if (event.getClickType() == FanpageViewClickEvent.CLICK_TYPE_CONTENT) {
			if (isLinkOrVideoType(fbData.getType())) {
				if (isYoutubeUrl(fbData.getLink())) {
					openYoutubeVideo(fbData);
                } else {
                    openFbPostDetail(fbData, false);
                }
            } else if (fbData.getType().equals("photo")) {
				// The photo screen gets the stored access token and the post id as extras.
				Intent imgIntent = new Intent(getActivity(), FanPageLargePicActivity.class);
                imgIntent.putExtra("token", fanPageHelper.getAccessToken());
                imgIntent.putExtra("id", fbData.getId());
                startActivity(imgIntent);
            }
        }
	}

    public final void openYoutubeVideo(FBData fbData) {
		// Opens the player with the video id from YoutubeVideoHelper, and does nothing when no id
		// is found.
		YoutubeVideoHelper youtubeVideoHelper = new YoutubeVideoHelper(fbData.getLink() == null ? "" : fbData.getLink());
        String url = youtubeVideoHelper.getVideoId();
        if (url != null)
			ActivityNavUtils.navigateToYoutubePlayer(getActivity(), url);
	}

	public final void openFbPostDetail(FBData fbData, boolean isShowComment) {
		ActivityNavUtils.navigateToFbPostDetail(getActivity(), fbData, isShowComment);
	}

	public final void openFacebookUrl(String facebookUrl) {
		ActivityNavUtils.navigateToWebPage(getActivity(), facebookUrl);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fanPageHelper = new FanPageHelper();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With attachToRoot true, inflate returns the refresh layout from createRefreshLayout,
		// which the NySwipeRefreshLayout cast below relies on.
		View view = inflater.inflate(com.torlanix.R.layout.fanpage_layout, this.createRefreshLayout(inflater, container), true);
		this.initRefreshLayout();
		this.emptyView = (TorlanixEmptyView) view.findViewById(com.torlanix.R.id.fanpage_emptyview);
		this.recyclerView = (RecyclerView) view.findViewById(com.torlanix.R.id.fanpage_recyclerview);
		((NySwipeRefreshLayout) view).setScrollableChild(recyclerView);
		progressContainer = (FrameLayout) view.findViewById(com.torlanix.R.id.fan_page_progressbar_container);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Created here rather than in onCreate, so each new view starts with an empty list and
		// onResume fetches again.
		fbDataList = new ArrayList<>();

		// The decoration depends on whether the fragment is nested inside a parent fragment.
		if (getParentFragment() == null) {
			recyclerView.addItemDecoration(new FanPageNormalDecoration(getResources()));
		} else {
			recyclerView.addItemDecoration(new FanPageHomeDecoration(getResources()));
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		fbDataList = null;
	}

	@Override
	public void onRefresh() {
		// Reuses the token from the last login, and stopRefreshing runs before the new posts
		// render.
		addDisposable(FbComponent.getInstance().getFanPagePosts(NyConfigV2.INSTANCE.getModuleSetting(Modules.FacebookPage).getDisplayName(), fanPageHelper.getAccessToken()).subscribeWith(new NySubscriber<FBContainer>() {

            @Override
            public void onNext(FBContainer response) {
                stopRefreshing();
                renderFanPageData(response);
            }

		}));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getParentFragment() == null) {
			AnalyticsManager.requireInstance().trackPageView(getString(com.torlanix.module.base.R.string.fa_fan_page), null, null);
		}
		// Requests portrait orientation on each resume.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (getArguments().getBoolean("bundle.ismodifytitle")) {
			setActionBarTitle(com.torlanix.R.string.sidebar_fanpage);
		}

        // Posts already shown skip the network, and only the overlay and list visibility are
        // restored.
        if (fbDataList.size() > 0) {
            progressContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
			return;
        }

		// The login runs first and the post fetch is chained in flatMap, so the token is stored in
		// fanPageHelper before getFanPagePosts reads it.
		final Flowable<FBContainer> flow =
				FbComponent.getInstance().login(getString(com.torlanix.R.string.fb_app_id), "0")
						.flatMap(new Function<FBLogin, Publisher<FBContainer>>() {
							@Override
							public Flowable<FBContainer> apply(FBLogin fbLogin) throws Exception {
								fanPageHelper.setAccessToken(fbLogin.getAccessToken());
								return FbComponent.getInstance().getFanPagePosts(NyConfigV2.INSTANCE.getModuleSetting(Modules.FacebookPage).getDisplayName(), fanPageHelper.getAccessToken());
							}
						});

		addDisposable(flow.subscribeWith(new NySubscriber<FBContainer>() {

            @Override
            public void onNext(FBContainer response) {
                renderFanPageData(response);
            }

		}));
	}

	@Override
	public void onStart() {
		super.onStart();

        if (getParentFragment() == null) {
			sendGaScreenName(getString(com.torlanix.module.base.R.string.ga_fanpage_list_page));
		}
	}

	/**
	 * Tries the parsed navigator first, then in-app handling for URLs that TargetUtils accepts,
	 * then a plain web page; without a classifier nothing happens.
	 */
	public final void navigateToUrl(String linkUrl) {
		INavigator iNavigator;
		NaviInfoClassifier classifier = NaviClassifierProvider.getClassifier();
		if (classifier == null) {
			return;
		} else {
			iNavigator = classifier.parse(linkUrl);
		}


        if (iNavigator != null){
            iNavigator.navigate(getActivity());
        } else if (TargetUtils.isTargetUrl(linkUrl, false)) {
            NavigatorManagerUtils.navigateToUrl(getActivity(), linkUrl);
        } else {
			openFacebookUrl(linkUrl);
        }
	}

    @Override
    public View getScrollableChild() {
        return recyclerView;
    }
}
