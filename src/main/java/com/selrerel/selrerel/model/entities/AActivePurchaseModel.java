/*
 * Base for purchase models whose equality compares only the level of the subscription type each
 * returns; hashCode delegates to that type object's own hashCode.
 */
package com.selrerel.selrerel.model.entities;

import com.selrerel.selrerel.model.db.entities.SubscriptionType;

public abstract class AActivePurchaseModel {

    public abstract SubscriptionType getTypeSubscription();

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AActivePurchaseModel) {
            return getTypeSubscription().getLevel().equals(((AActivePurchaseModel) obj).getTypeSubscription().getLevel());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return getTypeSubscription().hashCode();
    }
}
