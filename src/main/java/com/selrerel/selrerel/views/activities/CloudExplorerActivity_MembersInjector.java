/*
 * Copies two dependencies from their providers into CloudExplorerActivity's package-visible
 * @Inject fields. injectMembers calls get() on each provider once per activity injected, so the
 * binding's scope decides whether instances are shared between activities.
 */
package com.selrerel.selrerel.views.activities;

import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IOsUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloudExplorerActivity_MembersInjector implements MembersInjector<CloudExplorerActivity> {
  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<IFilesUtils> filesUtilsProvider;

  public CloudExplorerActivity_MembersInjector(Provider<IOsUtil> osUtilProvider,
      Provider<IFilesUtils> filesUtilsProvider) {
    this.osUtilProvider = osUtilProvider;
    this.filesUtilsProvider = filesUtilsProvider;
  }

  public static MembersInjector<CloudExplorerActivity> create(Provider<IOsUtil> osUtilProvider,
      Provider<IFilesUtils> filesUtilsProvider) {
    return new CloudExplorerActivity_MembersInjector(osUtilProvider, filesUtilsProvider);
  }

  @Override
  public void injectMembers(CloudExplorerActivity instance) {
    // Both fields are written on every call, overwriting any earlier values.
    injectOsUtil(instance, osUtilProvider.get());
    injectFilesUtils(instance, filesUtilsProvider.get());
  }

  /**
   * Public static, so a single field can be set without an injector instance.
   */
  public static void injectOsUtil(CloudExplorerActivity instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  public static void injectFilesUtils(CloudExplorerActivity instance, IFilesUtils filesUtils) {
    instance.filesUtils = filesUtils;
  }
}
