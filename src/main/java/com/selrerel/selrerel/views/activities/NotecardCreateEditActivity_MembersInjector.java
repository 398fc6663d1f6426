package com.selrerel.selrerel.views.activities;

import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotecardCreateEditActivity_MembersInjector implements MembersInjector<NotecardCreateEditActivity> {
  private final Provider<INotecardsProvider> notecardsProvider;

  private final Provider<IOsUtil> iOsUtilProvider;

  private final Provider<IFilesUtils> filesUtilsProvider;

  public NotecardCreateEditActivity_MembersInjector(Provider<INotecardsProvider> notecardsProvider,
      Provider<IOsUtil> iOsUtilProvider, Provider<IFilesUtils> filesUtilsProvider) {
    this.notecardsProvider = notecardsProvider;
    this.iOsUtilProvider = iOsUtilProvider;
    this.filesUtilsProvider = filesUtilsProvider;
  }

  public static MembersInjector<NotecardCreateEditActivity> create(
      Provider<INotecardsProvider> notecardsProvider, Provider<IOsUtil> iOsUtilProvider,
      Provider<IFilesUtils> filesUtilsProvider) {
    return new NotecardCreateEditActivity_MembersInjector(notecardsProvider, iOsUtilProvider, filesUtilsProvider);
  }

  @Override
  public void injectMembers(NotecardCreateEditActivity instance) {
    injectNotecardsProvider(instance, notecardsProvider.get());
    injectIOsUtil(instance, iOsUtilProvider.get());
    injectFilesUtils(instance, filesUtilsProvider.get());
  }

  public static void injectNotecardsProvider(NotecardCreateEditActivity instance,
      INotecardsProvider notecardsProvider) {
    instance.notecardsProvider = notecardsProvider;
  }

  public static void injectIOsUtil(NotecardCreateEditActivity instance, IOsUtil iOsUtil) {
    instance.iOsUtil = iOsUtil;
  }

  public static void injectFilesUtils(NotecardCreateEditActivity instance,
      IFilesUtils filesUtils) {
    instance.filesUtils = filesUtils;
  }
}
