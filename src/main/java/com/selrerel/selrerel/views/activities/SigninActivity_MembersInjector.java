/*
 * Fills the three injected fields of the sign-in activity from Dagger providers. Each Provider is
 * held once, and a fresh get() is called on each of them for every injectMembers call. The static
 * inject methods assign the fields directly, which is why those fields cannot be private in the
 * activity.
 */
package com.selrerel.selrerel.views.activities;

import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.api.IRestClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SigninActivity_MembersInjector implements MembersInjector<SigninActivity> {
  private final Provider<IRestClient> restClientProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<IOsUtil> osUtilProvider;

  public SigninActivity_MembersInjector(
      Provider<IRestClient> restClientProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<IOsUtil> osUtilProvider) {
    this.restClientProvider = restClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.osUtilProvider = osUtilProvider;
  }

  public static MembersInjector<SigninActivity> create(
      Provider<IRestClient> restClientProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<IOsUtil> osUtilProvider) {
    return new SigninActivity_MembersInjector(
        restClientProvider, preferencesProvider, osUtilProvider);
  }

  @Override
  public void injectMembers(SigninActivity instance) {
    // Each provider is queried once per injection, in field order, and the results are stored on
    // the instance; createPresenter relies on this having finished.
    injectRestClient(instance, restClientProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectOsUtil(instance, osUtilProvider.get());
  }

  /**
   * Static so that a component can set a single field without building an injector; the same holds
   * for the two methods below.
   */
  public static void injectRestClient(SigninActivity instance, IRestClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectPreferences(SigninActivity instance, IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectOsUtil(SigninActivity instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }
}
