/*
 * Binds one product pager view holder layout. bind looks up forty-one child views by resource ID
 * under a given root view, one at a time in a fixed order, and builds an immutable holder only if
 * every lookup succeeds. The holder exposes each found view, plus the root cast to LinearLayout,
 * through public final fields. The first missing view ends the search: its resource name is
 * resolved from the last ID tried, reported through ErrorReporter.report, and null is returned
 * instead of a binding. Callers must null-check the result before reading any field, and getRoot
 * hands back the same root so the holder satisfies ViewBinding.
 */
package com.torlanix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlanix.R;
import com.torlanix.base.views.custom.FavoriteButton;
import com.torlanix.base.views.custom.IconTextView;
import com.torlanix.customfield.productpage.ProductPageCustomFieldView;
import com.torlanix.product.firstscreen.ui.ProductTagView;
import com.torlanix.product.firstscreen.ui.VirtualProductDescriptionView;
import com.torlanix.product.firstscreen.ui.imagepagerv2.ImagePagerV2;
import com.torlanix.product.ui.ProductPriceView;
import com.torlanix.productcard.view.salepagegroup.SalePageGroupView;

import obfuscated.crypto.ErrorReporter;

/**
 * Holds direct references to views so callers can reach them without repeated ID lookups. Every
 * field is final and assigned once in the constructor, so a holder never changes after bind
 * returns it.
 */
public final class ViewholderProductPagerBinding implements ViewBinding {

  public final VirtualProductDescriptionView customVirtualProductDescriptionView;

  /**
   * A ConstraintLayout Barrier is a helper that positions other views and draws nothing, yet bind
   * still treats it as required: if it is absent, no binding is produced.
   */
  public final Barrier priceBarrier;

  public final TextView productOrderTypeDescription;

  public final TextView productPartialPickupLimitDescription;

  public final TextView productPartialPickupLimitTitle;

  /**
   * Typed as plain View because bind requests this ID as a View, so only View methods are
   * available through this field.
   */
  public final View productRegularOrderDivider;

  public final TextView productWhatIsThisOrder;

  public final TextView regularOrderInstructionTitle;

  public final SalePageGroupView salePageGroupLayout;

  /**
   * Second required Barrier; like priceBarrier, its absence alone makes bind return null.
   */
  public final Barrier shippingTypeBarrier;

  public final TextView onlyInStoreHint;

  public final FrameLayout onlyInStoreHintArea;

  public final TextView buyerListTextView;

  /**
   * Custom field view from the product page custom field package, bound under the
   * viewholder_product_pager_custom_field ID.
   */
  public final ProductPageCustomFieldView customField;

  public final LinearLayout excludeEcouponDetailLayout;

  public final TextView excludeEcouponDetailTextView;

  public final LinearLayout excludeEcouponLayout;

  public final TextView excludeEcouponTextView;

  public final LinearLayout excludeLoyaltyPointLayout;

  public final TextView excludeLoyaltyPointTextView;

  /**
   * Field name differs in case from its ID, viewholder_product_pager_FavoritePopBox; the lookup in
   * bind uses the ID exactly as spelled.
   */
  public final FavoriteButton favoritePopBox;

  public final ConstraintLayout headerView;

  /**
   * Image pager found under the ID ending in image_pager_v2; the field drops that suffix, so
   * search for the ID, not the field name, when editing the layout.
   */
  public final ImagePagerV2 imagePager;

  public final LinearLayout infoLayout;

  public final ConstraintLayout pagerLayout;

  public final LinearLayout onSaleContainer;

  public final TextView onSaleTextView;

  public final ProductPriceView priceLayout;

  public final LinearLayout purchaseExtraThresholdLayout;

  public final TextView purchaseExtraThresholdTextView;

  public final TextView shippingInfoTextView;

  public final TextView shippingTypeTextView;

  /**
   * Arrow of the points pay block, typed as the custom IconTextView rather than a plain TextView.
   */
  public final IconTextView pointsPayArrow;

  public final ConstraintLayout pointsPayContent;

  public final TextView pointsPayDescription;

  public final TextView pointsPayTitle;

  /**
   * Typed as ProductTagView, not TextView, so it carries whatever API that view class offers.
   */
  public final ProductTagView pointsPayType;

  public final TextView soldAmountTextView;

  public final TextView stockTextView;

  public final TextView storeButton;

  public final FrameLayout storeButtonContainer;

  /**
   * The view passed to bind, cast to LinearLayout; it is the parent searched for every other field
   * and the value getRoot returns.
   */
  public final LinearLayout rootLayout;

  /**
   * Stores each reference exactly as given and checks none for null. bind calls it only after all
   * forty-one lookups returned non-null, so any other caller passing null would leave a null field
   * behind.
   */
  public ViewholderProductPagerBinding(LinearLayout rootLayout,
      VirtualProductDescriptionView customVirtualProductDescriptionView,
      Barrier priceBarrier,
      TextView productOrderTypeDescription,
      TextView productPartialPickupLimitDescription,
      TextView productPartialPickupLimitTitle,
      View productRegularOrderDivider,
      TextView productWhatIsThisOrder,
      TextView regularOrderInstructionTitle,
      SalePageGroupView salePageGroupLayout,
      Barrier shippingTypeBarrier,
      TextView onlyInStoreHint,
      FrameLayout onlyInStoreHintArea,
      TextView buyerListTextView,
      ProductPageCustomFieldView customField,
      LinearLayout excludeEcouponDetailLayout,
      TextView excludeEcouponDetailTextView,
      LinearLayout excludeEcouponLayout,
      TextView excludeEcouponTextView,
      LinearLayout excludeLoyaltyPointLayout,
      TextView excludeLoyaltyPointTextView,
      FavoriteButton favoritePopBox,
      ConstraintLayout headerView,
      ImagePagerV2 imagePager,
      LinearLayout infoLayout,
      ConstraintLayout pagerLayout,
      LinearLayout onSaleContainer,
      TextView onSaleTextView,
      ProductPriceView priceLayout,
      LinearLayout purchaseExtraThresholdLayout,
      TextView purchaseExtraThresholdTextView,
      TextView shippingInfoTextView,
      TextView shippingTypeTextView,
      IconTextView pointsPayArrow,
      ConstraintLayout pointsPayContent,
      TextView pointsPayDescription,
      TextView pointsPayTitle,
      ProductTagView pointsPayType,
      TextView soldAmountTextView,
      TextView stockTextView,
      TextView storeButton,
      FrameLayout storeButtonContainer) {
    // Plain assignments with no dependency between them, so their order has no effect; each
    // parameter must still land in the field of the same name.
    this.rootLayout = rootLayout;
    this.customVirtualProductDescriptionView = customVirtualProductDescriptionView;
    this.priceBarrier = priceBarrier;
    this.productOrderTypeDescription = productOrderTypeDescription;
    this.productPartialPickupLimitDescription = productPartialPickupLimitDescription;
    this.productPartialPickupLimitTitle = productPartialPickupLimitTitle;
    this.productRegularOrderDivider = productRegularOrderDivider;
    this.productWhatIsThisOrder = productWhatIsThisOrder;
    this.regularOrderInstructionTitle = regularOrderInstructionTitle;
    this.salePageGroupLayout = salePageGroupLayout;
    this.shippingTypeBarrier = shippingTypeBarrier;
    this.onlyInStoreHint = onlyInStoreHint;
    this.onlyInStoreHintArea = onlyInStoreHintArea;
    this.buyerListTextView = buyerListTextView;
    this.customField = customField;
    this.excludeEcouponDetailLayout = excludeEcouponDetailLayout;
    this.excludeEcouponDetailTextView = excludeEcouponDetailTextView;
    this.excludeEcouponLayout = excludeEcouponLayout;
    this.excludeEcouponTextView = excludeEcouponTextView;
    this.excludeLoyaltyPointLayout = excludeLoyaltyPointLayout;
    this.excludeLoyaltyPointTextView = excludeLoyaltyPointTextView;
    this.favoritePopBox = favoritePopBox;
    this.headerView = headerView;
    this.imagePager = imagePager;
    this.infoLayout = infoLayout;
    this.pagerLayout = pagerLayout;
    this.onSaleContainer = onSaleContainer;
    this.onSaleTextView = onSaleTextView;
    this.priceLayout = priceLayout;
    this.purchaseExtraThresholdLayout = purchaseExtraThresholdLayout;
    this.purchaseExtraThresholdTextView = purchaseExtraThresholdTextView;
    this.shippingInfoTextView = shippingInfoTextView;
    this.shippingTypeTextView = shippingTypeTextView;
    this.pointsPayArrow = pointsPayArrow;
    this.pointsPayContent = pointsPayContent;
    this.pointsPayDescription = pointsPayDescription;
    this.pointsPayTitle = pointsPayTitle;
    this.pointsPayType = pointsPayType;
    this.soldAmountTextView = soldAmountTextView;
    this.stockTextView = stockTextView;
    this.storeButton = storeButton;
    this.storeButtonContainer = storeButtonContainer;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers get the
   * concrete root type without casting.
   */
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Entry point that turns an inflated root view into a binding, or into null if any required
   * child is absent. Nothing is cached, so each call repeats all the lookups.
   */
  public static ViewholderProductPagerBinding bind(View rootView) {
    // Declared outside the labeled block so it still holds the ID of the failed lookup once a
    // break leaves the block. For example, if the price barrier is missing, id equals
    // R.id.price_barrier when control reaches the getResourceName call.
    int id;
    // break missingId jumps to the first statement after this block, which is the reporting path.
    // The success path never leaves the block normally, because it returns from inside it.
    missingId: {
      id = R.id.custom_virtual_product_description_view;
      // ViewBindings.findChildViewById looks among rootView's descendants and returns null when
      // nothing has the ID. Its generic result is cast to the declared variable type, so a view of
      // the wrong class under this ID throws ClassCastException here instead of reaching the null
      // check.
      VirtualProductDescriptionView customVirtualProductDescriptionView = ViewBindings.findChildViewById(rootView, id);
      // Same pattern for every view below: assign id, look up, and break on null. The first absent
      // view stops the search, so later views are never looked up and only one missing ID is ever
      // reported.
      if (customVirtualProductDescriptionView == null) {
        break missingId;
      }

      id = R.id.price_barrier;
      Barrier priceBarrier = ViewBindings.findChildViewById(rootView, id);
      if (priceBarrier == null) {
        break missingId;
      }

      id = R.id.product_order_type_description;
      TextView productOrderTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (productOrderTypeDescription == null) {
        break missingId;
      }

      id = R.id.product_partial_pickup_limit_description;
      TextView productPartialPickupLimitDescription = ViewBindings.findChildViewById(rootView, id);
      if (productPartialPickupLimitDescription == null) {
        break missingId;
      }

      // Title and description for the partial pickup limit are looked up separately; either one
      // missing is enough to fail the whole bind.
      id = R.id.product_partial_pickup_limit_title;
      TextView productPartialPickupLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (productPartialPickupLimitTitle == null) {
        break missingId;
      }

      id = R.id.product_regular_order_divider;
      View productRegularOrderDivider = ViewBindings.findChildViewById(rootView, id);
      if (productRegularOrderDivider == null) {
        break missingId;
      }

      id = R.id.product_what_is_this_order;
      TextView productWhatIsThisOrder = ViewBindings.findChildViewById(rootView, id);
      if (productWhatIsThisOrder == null) {
        break missingId;
      }

      id = R.id.regular_order_instruction_title;
      TextView regularOrderInstructionTitle = ViewBindings.findChildViewById(rootView, id);
      if (regularOrderInstructionTitle == null) {
        break missingId;
      }

      id = R.id.sale_page_group_layout;
      SalePageGroupView salePageGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (salePageGroupLayout == null) {
        break missingId;
      }

      id = R.id.shipping_type_barrier;
      Barrier shippingTypeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (shippingTypeBarrier == null) {
        break missingId;
      }

      // From here, IDs carry a viewholder_product prefix that the field names omit, so a field
      // name alone does not match its ID.
      id = R.id.viewholder_product_only_in_store_hint;
      TextView onlyInStoreHint = ViewBindings.findChildViewById(rootView, id);
      if (onlyInStoreHint == null) {
        break missingId;
      }

      id = R.id.viewholder_product_only_in_store_hint_area;
      FrameLayout onlyInStoreHintArea = ViewBindings.findChildViewById(rootView, id);
      if (onlyInStoreHintArea == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_buyer_list_textview;
      TextView buyerListTextView = ViewBindings.findChildViewById(rootView, id);
      if (buyerListTextView == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_custom_field;
      ProductPageCustomFieldView customField = ViewBindings.findChildViewById(rootView, id);
      if (customField == null) {
        break missingId;
      }

      // The e-coupon exclusion layouts and their text views are separate required lookups, so
      // removing only the text from the layout still fails the bind.
      id = R.id.viewholder_product_pager_exclude_ecoupon_detail_layout;
      LinearLayout excludeEcouponDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (excludeEcouponDetailLayout == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_exclude_ecoupon_detail_textview;
      TextView excludeEcouponDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (excludeEcouponDetailTextView == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_exclude_ecoupon_layout;
      LinearLayout excludeEcouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (excludeEcouponLayout == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_exclude_ecoupon_textview;
      TextView excludeEcouponTextView = ViewBindings.findChildViewById(rootView, id);
      if (excludeEcouponTextView == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_exclude_loyalty_point_layout;
      LinearLayout excludeLoyaltyPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (excludeLoyaltyPointLayout == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_exclude_loyalty_point_textview;
      TextView excludeLoyaltyPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (excludeLoyaltyPointTextView == null) {
        break missingId;
      }

      // Resource IDs are case sensitive; the capitalised FavoritePopBox part must match the layout
      // exactly or this lookup returns null.
      id = R.id.viewholder_product_pager_FavoritePopBox;
      FavoriteButton favoritePopBox = ViewBindings.findChildViewById(rootView, id);
      if (favoritePopBox == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_headerview;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The field name imagePager drops the v2 suffix of the ID; rename one without the other and
      // they no longer line up.
      id = R.id.viewholder_product_pager_image_pager_v2;
      ImagePagerV2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_layout;
      ConstraintLayout pagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_onsale_container;
      LinearLayout onSaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (onSaleContainer == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_onsale_textview;
      TextView onSaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (onSaleTextView == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_price_layout;
      ProductPriceView priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_purchase_extra_threshold_layout;
      LinearLayout purchaseExtraThresholdLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseExtraThresholdLayout == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_purchase_extra_threshold_textview;
      TextView purchaseExtraThresholdTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseExtraThresholdTextView == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_shipping_info_textview;
      TextView shippingInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (shippingInfoTextView == null) {
        break missingId;
      }

      id = R.id.viewholder_product_pager_shipping_type_textview;
      TextView shippingTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (shippingTypeTextView == null) {
        break missingId;
      }

      // Five points pay views follow; all are required, so hiding that block must be done by
      // visibility rather than by removing views from the layout.
      id = R.id.viewholder_product_points_pay_arrow;
      IconTextView pointsPayArrow = ViewBindings.findChildViewById(rootView, id);
      if (pointsPayArrow == null) {
        break missingId;
      }

      id = R.id.viewholder_product_points_pay_content;
      ConstraintLayout pointsPayContent = ViewBindings.findChildViewById(rootView, id);
      if (pointsPayContent == null) {
        break missingId;
      }

      id = R.id.viewholder_product_points_pay_description;
      TextView pointsPayDescription = ViewBindings.findChildViewById(rootView, id);
      if (pointsPayDescription == null) {
        break missingId;
      }

      id = R.id.viewholder_product_points_pay_title;
      TextView pointsPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointsPayTitle == null) {
        break missingId;
      }

      id = R.id.viewholder_product_points_pay_type;
      ProductTagView pointsPayType = ViewBindings.findChildViewById(rootView, id);
      if (pointsPayType == null) {
        break missingId;
      }

      id = R.id.viewholder_product_sold_amount_textview;
      TextView soldAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (soldAmountTextView == null) {
        break missingId;
      }

      id = R.id.viewholder_product_stock_textview;
      TextView stockTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockTextView == null) {
        break missingId;
      }

      id = R.id.viewholder_product_store_button;
      TextView storeButton = ViewBindings.findChildViewById(rootView, id);
      if (storeButton == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all forty-one views were found.
      id = R.id.viewholder_product_store_button_container;
      FrameLayout storeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (storeButtonContainer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many adjacent parameters are
      // TextView, so swapping two of them would still compile and silently cross-wire the fields.
      // The cast throws ClassCastException, which is not reported, if the root is not a
      // LinearLayout, even though every lookup succeeded.
      return new ViewholderProductPagerBinding((LinearLayout) rootView,
          customVirtualProductDescriptionView, priceBarrier, productOrderTypeDescription,
          productPartialPickupLimitDescription, productPartialPickupLimitTitle,
          productRegularOrderDivider, productWhatIsThisOrder, regularOrderInstructionTitle,
          salePageGroupLayout, shippingTypeBarrier, onlyInStoreHint, onlyInStoreHintArea,
          buyerListTextView, customField, excludeEcouponDetailLayout, excludeEcouponDetailTextView,
          excludeEcouponLayout, excludeEcouponTextView, excludeLoyaltyPointLayout,
          excludeLoyaltyPointTextView, favoritePopBox, headerView, imagePager, infoLayout,
          pagerLayout, onSaleContainer, onSaleTextView, priceLayout, purchaseExtraThresholdLayout,
          purchaseExtraThresholdTextView, shippingInfoTextView, shippingTypeTextView,
          pointsPayArrow, pointsPayContent, pointsPayDescription, pointsPayTitle, pointsPayType,
          soldAmountTextView, stockTextView, storeButton, storeButtonContainer);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/price_barrier for the earlier example. Because id always comes from an R.id
    // constant, the name lookup resolves.
    String missingId = rootView.getResources().getResourceName(id);
    // The message goes to ErrorReporter.report as a plain string.
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    // A missing view yields null rather than an exception, so every caller of bind must check for
    // null before using the binding or its fields.
    return null;
  }
}
