/*
 * Base for subscription purchases that sorts them by subscription level and then by expiry time,
 * with the expiry time supplied by each subclass.
 */
package com.selrerel.selrerel.model.api;

import com.selrerel.selrerel.model.entities.AActivePurchaseModel;

import org.apache.commons.lang3.builder.CompareToBuilder;

public abstract class ABaseSubscriptionModel extends AActivePurchaseModel implements Comparable<ABaseSubscriptionModel> {

    public abstract Long getTimeExpired();

    /**
     * Level decides first, so a lower level sorts before a higher one whatever the expiry; equal
     * levels fall back to getTimeExpired(), where CompareToBuilder places a null before any
     * non-null value.
     */
    @Override
    public int compareTo(ABaseSubscriptionModel that) {
        return new CompareToBuilder()
                .append(this.getTypeSubscription().getLevel(), that.getTypeSubscription().getLevel())
                .append(this.getTimeExpired(), that.getTimeExpired())
                .build();
    }
}
