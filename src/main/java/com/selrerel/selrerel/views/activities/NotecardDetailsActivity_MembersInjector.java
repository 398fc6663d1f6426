/*
 * Dagger members injector that fills the four injectable fields of a NotecardDetailsActivity.
 * create wraps four providers in a new injector. injectMembers then asks each provider for a value
 * and passes it to the matching static setter, in this order: preferences, notecard availability,
 * OS utility, notecards provider. The static setters write straight into the activity's fields, so
 * those fields cannot be private. They can also be called alone to set a single field.
 */
package com.selrerel.selrerel.views.activities;

import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotecardDetailsActivity_MembersInjector implements MembersInjector<NotecardDetailsActivity> {
  /**
   * Providers are kept instead of values, so each injectMembers call gets its values anew and each
   * provider decides whether it returns the same object.
   */
  private final Provider<IPreferences> preferencesProvider;

  private final Provider<IFeatureNotecardAvailablePref> notecardAvailableProvider;

  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<INotecardsProvider> notecardsProvider;

  public NotecardDetailsActivity_MembersInjector(Provider<IPreferences> preferencesProvider,
      Provider<IFeatureNotecardAvailablePref> notecardAvailableProvider,
      Provider<IOsUtil> osUtilProvider, Provider<INotecardsProvider> notecardsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.notecardAvailableProvider = notecardAvailableProvider;
    this.osUtilProvider = osUtilProvider;
    this.notecardsProvider = notecardsProvider;
  }

  public static MembersInjector<NotecardDetailsActivity> create(
      Provider<IPreferences> preferencesProvider,
      Provider<IFeatureNotecardAvailablePref> notecardAvailableProvider,
      Provider<IOsUtil> osUtilProvider, Provider<INotecardsProvider> notecardsProvider) {
    return new NotecardDetailsActivity_MembersInjector(preferencesProvider, notecardAvailableProvider, osUtilProvider, notecardsProvider);
  }

  @Override
  public void injectMembers(NotecardDetailsActivity instance) {
    // Each get() runs once per call. If one throws, the fields set before it stay assigned and the
    // later ones are left untouched.
    injectPreferences(instance, preferencesProvider.get());
    injectNotecardAvailable(instance, notecardAvailableProvider.get());
    injectOsUtil(instance, osUtilProvider.get());
    injectNotecardsProvider(instance, notecardsProvider.get());
  }

  /**
   * Overwrites any earlier value and does no null check, so a null argument is stored as it is.
   */
  public static void injectPreferences(NotecardDetailsActivity instance, IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectNotecardAvailable(NotecardDetailsActivity instance,
      IFeatureNotecardAvailablePref notecardAvailable) {
    instance.notecardAvailable = notecardAvailable;
  }

  public static void injectOsUtil(NotecardDetailsActivity instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  public static void injectNotecardsProvider(NotecardDetailsActivity instance,
      INotecardsProvider notecardsProvider) {
    instance.notecardsProvider = notecardsProvider;
  }
}
