/*
 * Dagger members injector that sets the preferences field of the messaging service from a
 * provider. injectMembers asks the provider for a value on each call, while the static
 * injectPreferences assigns a value it is given.
 */
package com.selrerel.selrerel.model.fcm;

import com.selrerel.selrerel.di.providers.IPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZendeskFirebaseInstanceIdService_MembersInjector implements MembersInjector<ZendeskFirebaseInstanceIdService> {
    private final Provider<IPreferences> preferencesProvider;

    public ZendeskFirebaseInstanceIdService_MembersInjector(Provider<IPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<ZendeskFirebaseInstanceIdService> create(Provider<IPreferences> preferencesProvider) {
        return new ZendeskFirebaseInstanceIdService_MembersInjector(preferencesProvider);
    }

    @Override
    public void injectMembers(ZendeskFirebaseInstanceIdService instance) {
        injectPreferences(instance, preferencesProvider.get());
    }

    /**
     * Writes the field directly, so the field must stay non-private and in this package.
     */
    public static void injectPreferences(ZendeskFirebaseInstanceIdService instance, IPreferences preferences) {
        instance.preferences = preferences;
    }
}
