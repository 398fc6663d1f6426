/*
 * Supplies the IRestClient, which needs IPreferences, IOsUtil and ILogentries. get() resolves all
 * three through their providers, passes them to DataModule.provideRestClient, and throws
 * NullPointerException on a null result. create builds the factory from the module and the three
 * providers, and the static proxy calls provideRestClient with arguments already built and returns
 * its result unchecked.
 */
package com.selrerel.selrerel.di.modules;

import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.api.IRestClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideRestClientFactory implements Factory<IRestClient> {
  private final DataModule module;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<ILogentries> logentriesProvider;

  public DataModule_ProvideRestClientFactory(DataModule module,
      Provider<IPreferences> preferencesProvider, Provider<IOsUtil> osUtilProvider,
      Provider<ILogentries> logentriesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.osUtilProvider = osUtilProvider;
    this.logentriesProvider = logentriesProvider;
  }

  @Override
  public IRestClient get() {
    // Arguments evaluate left to right, so preferences, then the OS utility, then ILogentries are
    // resolved, with one call each per get(), and a failure in an earlier provider means the later
    // ones are never asked.
    return Preconditions.checkNotNull(module.provideRestClient(preferencesProvider.get(), osUtilProvider.get(), logentriesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IRestClient> create(DataModule module,
      Provider<IPreferences> preferencesProvider, Provider<IOsUtil> osUtilProvider,
      Provider<ILogentries> logentriesProvider) {
    return new DataModule_ProvideRestClientFactory(module, preferencesProvider, osUtilProvider, logentriesProvider);
  }

  /**
   * Proxies {@link DataModule#provideRestClient(IPreferences, IOsUtil, ILogentries)}.
   */
  public static IRestClient proxyProvideRestClient(DataModule instance,
      IPreferences iPreferences, IOsUtil iOsUtil, ILogentries iLogentries) {
    return instance.provideRestClient(iPreferences, iOsUtil, iLogentries);
  }
}
