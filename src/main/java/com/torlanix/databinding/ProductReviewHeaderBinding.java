/*
 * Ties layout views to fields. bind looks up the two text views by id under a root that must be a
 * LinearLayout. The private constructor stores them together with that root, and getRoot returns
 * the root.
 */
package com.torlanix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.torlanix.R;

/** The views of layout product_review_header: the average stars and the review count link. */
public final class ProductReviewHeaderBinding implements ViewBinding {

  public final TextView textViewStarAvgCount;

  public final TextView reviewTitleTextView;

  private final LinearLayout rootView;

  private ProductReviewHeaderBinding(LinearLayout rootView, TextView textViewStarAvgCount, TextView reviewTitleTextView) {
    this.rootView = rootView;
    this.textViewStarAvgCount = textViewStarAvgCount;
    this.reviewTitleTextView = reviewTitleTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The cast throws ClassCastException if rootView is not a LinearLayout. findViewById returns
   * null for an id the layout lacks, and that null is stored without a check.
   */
  public static ProductReviewHeaderBinding bind(View rootView) {
    return new ProductReviewHeaderBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.text_view_star_avg_count), rootView.findViewById(R.id.review_title_text_view));
  }
}
