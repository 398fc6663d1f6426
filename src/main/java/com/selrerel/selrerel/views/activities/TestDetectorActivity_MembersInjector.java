/*
 * A Dagger members injector that fills TestDetectorActivity's logentries field. injectMembers
 * fetches a value from the provider on each call and passes it to the static injectLogentries,
 * which can also be called directly with any instance.
 */
package com.selrerel.selrerel.views.activities;

import com.selrerel.selrerel.di.providers.ILogentries;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestDetectorActivity_MembersInjector
    implements MembersInjector<TestDetectorActivity> {
  private final Provider<ILogentries> logentriesProvider;

  public TestDetectorActivity_MembersInjector(Provider<ILogentries> logentriesProvider) {
    this.logentriesProvider = logentriesProvider;
  }

  public static MembersInjector<TestDetectorActivity> create(
      Provider<ILogentries> logentriesProvider) {
    return new TestDetectorActivity_MembersInjector(logentriesProvider);
  }

  @Override
  public void injectMembers(TestDetectorActivity instance) {
    injectLogentries(instance, logentriesProvider.get());
  }

  public static void injectLogentries(TestDetectorActivity instance, ILogentries logentries) {
    // The field is assigned directly, which works because it is package-private and this class is
    // in the same package.
    instance.logentries = logentries;
  }
}
