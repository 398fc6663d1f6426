/*
 * Fills the osUtil and recordingsProvider fields of a RecLibFragment from two Provider sources.
 * injectMembers takes one value from each provider every time it is called, osUtil first. The
 * static inject methods set a single field directly, which works because the fields are
 * package-private and this class is in the same package.
 */
package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IRecordingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecLibFragment_MembersInjector implements MembersInjector<RecLibFragment> {
  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<IRecordingsProvider> recordingsProvider;

  public RecLibFragment_MembersInjector(
      Provider<IOsUtil> osUtilProvider, Provider<IRecordingsProvider> recordingsProvider) {
    this.osUtilProvider = osUtilProvider;
    this.recordingsProvider = recordingsProvider;
  }

  /**
   * Static factory that just wraps the constructor with the same two providers.
   */
  public static MembersInjector<RecLibFragment> create(
      Provider<IOsUtil> osUtilProvider, Provider<IRecordingsProvider> recordingsProvider) {
    return new RecLibFragment_MembersInjector(osUtilProvider, recordingsProvider);
  }

  @Override
  public void injectMembers(RecLibFragment instance) {
    injectOsUtil(instance, osUtilProvider.get());
    injectRecordingsProvider(instance, recordingsProvider.get());
  }

  public static void injectOsUtil(RecLibFragment instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  public static void injectRecordingsProvider(RecLibFragment instance,
      IRecordingsProvider recordingsProvider) {
    instance.recordingsProvider = recordingsProvider;
  }
}
