/*
 * Holds one coupon's data in memory and exposes it through the IECoupon interface and a set of
 * extra queries. The nested Builder collects values in public fields, seeded with defaults, and
 * its build method passes itself to the constructor, which copies each value across in one pass.
 * Most methods return a field, sometimes under a different interface name. The others derive an
 * answer: the coupon type comes from discountTypeDef through ECouponUtils, and name-based traits
 * come from couponName and scopeCode through CouponManager. The built object stays mutable through
 * its public fields and a few setters, and EMPTY is one instance made from the Builder defaults
 * alone.
 */
package com.torlanix.module.coupon.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.core.model.date.TorlanixDate;
import com.torlanix.core.model.ecoupon.IECoupon;
import com.torlanix.data.model.ecoupon.MemberTierLevel;
import com.torlanix.data.model.ecoupon.v2.CouponType;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.ecoupon.helper.ECouponUtils;
import com.torlanix.module.coupon.service.CouponDataUsageType;
import com.torlanix.module.coupon.service.CouponManager;
import com.torlanix.module.coupon.ui.use.offline.wrapper.LegacyCouponVerificationType;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * State lives in public fields that any caller can read or overwrite after construction, and
 * couponIdentifier is the only final field. Several IECoupon methods read fields under other
 * names: isOnline reads isOnlineRedeem, isAppOnlyRedeem reads isAppOnly, and getDiscountPrice
 * reads price.
 */
public class Coupon implements IECoupon {

    /**
     * Built from untouched Builder defaults, so price, threshold and maxDiscountLimit are
     * BigDecimal.ZERO, applicableStoreIds is the immutable empty list, expireSeconds is boxed 0
     * and the status is null. This single instance is shared by every caller, so a write to any of
     * its public fields changes it for all of them.
     */
    public static final Coupon EMPTY = new Builder().build();

    public String title;

    public String description;

    public String imageUrl;

    public int amount;

    /**
     * The Builder starts this at BigDecimal.ZERO. getDiscountPrice returns it as the IECoupon
     * discount price.
     */
    @NonNull
    public BigDecimal price;

    @Nullable
    public TorlanixDate useStartDate;

    @Nullable
    public TorlanixDate useEndDate;

    @Nullable
    public TorlanixDate collectStartDate;

    @Nullable
    public TorlanixDate collectEndDate;

    /**
     * Stored in eCouponStatus and returned by getStatus. Builder.status starts as null, so a
     * coupon built without setStatus reports null, not UNKNOWN.
     */
    public enum Status {
        USED,
        COLLECTED,
        EXCHANGED,
        AVAILABLE,
        FIRST_DOWNLOAD_NOT_QUALIFIED,
        FIRST_DOWNLOAD_DEVICE_COLLECTED,
        NO_MORE_COUPONS,
        NO_MORE_COUPONS_EXCHANGE,
        BEFORE_USE_TIME,
        AFTER_USE_TIME,
        BEFORE_COLLECT_TIME,
        AFTER_COLLECT_TIME,
        CAN_POINT_EXCHANGE,
        POINT_NOT_ENOUGH,
        COUPON_CANNOT_GET_POINT_INFO,
        PRE_LOAD,
        UNQUALIFIED,
        UNKNOWN
    }

    /**
     * Read by getCouponId. getSerialNumber does not read this field; it returns issuedCount.
     */
    public long serialNumber;

    public int quantity;

    @Nullable
    public String bannerUrl;

    @Nullable
    public String couponName;

    public String sellerName;

    @Nullable
    public String ecouponRemark;

    @Nullable
    public String previewText;

    @Nullable
    public String termText;

    @Nullable
    public String ruleCode;

    /**
     * The Builder keeps this as a primitive long that is boxed on copy, so a freshly built coupon
     * holds 0 rather than null when no value was given. Null can only come from setExpireSeconds
     * or a direct write.
     */
    @Nullable
    public Long expireSeconds;

    @Nullable
    public Long externalId;

    @Nullable
    public String externalCode;

    /**
     * This is the value that getSerialNumber returns.
     */
    public long issuedCount;

    /**
     * CouponManager checks this together with couponName in isSpecialCoupon, isSpecialPriceCoupon
     * and isCustomPriceCoupon. For isPercentageType and isFixedType it replaces couponName
     * whenever it is non-null.
     */
    @Nullable
    public String scopeCode;

    /**
     * Defaults to BigDecimal.ZERO through the Builder, but setThreshold stores whatever it is
     * given.
     */
    public BigDecimal threshold;

    /**
     * The only input to isDiscountType, isGiftType, isShippingType and isEcouponCustom, and so
     * also to getCouponType and isOuterRedeemAvailable.
     */
    @Nullable
    public String discountTypeDef;

    /**
     * Can become null through Builder.setMaxDiscountLimit. getECouponMaxDiscountLimit turns null
     * into zero, but a direct read of this field does not.
     */
    public BigDecimal maxDiscountLimit;

    /**
     * Kept apart from discountRate. Each double is filled by its own Builder setter, and nothing
     * in this class derives one from the other.
     */
    public double discountPercent;

    @Nullable
    public String ecouponCustomType;

    @Nullable
    public String couponUseCode;

    public int maxPerUser;

    @Nullable
    public Integer perUserCount;

    public boolean isDownloadable;

    public boolean isReusable;

    public boolean isStackable;

    public int limitCount;

    public String sourceCode;

    /**
     * Copied from Builder.status. The Builder field has a different name.
     */
    public Status eCouponStatus;

    public boolean isClaimed;

    public String pictureUrl;

    @Nullable
    public String extraInfo;

    public BigDecimal discountAmount;

    public int orderLimit;

    @Nullable
    public String couponNote;

    /**
     * Stays null unless Builder.setUsageLimitPerOrder is called, because the Builder gives it no
     * default.
     */
    public Integer usageLimitPerOrder;

    /**
     * Stored exactly as given. getRevisionIndex adds one when it reports it.
     */
    public int revisionIndex;

    public int exchangeLimit;

    /**
     * isAbsoluteValidity and isRelativeValidity compare this case-sensitively against "Absolute"
     * and "Relative". A null or any other text makes both of them false.
     */
    @Nullable
    public String validityType;

    @Nullable
    public Integer exchangeLocationId;

    public boolean isExchangeLocationOnly;

    @Nullable
    public CouponManager.CouponExchangeChannel exchangeChannel;

    /**
     * Receives the Builder's list reference without copying it. The default
     * Collections.emptyList() throws UnsupportedOperationException on add, and
     * setApplicableStoreIds can still store null here.
     */
    @Nullable
    public List<String> applicableStoreIds;

    @Nullable
    public List<MemberTierLevel> memberTierLevels;

    /**
     * The Builder has no matching field, so the constructor leaves this null. Only setLocationList
     * or a direct write fills it.
     */
    @Nullable
    public LocationListDataList locationList;

    public boolean isAppOnly;

    public boolean isCanReuse;

    public boolean isNewStyle;

    public boolean isVerifyRequired;

    /**
     * The Builder produces this from a string through LegacyCouponVerificationType.Companion.from.
     * It stays null if setVerificationType is never called and the Builder field is not written
     * directly.
     */
    public LegacyCouponVerificationType verificationType;

    public boolean outerRedeemFlag;

    public boolean isSpecialFlag;

    public boolean isRedeemable;

    /**
     * The one final field. It is fixed at construction, copied from Builder.couponIdentifier, and
     * has no setter.
     */
    @NonNull
    public final String couponIdentifier;

    public boolean isCalcOnly;

    public boolean isDeleted;

    /**
     * Separate from the enabled field. isEnabledFlag() reads this one, isEnabled() reads enabled,
     * and each has its own Builder setter.
     */
    public boolean isEnabledFlag;

    @Nullable
    public Integer discountLimit;

    @Nullable
    public Boolean isPublic;

    @Nullable
    public Integer sortIndex;

    @Nullable
    public CouponDataUsageType usageType;

    public boolean isRecurring;

    public boolean isMemberOnly;

    /** Given to the member directly (a direct gift), or received as one; nothing the app loads sets them yet. */
    public boolean isDirectGift;
    public boolean isDirectGiftReceived;

    /** Whether the shop lets this coupon be redeemed in one tap (quick redeem). */
    public boolean quickRedeemInfo;

    public boolean isInviteOnly;

    public boolean isStoreRedeem;

    public boolean isOnlineRedeem;

    public boolean isOfflineRedeem;

    public boolean isPointExchange;

    public boolean isPointRedeemable;

    @Nullable
    public String displayTypeName;

    public double discountRate;

    /**
     * Starts false in the Builder and is read by isEnabled(). It is not tied to isEnabledFlag.
     */
    public boolean enabled;

    /**
     * Exposed as IECoupon.isHasNormalCoupon. setHasNormalCoupon can change it after build.
     */
    public boolean normalCouponFlag;

    // The point-exchange list item's warning text, product rules and member card, for the store-picker page
    @Nullable
    public String eCouponCountWarningText;
    public boolean isApplicableForSomeProducts;
    public boolean isProductRequired;
    @Nullable
    public String crmShopMemberCardName;

    public String getDiscountTypeRaw() {
        return discountTypeRaw;
    }

    /**
     * Kept beside discountTypeDef but never read by the type checks. Only getDiscountTypeRaw
     * returns it.
     */
    public String discountTypeRaw;

    public String getCouponUseCode() {
        return couponUseCode;
    }

    public Long getExpireSeconds() {
        return expireSeconds;
    }

    @Nullable
    public TorlanixDate getUseStartDate() {
        return useStartDate;
    }

    public Status getStatus() {
        return eCouponStatus;
    }

    public LocationListDataList getLocationList() {
        return locationList;
    }

    public String getEcouponCustomType() {
        return ecouponCustomType;
    }

    public String getCouponName() {
        return couponName;
    }

    /**
     * Reports the stored value plus one: a Builder value of 0 is reported as 1, and 4 as 5. The
     * stored field stays unchanged, and Integer.MAX_VALUE wraps to Integer.MIN_VALUE under int
     * arithmetic.
     */
    public int getRevisionIndex() {
        return revisionIndex + 1;
    }

    public int getExchangeLimit() {
        return exchangeLimit;
    }

    @Nullable
    public List<String> getApplicableStoreIds() {
        return applicableStoreIds;
    }

    @Nullable
    public TorlanixDate getCollectStartDate() {
        return collectStartDate;
    }

    @Nullable
    public TorlanixDate getCollectEndDate() {
        return collectEndDate;
    }

    @Nullable
    public Long getExternalId() {
        return externalId;
    }

    @Nullable
    public String getExternalCode() {
        return externalCode;
    }

    /**
     * Returns issuedCount, not serialNumber. For example, with serialNumber 1001 and issuedCount
     * 25 this returns 25, while getCouponId returns 1001.
     */
    public long getSerialNumber() {
        return issuedCount;
    }

    public boolean isDownloadable() {
        return isDownloadable;
    }

    public boolean isClaimed() {
        return isClaimed;
    }

    public boolean isNewStyle() {
        return isNewStyle;
    }

    /**
     * True when CouponManager recognises either scopeCode or couponName. Both values are checked,
     * with scopeCode first, and the check stops at the first match.
     */
    public boolean isSpecialCoupon() {
        return CouponManager.isSpecialCoupon(scopeCode) || CouponManager.isSpecialCoupon(couponName);
    }

    /**
     * Exactly one string goes to CouponManager: scopeCode when it is non-null, otherwise
     * couponName. A non-null scopeCode therefore hides couponName completely, even when scopeCode
     * matches nothing and couponName would match.
     */
    public boolean isPercentageType() {
        return CouponManager.isPercentageType(scopeCode != null ? scopeCode : couponName);
    }

    /**
     * Picks its input the same way as isPercentageType: scopeCode when it is non-null, otherwise
     * couponName.
     */
    public boolean isFixedType() {
        return CouponManager.isFixedType(scopeCode != null ? scopeCode : couponName);
    }

    /**
     * Calling equals on the literal keeps a null validityType from throwing; null simply gives
     * false.
     */
    public boolean isAbsoluteValidity() {
        return "Absolute".equals(validityType);
    }

    public boolean isRelativeValidity() {
        return "Relative".equals(validityType);
    }

    /**
     * Combines the price-discount and percent-discount tests from ECouponUtils. It is the first
     * test in getCouponType, so it wins over the gift, shipping and custom checks.
     */
    public boolean isDiscountType() {
        return ECouponUtils.isPriceDiscount(discountTypeDef) || ECouponUtils.isPercentDiscount(discountTypeDef);
    }

    /**
     * Uses the same ECouponUtils test that isOuterRedeemAvailable applies as its first condition.
     */
    public boolean isEcouponCustom() {
        return ECouponUtils.isECouponCustom(discountTypeDef);
    }


    @Nullable
    public Integer getDiscountLimit() {
        return discountLimit;
    }

    public boolean isEnabledFlag() {
        return isEnabledFlag;
    }

    @Nullable
    public CouponDataUsageType getUsageType() {
        return usageType;
    }

    /**
     * Checks couponName first and scopeCode only if couponName does not match. This is the reverse
     * of the order in isSpecialCoupon.
     */
    public boolean isSpecialPriceCoupon() {
        return CouponManager.isSpecialPriceCoupon(couponName) || CouponManager.isSpecialPriceCoupon(scopeCode);
    }

    public int getLimitCount() {
        return limitCount;
    }

    public boolean isGiftType() {
        return ECouponUtils.isGift(discountTypeDef);
    }


    /**
     * Runs the type tests in a fixed order (discount, gift, shipping, custom) and returns the
     * first that passes. If discountTypeDef passes more than one test, the earlier type wins. If
     * it passes none, the result is null.
     */
    @Nullable
    public CouponType getCouponType() {
        if (isDiscountType()) {
            return CouponType.Discount;
        }
        if (isGiftType()) {
            return CouponType.Gift;
        }
        if (isShippingType()) {
            return CouponType.Shipping;
        }
        if (isEcouponCustom()) {
            return CouponType.ECouponCustom;
        }
        return null;
    }

    public boolean isPointRedeemable() {
        return isPointRedeemable;
    }

    public LegacyCouponVerificationType getVerificationType() {
        return verificationType;
    }

    public boolean isCalcOnly() {
        return isCalcOnly;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * All four conditions must hold: a custom type, no online redemption, offline redemption, and
     * outerRedeemFlag set. A custom coupon that is offline-only with the flag gives true; the same
     * coupon with isOnlineRedeem also set gives false. isOuterRedeem returns the raw flag alone.
     */
    public boolean isOuterRedeemAvailable() {
        return ECouponUtils.isECouponCustom(discountTypeDef) && !isOnlineRedeem && isOfflineRedeem && outerRedeemFlag;
    }

    @Override
    public double getDiscountPercent() {
        return discountPercent;
    }

    @Override
    public BigDecimal getDiscountPrice() {
        return price;
    }

    @Override
    public String getDiscountTypeDef() {
        return discountTypeDef;
    }

    /**
     * Turns a null limit into BigDecimal.ZERO, so IECoupon callers always receive a number even
     * after setMaxDiscountLimit(null).
     */
    @Override
    public BigDecimal getECouponMaxDiscountLimit() {
        return maxDiscountLimit != null? maxDiscountLimit : BigDecimal.ZERO;
    }

    @Override
    public Integer getExchangeLocationId() {
        return exchangeLocationId;
    }

    @Nullable
    public String getRuleCode() {
        return ruleCode;
    }

    public boolean isCustomPriceCoupon() {
        return CouponManager.isCustomPriceCoupon(couponName) || CouponManager.isCustomPriceCoupon(scopeCode);
    }

    @Nullable
    public Integer getSortIndex() {
        return sortIndex;
    }

    public boolean isPointExchange() {
        return isPointExchange;
    }

    /**
     * Implements the IECoupon name by reading the isAppOnly field.
     */
    @Override
    public boolean isAppOnlyRedeem() {
        return isAppOnly;
    }

    /**
     * Implements the IECoupon name by reading isExchangeLocationOnly.
     */
    @Override
    public boolean isExchangeLocation() {
        return isExchangeLocationOnly;
    }

    @Override
    public boolean isHasNormalCoupon() {
        return normalCouponFlag;
    }

    @Override
    public boolean isOffline() {
        return isOfflineRedeem;
    }

    @Override
    public boolean isOnline() {
        return isOnlineRedeem;
    }

    @Override
    public boolean isOuterRedeem() {
        return outerRedeemFlag;
    }

    @Nullable
    public String getScopeCode() {
        return scopeCode;
    }

    /**
     * Delegates the whole decision to isQuickRedeemable in CouponQuickRedeemExtKt, passing this
     * coupon. This method does not read the quickRedeemInfo field itself.
     */
    public boolean isQuickRedeem() {
        return CouponQuickRedeemExtKt.isQuickRedeemable(this);
    }

    public BigDecimal getThreshold() {
        return threshold;
    }

    @Nullable
    public Boolean getPublicFlag() {
        return isPublic;
    }

    @Nullable
    public TorlanixDate getUseEndDate() {
        return useEndDate;
    }

    public boolean isRedeemable() {
        return isRedeemable;
    }

    @Nullable
    public CouponManager.CouponExchangeChannel getExchangeChannel() {
        return exchangeChannel;
    }

    public boolean isShippingType() {
        return ECouponUtils.isShipping(discountTypeDef);
    }

    public double getDiscountRate() {
        return discountRate;
    }

    /**
     * Checks couponName alone; scopeCode is not consulted here, unlike in isSpecialCoupon.
     */
    public boolean isTimeLimited() {
        return CouponManager.isTimeLimited(couponName);
    }

    @Nullable
    public String getCouponNote() {
        return couponNote;
    }

    public boolean isDirectGift() {
        return isDirectGift;
    }

    public boolean isDirectGiftReceived() {
        return isDirectGiftReceived;
    }

    public boolean isSpecialFlag() {
        return isSpecialFlag;
    }



    /**
     * Returns serialNumber. This is the only getter that reads that field.
     */
    public long getCouponId() {
        return serialNumber;
    }

    /**
     * Like isTimeLimited, this passes only couponName to CouponManager.
     */
    public boolean isPointLimited() {
        return CouponManager.isPointLimited(couponName);
    }

    public String getDescription() {
        return description;
    }

    /**
     * One of the few setters on the built object. Most other fields are changed by writing the
     * public field directly.
     */
    public void setCouponNote(@Nullable String couponNote) {
        this.couponNote = couponNote;
    }

    @NonNull
    public String getCouponIdentifier() {
        return couponIdentifier;
    }

    /**
     * Changes the IECoupon.isHasNormalCoupon answer after build.
     */
    public void setHasNormalCoupon(boolean normalCouponFlag) {
        this.normalCouponFlag = normalCouponFlag;
    }

    @Nullable
    public List<MemberTierLevel> getMemberTierLevels() {
        return memberTierLevels;
    }

    /**
     * Also changes isOffline and one of the conditions in isOuterRedeemAvailable.
     */
    public void setOfflineRedeem(boolean isOfflineRedeem) {
        this.isOfflineRedeem = isOfflineRedeem;
    }

    @Nullable
    public String getEcouponRemark() {
        return ecouponRemark;
    }

    /**
     * Also changes isOnline. Setting it to true makes isOuterRedeemAvailable false.
     */
    public void setOnlineRedeem(boolean isOnlineRedeem) {
        this.isOnlineRedeem = isOnlineRedeem;
    }

    @Nullable
    public String getPreviewText() {
        return previewText;
    }

    /**
     * Accepts null, unlike the Builder path, which always stores a number.
     */
    public void setExpireSeconds(@Nullable Long expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    @Nullable
    public String getTermText() {
        return termText;
    }

    /**
     * The only setter for locationList, because the constructor never fills it.
     */
    public void setLocationList(@Nullable LocationListDataList locationList) {
        this.locationList = locationList;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    /**
     * Replaces the value the Builder supplied. It is stored as given.
     */
    public void setCollectStartDate(@Nullable TorlanixDate collectStartDate) {
        this.collectStartDate = collectStartDate;
    }

    public Integer getUsageLimitPerOrder() {
        return usageLimitPerOrder;
    }

    public void setCollectEndDate(@Nullable TorlanixDate collectEndDate) {
        this.collectEndDate = collectEndDate;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public int getOrderLimit() {
        return orderLimit;
    }

    /**
     * Copies each Builder field once, with no checks and no copies of the lists, so the coupon
     * shares list objects with the Builder. The fields the Builder lacks (locationList,
     * isDirectGift, isDirectGiftReceived, quickRedeemInfo) keep Java defaults. Calling this
     * directly does the same as Builder.build.
     */
    public Coupon(Builder builder) {
        this.enabled = builder.enabled;
        this.title = builder.title;
        this.description = builder.description;
        this.imageUrl = builder.imageUrl;
        this.amount = builder.amount;
        this.price = builder.price;
        this.couponName = builder.couponName;
        this.useStartDate = builder.useStartDate;
        this.useEndDate = builder.useEndDate;
        this.collectStartDate = builder.collectStartDate;
        this.collectEndDate = builder.collectEndDate;
        this.quantity = builder.quantity;
        this.serialNumber = builder.serialNumber;
        this.eCouponCountWarningText = builder.eCouponCountWarningText;
        this.isApplicableForSomeProducts = builder.isApplicableForSomeProducts;
        this.isProductRequired = builder.isProductRequired;
        this.crmShopMemberCardName = builder.crmShopMemberCardName;
        this.ecouponRemark = builder.ecouponRemark;
        this.ruleCode = builder.ruleCode;
        this.bannerUrl = builder.bannerUrl;
        this.maxPerUser = builder.maxPerUser;
        this.couponUseCode = builder.couponUseCode;
        this.isStackable = builder.isStackable;
        this.limitCount = builder.limitCount;
        this.sellerName = builder.sellerName;
        this.maxDiscountLimit = builder.maxDiscountLimit;
        this.discountAmount = builder.discountAmount;
        this.scopeCode = builder.scopeCode;
        this.issuedCount = builder.issuedCount;
        this.normalCouponFlag = builder.normalCouponFlag;
        this.sourceCode = builder.sourceCode;
        this.eCouponStatus = builder.status;
        this.threshold = builder.threshold;
        this.isPointRedeemable = builder.isPointRedeemable;
        this.isOnlineRedeem = builder.isOnlineRedeem;
        this.isOfflineRedeem = builder.isOfflineRedeem;
        this.isAppOnly = builder.isAppOnly;
        this.isStoreRedeem = builder.isStoreRedeem;
        this.isInviteOnly = builder.isInviteOnly;
        this.isRecurring = builder.isRecurring;
        this.isMemberOnly = builder.isMemberOnly;
        this.discountRate = builder.discountRate;
        this.displayTypeName = builder.displayTypeName;
        this.discountPercent = builder.discountPercent;
        this.discountTypeDef = builder.discountTypeDef;
        this.ecouponCustomType = builder.ecouponCustomType;
        this.isClaimed = builder.isClaimed;
        this.isPointExchange = builder.isPointExchange;
        this.pictureUrl = builder.pictureUrl;
        this.extraInfo = builder.extraInfo;
        // Boxes the Builder's primitive long, so the result is never null here.
        this.expireSeconds = builder.expireSeconds;
        this.orderLimit = builder.orderLimit;
        this.couponNote = builder.couponNote;
        this.revisionIndex = builder.revisionIndex;
        this.exchangeLimit = builder.exchangeLimit;
        this.validityType = builder.validityType;
        this.exchangeLocationId = builder.exchangeLocationId;
        this.isExchangeLocationOnly = builder.isExchangeLocationOnly;
        this.exchangeChannel = builder.exchangeChannel;
        // Shares the Builder's list reference, so later changes to that list through the Builder
        // also show up in this coupon.
        this.applicableStoreIds = builder.applicableStoreIds;
        this.isDownloadable = builder.isDownloadable;
        this.isReusable = builder.isReusable;
        this.memberTierLevels = builder.memberTierLevels;
        this.usageLimitPerOrder = builder.usageLimitPerOrder;
        this.perUserCount = builder.perUserCount;
        this.discountTypeRaw = builder.discountTypeRaw;
        this.verificationType = builder.verificationType;
        this.isVerifyRequired = builder.isVerifyRequired;
        this.externalCode = builder.externalCode;
        this.externalId = builder.externalId;
        this.previewText = builder.previewText;
        this.termText = builder.termText;
        this.isNewStyle = builder.isNewStyle;
        this.outerRedeemFlag = builder.outerRedeemFlag;
        this.isSpecialFlag = builder.isSpecialFlag;
        this.isRedeemable = builder.isRedeemable;
        // Assigns the final field. After this line it cannot be reassigned.
        this.couponIdentifier = builder.couponIdentifier;
        this.isCanReuse = builder.isCanReuse;
        this.isCalcOnly = builder.isCalcOnly;
        this.isDeleted = builder.isDeleted;
        this.isEnabledFlag = builder.isEnabledFlag;
        this.discountLimit = builder.discountLimit;
        this.isPublic = builder.isPublic;
        this.sortIndex = builder.sortIndex;
        this.usageType = builder.usageType;
    }

    /**
     * Values live in public fields and the setters return this for chaining. Direct assignment is
     * the only Builder path for couponNote and isVerifyRequired, which have no setters. It also
     * lets verificationType be set as the enum, skipping the string conversion.
     */
    public static final class Builder {

        public boolean enabled = false;
        public String title;
        public String description;
        public String imageUrl;

        public int amount;

        @NonNull
        public BigDecimal price = BigDecimal.ZERO;

        @Nullable
        public String couponName;

        @Nullable
        public TorlanixDate useStartDate;

        @Nullable
        public TorlanixDate useEndDate;

        @Nullable
        public TorlanixDate collectStartDate;

        @Nullable
        public TorlanixDate collectEndDate;

        public int quantity;

        public long serialNumber;

        @Nullable
        public String ecouponRemark;

        @Nullable
        public String bannerUrl;

        @Nullable
        public String ruleCode;

        /**
         * A primitive, so it starts at 0 and can never be null, even though the Coupon field is a
         * nullable Long.
         */
        public long expireSeconds;

        @Nullable
        public Long externalId;

        @Nullable
        public String externalCode;

        @Nullable
        public String previewText;

        @Nullable
        public String termText;

        public int maxPerUser;

        @Nullable
        public String couponUseCode;

        @Nullable
        public String discountTypeDef;

        public boolean isDownloadable;

        public boolean isReusable;

        public boolean isStackable;

        @Nullable
        public String displayTypeName;

        public int limitCount;

        public String sellerName;

        /**
         * Starts null. The constructor copies it into eCouponStatus.
         */
        public Status status;

        /**
         * Starts at zero so that an unset limit reads as zero even through direct field access on
         * the built coupon.
         */
        public BigDecimal maxDiscountLimit = BigDecimal.ZERO;

        @Nullable
        public String scopeCode;

        public long issuedCount;

        public boolean normalCouponFlag;

        public String sourceCode;

        public BigDecimal threshold = BigDecimal.ZERO;

        /**
         * No default, so a coupon built without setDiscountAmount returns null from
         * getDiscountAmount.
         */
        public BigDecimal discountAmount;

        public boolean isPointRedeemable;

        public boolean isOnlineRedeem;

        public boolean isOfflineRedeem;

        public boolean isAppOnly;

        public boolean isStoreRedeem;

        public boolean isInviteOnly;

        public boolean isRecurring;

        public boolean isMemberOnly;

        public double discountRate;

        public double discountPercent;

        @Nullable
        public String ecouponCustomType;

        public boolean isClaimed;

        public boolean isPointExchange;

        public String pictureUrl;

        @Nullable
        public String extraInfo;

        public Integer usageLimitPerOrder;

        public Integer perUserCount;

        @Nullable
        public String discountTypeRaw;

        public int orderLimit = 0;

        /**
         * Defaults to an empty string rather than null and has no Builder setter. Change it by
         * writing this field, or call Coupon.setCouponNote after build.
         */
        @Nullable
        public String couponNote = "";

        public int revisionIndex;

        public int exchangeLimit;

        @Nullable
        public String validityType;

        @Nullable
        public Integer exchangeLocationId;

        public boolean isExchangeLocationOnly;

        @Nullable
        public CouponManager.CouponExchangeChannel exchangeChannel;

        /**
         * Starts as Collections.emptyList(), which cannot be modified. setApplicableStoreIds can
         * replace it with any list or with null.
         */
        @NonNull
        public List<String> applicableStoreIds = Collections.emptyList();

        @Nullable
        public List<MemberTierLevel> memberTierLevels;

        public boolean isCanReuse = false;
        public boolean isNewStyle = false;

        /**
         * No setter exists, so this stays false unless the field is assigned directly.
         */
        public boolean isVerifyRequired;

        public LegacyCouponVerificationType verificationType;

        public boolean outerRedeemFlag = false;
        public boolean isSpecialFlag = false;
        public boolean isRedeemable = false;

        @Nullable
        public String couponIdentifier;

        public boolean isCalcOnly = false;

        public boolean isDeleted;

        public boolean isEnabledFlag;

        @Nullable
        public Integer discountLimit;

        @Nullable
        public Boolean isPublic;

        @Nullable
        public Integer sortIndex;

        @Nullable
        public CouponDataUsageType usageType;

        /**
         * Accepts null even though the field is marked NonNull. Null replaces the empty-list
         * default and reaches the coupon unchanged.
         */
        public Builder setApplicableStoreIds(@Nullable List<String> applicableStoreIds) {
            this.applicableStoreIds = applicableStoreIds;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUsageLimitPerOrder(@Nullable Integer usageLimitPerOrder) {
            this.usageLimitPerOrder = usageLimitPerOrder;
            return this;
        }

        public Builder setPerUserCount(@Nullable Integer perUserCount) {
            this.perUserCount = perUserCount;
            return this;
        }

        public Builder setIsNewStyle(boolean isNewStyle) {
            this.isNewStyle = isNewStyle;
            return this;
        }

        public Builder setOrderLimit(int orderLimit) {
            this.orderLimit = orderLimit;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setAmount(int amount) {
            this.amount = amount;
            return this;
        }

        /**
         * Replaces the ZERO default with the value exactly as passed.
         */
        public Builder setPrice(BigDecimal price) {
            this.price = price;
            return this;
        }

        public Builder setCouponName(String couponName) {
            this.couponName = couponName;
            return this;
        }

        public Builder setUseStartDate(TorlanixDate useStartDate) {
            this.useStartDate = useStartDate;
            return this;
        }

        public Builder setUseEndDate(TorlanixDate useEndDate) {
            this.useEndDate = useEndDate;
            return this;
        }

        public Builder setCollectStartDate(TorlanixDate collectStartDate) {
            this.collectStartDate = collectStartDate;
            return this;
        }

        public Builder setCollectEndDate(TorlanixDate collectEndDate) {
            this.collectEndDate = collectEndDate;
            return this;
        }

        public Builder setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public Builder setSerialNumber(long serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public Builder setEcouponRemark(String ecouponRemark) {
            this.ecouponRemark = ecouponRemark;
            return this;
        }

        public Builder setRuleCode(String ruleCode) {
            this.ruleCode = ruleCode;
            return this;
        }

        public Builder setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
            return this;
        }

        public Builder setPreviewText(String previewText) {
            this.previewText = previewText;
            return this;
        }

        public Builder setTermText(String termText) {
            this.termText = termText;
            return this;
        }

        public Builder setMaxPerUser(int maxPerUser) {
            this.maxPerUser = maxPerUser;
            return this;
        }

        public Builder setCouponUseCode(String couponUseCode) {
            this.couponUseCode = couponUseCode;
            return this;
        }

        /**
         * Takes a primitive long, so this path cannot store null.
         */
        public Builder setExpireSeconds(long expireSeconds) {
            this.expireSeconds = expireSeconds;
            return this;
        }

        public Builder setExternalId(@Nullable Long externalId) {
            this.externalId = externalId;
            return this;
        }

        public Builder setExternalCode(@Nullable String externalCode) {
            this.externalCode = externalCode;
            return this;
        }

        public Builder setIsDownloadable(boolean isDownloadable) {
            this.isDownloadable = isDownloadable;
            return this;
        }

        public Builder setIsReusable(boolean isReusable) {
            this.isReusable = isReusable;
            return this;
        }

        public Builder setIsStackable(boolean isStackable) {
            this.isStackable = isStackable;
            return this;
        }

        public Builder setDisplayTypeName(@Nullable String displayTypeName) {
            this.displayTypeName = displayTypeName;
            return this;
        }

        public Builder setLimitCount(int limitCount) {
            this.limitCount = limitCount;
            return this;
        }

        public Builder setSellerName(String sellerName) {
            this.sellerName = sellerName;
            return this;
        }

        /**
         * Writes the Builder's status field. The constructor copies it into eCouponStatus.
         */
        public Builder setStatus(Status eCouponStatus) {
            this.status = eCouponStatus;
            return this;
        }

        /**
         * Stores null if given null; getECouponMaxDiscountLimit later reports that as zero.
         */
        public Builder setMaxDiscountLimit(BigDecimal maxDiscountLimit) {
            this.maxDiscountLimit = maxDiscountLimit;
            return this;
        }

        public Builder setScopeCode(@Nullable String scopeCode) {
            this.scopeCode = scopeCode;
            return this;
        }

        public Builder setIssuedCount(long issuedCount) {
            this.issuedCount = issuedCount;
            return this;
        }

        public Builder setNormalCouponFlag(boolean normalCouponFlag) {
            this.normalCouponFlag = normalCouponFlag;
            return this;
        }

        public Builder setSourceCode(String sourceCode) {
            this.sourceCode = sourceCode;
            return this;
        }

        public Builder setThreshold(BigDecimal threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setIsPointRedeemable(boolean isPointRedeemable) {
            this.isPointRedeemable = isPointRedeemable;
            return this;
        }

        public Builder setIsOnlineRedeem(boolean isOnlineRedeem) {
            this.isOnlineRedeem = isOnlineRedeem;
            return this;
        }

        public Builder setIsOfflineRedeem(boolean isOfflineRedeem) {
            this.isOfflineRedeem = isOfflineRedeem;
            return this;
        }

        public Builder setIsAppOnly(boolean isAppOnly) {
            this.isAppOnly = isAppOnly;
            return this;
        }

        public Builder setIsStoreRedeem(boolean isStoreRedeem) {
            this.isStoreRedeem = isStoreRedeem;
            return this;
        }

        public Builder setIsInviteOnly(boolean isInviteOnly) {
            this.isInviteOnly = isInviteOnly;
            return this;
        }

        public Builder setIsRecurring(boolean isRecurring) {
            this.isRecurring = isRecurring;
            return this;
        }

        public Builder setIsMemberOnly(boolean isMemberOnly) {
            this.isMemberOnly = isMemberOnly;
            return this;
        }

        /**
         * A null argument leaves the previous value in place instead of clearing it. For example,
         * setDiscountRate(0.8) followed by setDiscountRate(null) keeps 0.8, and with no prior call
         * the value stays 0.0.
         */
        public Builder setDiscountRate(@Nullable Double discountRate) {
            if (discountRate != null) {
                this.discountRate = discountRate;
            }
            return this;
        }

        public Builder setDiscountPercent(double discountPercent) {
            this.discountPercent = discountPercent;
            return this;
        }

        public Builder setDiscountTypeDef(String discountTypeDef) {
            this.discountTypeDef = discountTypeDef;
            return this;
        }

        public Builder setEcouponCustomType(String ecouponCustomType) {
            this.ecouponCustomType = ecouponCustomType;
            return this;
        }

        /**
         * Sets the enabled field read by isEnabled(), not isEnabledFlag.
         */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setIsClaimed(boolean isClaimed) {
            this.isClaimed = isClaimed;
            return this;
        }

        /**
         * Stores the argument under the name isPointExchange, which is separate from
         * isPointRedeemable.
         */
        public Builder setIsPointExchange(boolean pointExchange) {
            isPointExchange = pointExchange;
            return this;
        }

        public Builder setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setDiscountTypeRaw(String discountTypeRaw) {
            this.discountTypeRaw = discountTypeRaw;
            return this;
        }

        public Builder setDiscountAmount(BigDecimal discountAmount) {
            this.discountAmount = discountAmount;
            return this;
        }

        public Builder setRevisionIndex(int revisionIndex) {
            this.revisionIndex = revisionIndex;
            return this;
        }

        public Builder setExchangeLimit(int exchangeLimit) {
            this.exchangeLimit = exchangeLimit;
            return this;
        }

        public Builder setValidityType(@Nullable String validityType) {
            this.validityType = validityType;
            return this;
        }

        public Builder setExchangeLocationId(@Nullable Integer exchangeLocationId) {
            this.exchangeLocationId = exchangeLocationId;
            return this;
        }

        public Builder setExchangeChannel(@Nullable CouponManager.CouponExchangeChannel exchangeChannel) {
            this.exchangeChannel = exchangeChannel;
            return this;
        }

        public Builder setMemberTierLevels(@Nullable List<MemberTierLevel> memberTierLevels) {
            this.memberTierLevels = memberTierLevels;
            return this;
        }

        public Builder setIsCanReuse(boolean isCanReuse) {
            this.isCanReuse = isCanReuse;
            return this;
        }

        /**
         * Converts the string at once through LegacyCouponVerificationType.Companion.from. The
         * Builder stores the resulting enum, not the string.
         */
        public Builder setVerificationType(String verificationType) {
            this.verificationType = LegacyCouponVerificationType.Companion.from(verificationType);
            return this;
        }
        public Builder setIsExchangeLocationOnly(boolean isExchangeLocationOnly) {
            this.isExchangeLocationOnly = isExchangeLocationOnly;
            return this;
        }

        public Builder setOuterRedeemFlag(boolean outerRedeemFlag) {
            this.outerRedeemFlag = outerRedeemFlag;
            return this;
        }

        public Builder setIsSpecialFlag(boolean isSpecialFlag) {
            this.isSpecialFlag = isSpecialFlag;
            return this;
        }

        public Builder setIsRedeemable(boolean isRedeemable) {
            this.isRedeemable = isRedeemable;
            return this;
        }

        public Builder setIsCalcOnly(boolean isCalcOnly) {
            this.isCalcOnly = isCalcOnly;
            return this;
        }

        public Builder setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
            return this;
        }

        /**
         * Writes isEnabledFlag even though its parameter is named enabled. The enabled field is
         * set only by setEnabled.
         */
        public Builder setIsEnabledFlag(boolean enabled) {
            this.isEnabledFlag = enabled;
            return this;
        }

        public Builder setDiscountLimit(@Nullable Integer discountLimit) {
            this.discountLimit = discountLimit;
            return this;
        }

        public Builder setIsPublic(@Nullable Boolean isPublic) {
            this.isPublic = isPublic;
            return this;
        }

        public Builder setSortIndex(@Nullable Integer sortIndex) {
            this.sortIndex = sortIndex;
            return this;
        }

        public Builder setUsageType(@Nullable CouponDataUsageType usageType) {
            this.usageType = usageType;
            return this;
        }

        /**
         * Provides the value for the coupon's only final field. It cannot be changed once build
         * has run.
         */
        public Builder setCouponIdentifier(String couponIdentifier) {
            this.couponIdentifier = couponIdentifier;
            return this;
        }

        /**
         * Declared after the setters, but the constructor copies these four fields like the rest.
         */
        @Nullable
        public String eCouponCountWarningText;
        public boolean isApplicableForSomeProducts;
        public boolean isProductRequired;
        @Nullable
        public String crmShopMemberCardName;

        public Builder setECouponCountWarningText(@Nullable String eCouponCountWarningText) {
            this.eCouponCountWarningText = eCouponCountWarningText;
            return this;
        }

        public Builder setIsApplicableForSomeProducts(boolean isApplicableForSomeProducts) {
            this.isApplicableForSomeProducts = isApplicableForSomeProducts;
            return this;
        }

        public Builder setIsProductRequired(boolean isProductRequired) {
            this.isProductRequired = isProductRequired;
            return this;
        }

        public Builder setCrmShopMemberCardName(@Nullable String crmShopMemberCardName) {
            this.crmShopMemberCardName = crmShopMemberCardName;
            return this;
        }

        /**
         * Each call makes a new Coupon from the current field values, so the Builder can be
         * reused. Coupons built from the same Builder share its applicableStoreIds and
         * memberTierLevels list objects.
         */
        public Coupon build() {
            return new Coupon(this);
        }
    }
}
