/*
 * Fills an ExportImportBottomSheetFragment's osUtil and toaster fields from two Providers held
 * since construction. injectMembers asks each provider for a value on every call and writes them
 * in order, osUtil then toaster. It does this through the static injectOsUtil and injectToaster,
 * which can also be called alone, so the target fields must not be private.
 */
package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IToaster;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExportImportBottomSheetFragment_MembersInjector implements MembersInjector<ExportImportBottomSheetFragment> {
  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<IToaster> toasterProvider;

  public ExportImportBottomSheetFragment_MembersInjector(Provider<IOsUtil> osUtilProvider,
      Provider<IToaster> toasterProvider) {
    this.osUtilProvider = osUtilProvider;
    this.toasterProvider = toasterProvider;
  }

  public static MembersInjector<ExportImportBottomSheetFragment> create(
      Provider<IOsUtil> osUtilProvider, Provider<IToaster> toasterProvider) {
    return new ExportImportBottomSheetFragment_MembersInjector(osUtilProvider, toasterProvider);
  }

  @Override
  public void injectMembers(ExportImportBottomSheetFragment instance) {
    injectOsUtil(instance, osUtilProvider.get());
    injectToaster(instance, toasterProvider.get());
  }

  public static void injectOsUtil(ExportImportBottomSheetFragment instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  public static void injectToaster(ExportImportBottomSheetFragment instance, IToaster toaster) {
    instance.toaster = toaster;
  }
}
