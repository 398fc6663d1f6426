/*
 * Sets the osUtil and logger fields of Matching from providers, either both through injectMembers
 * or one at a time through the static inject methods.
 */
package com.selrerel.selrerel.model.utils;

import com.selrerel.selrerel.di.providers.ILogger;
import com.selrerel.selrerel.di.providers.IOsUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Matching_MembersInjector implements MembersInjector<Matching> {
  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<ILogger> loggerProvider;

  public Matching_MembersInjector(Provider<IOsUtil> osUtilProvider, Provider<ILogger> loggerProvider) {
    this.osUtilProvider = osUtilProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<Matching> create(Provider<IOsUtil> osUtilProvider, Provider<ILogger> loggerProvider) {
    return new Matching_MembersInjector(osUtilProvider, loggerProvider);
  }

  @Override
  public void injectMembers(Matching instance) {
    // Takes each value from its provider's get at call time and assigns it straight to the
    // package-visible field.
    injectOsUtil(instance, osUtilProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectOsUtil(Matching instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  public static void injectLogger(Matching instance, ILogger logger) {
    instance.logger = logger;
  }
}
