/*
 * Lists the known subscription kinds, each with a numeric level and, for some, a store sku string;
 * entries built with the one-argument constructor keep a null sku. Lookups go either by sku,
 * scanning values() in declaration order, or by constant name, falling back to NONE with level 0.
 */
package com.selrerel.selrerel.model.db.entities;

public enum SubscriptionType {
    GooglePlayExtendedAnnual(6, "annual_subscription"),
    AppStoreAnnual(6),
    GooglePlayExtendedMonthly(6, "premium_subscription"),
    AppStoreMonthly(6),
    GooglePlayMonthly(6, "extended_version_functionality"),
    GooglePlayProAnnual(5, "pro_annual_subscription"),
    GooglePlayProMonthly(5, "pro_monthly_subscription"),
    GoogleLifetimePremium(3),
    FreeIntroductoryTrial(2),
    AppStoreOneAndDone(1),
    NONE(0);

    private int level;
    private String sku;

    SubscriptionType(int level) {

        this.level = level;
    }

    SubscriptionType(int level, String sku) {
        this.level = level;
        this.sku = sku;
    }


    public Integer getLevel() {
        return level;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Returns the first constant whose sku equals the argument, or null when none does; a null
     * argument also yields null, because equals(null) is false.
     */
    public static SubscriptionType getSubscriptionBySku(String sku) {
        for (SubscriptionType subscriptionType : values()) {
            if (subscriptionType.sku != null && subscriptionType.sku.equals(sku)) {
                return subscriptionType;
            }
        }
        return null;
    }

    /**
     * valueOf is case-sensitive and throws for unknown names and for null; both cases are caught,
     * so this never returns null.
     */
    public static SubscriptionType getSubscriptionByProductAlias(String productAlias) {
        try {
            return valueOf(productAlias);
        } catch (Exception ex) {
            return SubscriptionType.NONE;
        }
    }
}
