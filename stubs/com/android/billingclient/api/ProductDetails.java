// Stand-in for Google Play Billing's com.android.billingclient.api.ProductDetails: a product of
// the console's catalogue (BillingClient.addConsoleProduct) with its price. A one-time product has
// its one-time offer; a subscription has one base-plan offer with one recurring pricing phase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {

    public static final class OneTimePurchaseOfferDetails {
        private final PricingPhase mPrice;

        OneTimePurchaseOfferDetails(PricingPhase price) {
            mPrice = price;
        }

        public String getFormattedPrice() {
            return mPrice.getFormattedPrice();
        }

        public long getPriceAmountMicros() {
            return mPrice.getPriceAmountMicros();
        }

        public String getPriceCurrencyCode() {
            return mPrice.getPriceCurrencyCode();
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String mBasePlanId;
        private final String mOfferToken;
        private final PricingPhases mPricingPhases;

        SubscriptionOfferDetails(String basePlanId, String offerToken, PricingPhases pricingPhases) {
            mBasePlanId = basePlanId;
            mOfferToken = offerToken;
            mPricingPhases = pricingPhases;
        }

        public String getBasePlanId() {
            return mBasePlanId;
        }

        /** Null for the base plan's own offer (the only offer here). */
        public String getOfferId() {
            return null;
        }

        public String getOfferToken() {
            return mOfferToken;
        }

        public PricingPhases getPricingPhases() {
            return mPricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> mPhases;

        PricingPhases(List<PricingPhase> phases) {
            mPhases = phases;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return mPhases;
        }
    }

    public static final class PricingPhase {
        private final String mFormattedPrice;
        private final long mPriceAmountMicros;
        private final String mPriceCurrencyCode;
        private final String mBillingPeriod;

        PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode, String billingPeriod) {
            mFormattedPrice = formattedPrice;
            mPriceAmountMicros = priceAmountMicros;
            mPriceCurrencyCode = priceCurrencyCode;
            mBillingPeriod = billingPeriod;
        }

        /** ISO 8601 period of a subscription's phase ("P1M": a subscription renews monthly here). */
        public String getBillingPeriod() {
            return mBillingPeriod;
        }

        public String getFormattedPrice() {
            return mFormattedPrice;
        }

        public long getPriceAmountMicros() {
            return mPriceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return mPriceCurrencyCode;
        }
    }

    private final String mProductId;
    private final String mProductType;
    private final String mDescription;
    private final OneTimePurchaseOfferDetails mOneTime;
    private final List<SubscriptionOfferDetails> mSubscriptionOffers;

    /**
     * The library parses each product from the store's data, but this stub builds a fixed shape. A
     * subscription gets exactly one offer, on base plan "base", with offer token productId +
     * ":base" ("pro" gives "pro:base") and one phase billed "P1M". Any other type, null included,
     * becomes a one-time product with an empty billing period.
     */
    ProductDetails(String productId, String productType, String formattedPrice, long priceAmountMicros,
                   String priceCurrencyCode, String description) {
        mProductId = productId;
        mProductType = productType;
        mDescription = description;
        boolean subs = BillingClient.ProductType.SUBS.equals(productType);
        PricingPhase price = new PricingPhase(formattedPrice, priceAmountMicros, priceCurrencyCode, subs ? "P1M" : "");
        if (subs) {
            mOneTime = null;
            mSubscriptionOffers = Collections.singletonList(new SubscriptionOfferDetails("base",
                    productId + ":base", new PricingPhases(Collections.singletonList(price))));
        } else {
            mOneTime = new OneTimePurchaseOfferDetails(price);
            mSubscriptionOffers = null;
        }
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductType() {
        return mProductType;
    }

    public String getDescription() {
        return mDescription;
    }

    /** Null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return mOneTime;
    }

    /** Null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return mSubscriptionOffers;
    }
}
