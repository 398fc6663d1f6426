/*
 * Injector that assigns the service's filesUtils field. injectMembers takes a value from the
 * Provider on each call and passes it to injectFilesUtils, which writes the field directly. This
 * only works because the field is not private.
 */
package com.selrerel.selrerel.model.bluetooth;

import com.selrerel.selrerel.di.providers.IFilesUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothRemoteControlService_MembersInjector implements MembersInjector<BluetoothRemoteControlService> {
  private final Provider<IFilesUtils> filesUtilsProvider;

  public BluetoothRemoteControlService_MembersInjector(Provider<IFilesUtils> filesUtilsProvider) {
    this.filesUtilsProvider = filesUtilsProvider;
  }

  public static MembersInjector<BluetoothRemoteControlService> create(
      Provider<IFilesUtils> filesUtilsProvider) {
    return new BluetoothRemoteControlService_MembersInjector(filesUtilsProvider);
  }

  @Override
  public void injectMembers(BluetoothRemoteControlService instance) {
    // A new value is requested from the provider for every instance injected.
    injectFilesUtils(instance, filesUtilsProvider.get());
  }

  public static void injectFilesUtils(BluetoothRemoteControlService instance,
      IFilesUtils filesUtils) {
    instance.filesUtils = filesUtils;
  }
}
