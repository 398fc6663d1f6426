/*
 * Dagger members injector for ABaseDocListFragment. It holds one provider for each of the
 * fragment's four @Inject fields. injectMembers calls get() on each provider once per injection
 * and assigns the result through the static inject helpers. Those helpers can also be called alone
 * to set a single field.
 */
package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.presenters.ABaseDocFragListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ABaseDocListFragment_MembersInjector<T extends ABaseDocFragListPresenter> implements MembersInjector<ABaseDocListFragment<T>> {
  private final Provider<IPreferences> preferencesProvider;

  private final Provider<ISyncManager> syncManagerProvider;

  private final Provider<IFilesUtils> filesUtilsProvider;

  private final Provider<IOsUtil> osUtilProvider;

  public ABaseDocListFragment_MembersInjector(Provider<IPreferences> preferencesProvider,
      Provider<ISyncManager> syncManagerProvider, Provider<IFilesUtils> filesUtilsProvider,
      Provider<IOsUtil> osUtilProvider) {
    // Providers are stored and not resolved here, so each injectMembers call asks them for values
    // afresh.
    this.preferencesProvider = preferencesProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.filesUtilsProvider = filesUtilsProvider;
    this.osUtilProvider = osUtilProvider;
  }

  public static <T extends ABaseDocFragListPresenter> MembersInjector<ABaseDocListFragment<T>> create(
      Provider<IPreferences> preferencesProvider, Provider<ISyncManager> syncManagerProvider,
      Provider<IFilesUtils> filesUtilsProvider, Provider<IOsUtil> osUtilProvider) {
    return new ABaseDocListFragment_MembersInjector<T>(preferencesProvider, syncManagerProvider, filesUtilsProvider, osUtilProvider);
  }

  @Override
  public void injectMembers(ABaseDocListFragment<T> instance) {
    // The fields are filled in a fixed order (preferences, sync manager, file utils, OS util), one
    // provider call each.
    injectPreferences(instance, preferencesProvider.get());
    injectSyncManager(instance, syncManagerProvider.get());
    injectFilesUtils(instance, filesUtilsProvider.get());
    injectOsUtil(instance, osUtilProvider.get());
  }

  public static <T extends ABaseDocFragListPresenter> void injectPreferences(
      ABaseDocListFragment<T> instance, IPreferences preferences) {
    // This is a direct field write, which works because the field is package-visible and this
    // class is in the same package.
    instance.preferences = preferences;
  }

  public static <T extends ABaseDocFragListPresenter> void injectSyncManager(
      ABaseDocListFragment<T> instance, ISyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static <T extends ABaseDocFragListPresenter> void injectFilesUtils(
      ABaseDocListFragment<T> instance, IFilesUtils filesUtils) {
    instance.filesUtils = filesUtils;
  }

  public static <T extends ABaseDocFragListPresenter> void injectOsUtil(
      ABaseDocListFragment<T> instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }
}
