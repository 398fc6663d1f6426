/*
 * Injects the single IPreferences dependency of ABaseSignFragmentView. injectMembers calls the
 * Provider once and assigns the package-visible field directly. create is a static factory that
 * fixes the presenter type T, and injectPreferences can set the field on its own.
 */
package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.presenters.ASignBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ABaseSignFragmentView_MembersInjector<T extends ASignBasePresenter> implements MembersInjector<ABaseSignFragmentView<T>> {
  private final Provider<IPreferences> preferencesProvider;

  public ABaseSignFragmentView_MembersInjector(Provider<IPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static <T extends ASignBasePresenter> MembersInjector<ABaseSignFragmentView<T>> create(
      Provider<IPreferences> preferencesProvider) {
    return new ABaseSignFragmentView_MembersInjector<T>(preferencesProvider);
  }

  @Override
  public void injectMembers(ABaseSignFragmentView<T> instance) {
    // If get() throws, the field stays unset.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static <T extends ASignBasePresenter> void injectPreferences(
      ABaseSignFragmentView<T> instance, IPreferences preferences) {
    instance.preferences = preferences;
  }
}
