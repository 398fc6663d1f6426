/*
 * Subscription response whose capitalised field names serve directly as Gson JSON keys, since no
 * SerializedName is given. It derives the subscription type from the product alias and the expiry
 * time from the UTC date.
 */
package com.selrerel.selrerel.model.entities;

import com.selrerel.selrerel.model.api.ABaseSubscriptionModel;
import com.selrerel.selrerel.model.db.entities.SubscriptionType;

import java.util.Date;

public class ActivePurchaseResponse extends ABaseSubscriptionModel {

    private String ProductAlias;
    private String ProductId;
    private boolean Trial;
    private Date ExpiredAtUtc;

    public String getProductAlias() {
        return ProductAlias;
    }

    public String getProductId() {
        return ProductId;
    }

    public boolean isTrial() {
        return Trial;
    }

    public Date getExpiredAtUtc() {
        return ExpiredAtUtc;
    }

    @Override
    public SubscriptionType getTypeSubscription() {
        return SubscriptionType.getSubscriptionByProductAlias(getProductAlias());
    }

    @Override
    public Long getTimeExpired() {
        // Gives the expiry as epoch milliseconds, or 0 when the date is absent.
        return ExpiredAtUtc != null ? ExpiredAtUtc.getTime() : 0L;
    }

}
