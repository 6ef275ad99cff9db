// Stand-in for Play Billing's ProductDetails, with the obfuscated field names the app reads
// (h = subscriptionOfferDetails, SubscriptionOfferDetails.a = offerId, .c = pricingPhases, PricingPhases.a =
// pricingPhaseList, PricingPhase.a = formattedPrice). Only a test's own call puts one into the stand-in service.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    /**
     * Kept but never returned: Play's ProductDetails gives it through getName(), which this one
     * lacks.
     */
    private final String name;
    /** Subscription offers; null for a one-time product. */
    public final List<SubscriptionOfferDetails> h;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    /**
     * A public constructor fills the fields directly; Play's ProductDetails has no public
     * constructor and is parsed from the store's JSON.
     */
    public ProductDetails(String productId, String productType, String name, List<SubscriptionOfferDetails> subscriptionOfferDetails,
            OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails) {
        this.productId = productId;
        this.productType = productType;
        this.name = name;
        this.h = subscriptionOfferDetails;
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return h;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        public OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    public static final class SubscriptionOfferDetails {
        /** The offer id, null for a base plan. */
        public final String a;
        /** The offer token a purchase flow is launched with. */
        public final String b;
        /** The pricing phases. */
        public final PricingPhases c;

        public SubscriptionOfferDetails(String offerId, String offerToken, PricingPhases pricingPhases) {
            this.a = offerId;
            this.b = offerToken;
            this.c = pricingPhases;
        }

        public String getOfferToken() {
            return b;
        }
    }

    public static final class PricingPhases {
        public final List<PricingPhase> a;

        public PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.a = pricingPhaseList;
        }
    }

    /**
     * Only the formatted price; Play's PricingPhase also gives billing period, price in micros,
     * currency code and recurrence.
     */
    public static final class PricingPhase {
        /** The formatted price, such as "$4.99". */
        public final String a;

        public PricingPhase(String formattedPrice) {
            this.a = formattedPrice;
        }

        public String getFormattedPrice() {
            return a;
        }
    }
}
