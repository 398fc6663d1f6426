/*
 * Dagger member injector for LmGenerationService: injectMembers takes one pool from the provider
 * and stores it in the service's field. The service must already exist, and it sees the pool only
 * after injection has run.
 */
package com.selrerel.selrerel.model.lmgeneration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LmGenerationService_MembersInjector implements MembersInjector<LmGenerationService> {
    private final Provider<LmGenerationPool> lmGenerationPoolProvider;

    public LmGenerationService_MembersInjector(Provider<LmGenerationPool> lmGenerationPoolProvider) {
        this.lmGenerationPoolProvider = lmGenerationPoolProvider;
    }

    /**
     * Static factory matching the constructor; both only keep the provider, which is not asked for
     * a pool until injectMembers.
     */
    public static MembersInjector<LmGenerationService> create(Provider<LmGenerationPool> lmGenerationPoolProvider) {
        return new LmGenerationService_MembersInjector(lmGenerationPoolProvider);
    }

    @Override
    public void injectMembers(LmGenerationService instance) {
        // The provider's scope decides whether each injection gets a new pool or a shared one.
        injectLmGenerationPool(instance, lmGenerationPoolProvider.get());
    }

    /**
     * Writes the package-private field directly.
     */
    public static void injectLmGenerationPool(LmGenerationService instance, LmGenerationPool lmGenerationPool) {
        instance.lmGenerationPool = lmGenerationPool;
    }
}
