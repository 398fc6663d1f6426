/*
 * Supplies a CloudExplorerPageFragment with its IFilesUtils dependency. The Provider given to the
 * constructor is asked for a value on each injectMembers call, and the static injectFilesUtils
 * writes that value into the fragment's filesUtils field. That field therefore has to stay
 * non-private and reachable from this package.
 */
package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.di.providers.IFilesUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloudExplorerPageFragment_MembersInjector implements MembersInjector<CloudExplorerPageFragment> {
  private final Provider<IFilesUtils> filesUtilsProvider;

  public CloudExplorerPageFragment_MembersInjector(Provider<IFilesUtils> filesUtilsProvider) {
    this.filesUtilsProvider = filesUtilsProvider;
  }

  public static MembersInjector<CloudExplorerPageFragment> create(
      Provider<IFilesUtils> filesUtilsProvider) {
    return new CloudExplorerPageFragment_MembersInjector(filesUtilsProvider);
  }

  @Override
  public void injectMembers(CloudExplorerPageFragment instance) {
    injectFilesUtils(instance, filesUtilsProvider.get());
  }

  public static void injectFilesUtils(CloudExplorerPageFragment instance, IFilesUtils filesUtils) {
    instance.filesUtils = filesUtils;
  }
}
