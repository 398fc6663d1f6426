/*
 * Fills the injected osUtil field of a Scrolling instance with a value taken from a Provider.
 * create wraps the constructor, and the static injectOsUtil performs the field write.
 */
package com.selrerel.selrerel.model.utils;

import com.selrerel.selrerel.di.providers.IOsUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class Scrolling_MembersInjector
    implements MembersInjector<Scrolling> {
  private final Provider<IOsUtil> osUtilProvider;

  public Scrolling_MembersInjector(Provider<IOsUtil> osUtilProvider) {
    this.osUtilProvider = osUtilProvider;
  }

  public static MembersInjector<Scrolling> create(Provider<IOsUtil> osUtilProvider) {
    return new Scrolling_MembersInjector(osUtilProvider);}

  @Override
  public void injectMembers(Scrolling instance) {
    injectOsUtil(instance, osUtilProvider.get());
  }

  public static void injectOsUtil(Scrolling instance, IOsUtil osUtil) {
    // The target field is package-private, so this write only compiles from the same package.
    instance.osUtil = osUtil;
  }
}
