/*
 * Fills fifteen @Inject fields of HomeActivity from matching providers. The constructor and create
 * store the providers, and injectMembers takes one instance from each and passes it to a public
 * static setter per field. The static setters can also be called on their own without an injector
 * instance. Adding or removing an injected field changes the constructor, create, injectMembers
 * and the setter list together, keeping the same order in each.
 */
package com.selrerel.selrerel.views.activities;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IDefaultDocsProvider;
import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IFirebaseJobDispatcher;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.api.IEmailRegistrationClient;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.db.dao.SubscriptionDao;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Each provider is final and set once in the constructor, but get() is called on it again every
   * time injectMembers runs.
   */
  private final Provider<IFilesUtils> filesUtilsProvider;

  private final Provider<ISyncManager> syncManagerProvider;

  private final Provider<IPreferences> preferencesProvider;

  /**
   * Notecard and script feature flags come from their own preference types, separate from the
   * general IPreferences.
   */
  private final Provider<IFeatureNotecardAvailablePref> preferencesNotecardProvider;

  private final Provider<IFeatureScriptAvailablePref> preferencesScriptProvider;

  private final Provider<IDefaultDocsProvider> defaultDocsProvider;

  private final Provider<IOsUtil> iOsUtilProvider;

  private final Provider<INotecardsProvider> notecardsProvider;

  private final Provider<IScriptsProvider> scriptsProvider;

  private final Provider<IEmailRegistrationClient> restRegistrationClientProvider;

  private final Provider<IRestClient> restClientProvider;

  /**
   * LmGenerationPool and SubscriptionDao are injected as concrete classes, unlike the
   * interface-typed dependencies around them.
   */
  private final Provider<LmGenerationPool> lmGenerationPoolProvider;

  private final Provider<IBillingProvider> billingProvider;

  private final Provider<SubscriptionDao> subscriptionDaoProvider;

  private final Provider<IFirebaseJobDispatcher> subscriptionDispatcherProvider;

  /**
   * Parameter order here is the order create forwards and the order the component must supply.
   */
  public HomeActivity_MembersInjector(Provider<IFilesUtils> filesUtilsProvider,
      Provider<ISyncManager> syncManagerProvider, Provider<IPreferences> preferencesProvider,
      Provider<IFeatureNotecardAvailablePref> preferencesNotecardProvider,
      Provider<IFeatureScriptAvailablePref> preferencesScriptProvider,
      Provider<IDefaultDocsProvider> defaultDocsProvider, Provider<IOsUtil> iOsUtilProvider,
      Provider<INotecardsProvider> notecardsProvider, Provider<IScriptsProvider> scriptsProvider,
      Provider<IEmailRegistrationClient> restRegistrationClientProvider,
      Provider<IRestClient> restClientProvider,
      Provider<LmGenerationPool> lmGenerationPoolProvider,
      Provider<IBillingProvider> billingProvider,
      Provider<SubscriptionDao> subscriptionDaoProvider,
      Provider<IFirebaseJobDispatcher> subscriptionDispatcherProvider) {
    this.filesUtilsProvider = filesUtilsProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.preferencesNotecardProvider = preferencesNotecardProvider;
    this.preferencesScriptProvider = preferencesScriptProvider;
    this.defaultDocsProvider = defaultDocsProvider;
    this.iOsUtilProvider = iOsUtilProvider;
    this.notecardsProvider = notecardsProvider;
    this.scriptsProvider = scriptsProvider;
    this.restRegistrationClientProvider = restRegistrationClientProvider;
    this.restClientProvider = restClientProvider;
    this.lmGenerationPoolProvider = lmGenerationPoolProvider;
    this.billingProvider = billingProvider;
    this.subscriptionDaoProvider = subscriptionDaoProvider;
    this.subscriptionDispatcherProvider = subscriptionDispatcherProvider;
  }

  /**
   * Static factory that does nothing beyond the constructor.
   */
  public static MembersInjector<HomeActivity> create(Provider<IFilesUtils> filesUtilsProvider,
      Provider<ISyncManager> syncManagerProvider, Provider<IPreferences> preferencesProvider,
      Provider<IFeatureNotecardAvailablePref> preferencesNotecardProvider,
      Provider<IFeatureScriptAvailablePref> preferencesScriptProvider,
      Provider<IDefaultDocsProvider> defaultDocsProvider, Provider<IOsUtil> iOsUtilProvider,
      Provider<INotecardsProvider> notecardsProvider, Provider<IScriptsProvider> scriptsProvider,
      Provider<IEmailRegistrationClient> restRegistrationClientProvider,
      Provider<IRestClient> restClientProvider,
      Provider<LmGenerationPool> lmGenerationPoolProvider,
      Provider<IBillingProvider> billingProvider,
      Provider<SubscriptionDao> subscriptionDaoProvider,
      Provider<IFirebaseJobDispatcher> subscriptionDispatcherProvider) {
    return new HomeActivity_MembersInjector(filesUtilsProvider, syncManagerProvider, preferencesProvider, preferencesNotecardProvider, preferencesScriptProvider, defaultDocsProvider, iOsUtilProvider, notecardsProvider, scriptsProvider, restRegistrationClientProvider, restClientProvider, lmGenerationPoolProvider, billingProvider, subscriptionDaoProvider, subscriptionDispatcherProvider);
  }

  /**
   * Sets the fields in declaration order, asking each provider once, so unscoped bindings give
   * this activity fresh instances while scoped ones are shared.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    injectFilesUtils(instance, filesUtilsProvider.get());
    injectSyncManager(instance, syncManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectPreferencesNotecard(instance, preferencesNotecardProvider.get());
    injectPreferencesScript(instance, preferencesScriptProvider.get());
    injectDefaultDocsProvider(instance, defaultDocsProvider.get());
    injectIOsUtil(instance, iOsUtilProvider.get());
    injectNotecardsProvider(instance, notecardsProvider.get());
    injectScriptsProvider(instance, scriptsProvider.get());
    injectRestRegistrationClient(instance, restRegistrationClientProvider.get());
    injectRestClient(instance, restClientProvider.get());
    injectLmGenerationPool(instance, lmGenerationPoolProvider.get());
    injectBillingProvider(instance, billingProvider.get());
    injectSubscriptionDao(instance, subscriptionDaoProvider.get());
    injectSubscriptionDispatcher(instance, subscriptionDispatcherProvider.get());
  }

  /**
   * Writes straight to the field, so that HomeActivity field cannot be private.
   */
  public static void injectFilesUtils(HomeActivity instance, IFilesUtils filesUtils) {
    instance.filesUtils = filesUtils;
  }

  public static void injectSyncManager(HomeActivity instance, ISyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectPreferences(HomeActivity instance, IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPreferencesNotecard(HomeActivity instance,
      IFeatureNotecardAvailablePref preferencesNotecard) {
    instance.preferencesNotecard = preferencesNotecard;
  }

  public static void injectPreferencesScript(HomeActivity instance,
      IFeatureScriptAvailablePref preferencesScript) {
    instance.preferencesScript = preferencesScript;
  }

  public static void injectDefaultDocsProvider(HomeActivity instance,
      IDefaultDocsProvider defaultDocsProvider) {
    instance.defaultDocsProvider = defaultDocsProvider;
  }

  /**
   * Setter and field are named iOsUtil here, unlike the osUtil field in CloudExplorerActivity.
   */
  public static void injectIOsUtil(HomeActivity instance, IOsUtil iOsUtil) {
    instance.iOsUtil = iOsUtil;
  }

  public static void injectNotecardsProvider(HomeActivity instance,
      INotecardsProvider notecardsProvider) {
    instance.notecardsProvider = notecardsProvider;
  }

  public static void injectScriptsProvider(HomeActivity instance,
      IScriptsProvider scriptsProvider) {
    instance.scriptsProvider = scriptsProvider;
  }

  /**
   * The setter name follows the field restRegistrationClient, while its type is
   * IEmailRegistrationClient.
   */
  public static void injectRestRegistrationClient(HomeActivity instance,
      IEmailRegistrationClient restRegistrationClient) {
    instance.restRegistrationClient = restRegistrationClient;
  }

  public static void injectRestClient(HomeActivity instance, IRestClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectLmGenerationPool(HomeActivity instance,
      LmGenerationPool lmGenerationPool) {
    instance.lmGenerationPool = lmGenerationPool;
  }

  public static void injectBillingProvider(HomeActivity instance, IBillingProvider billingProvider) {
    instance.billingProvider = billingProvider;
  }

  public static void injectSubscriptionDao(HomeActivity instance,
      SubscriptionDao subscriptionDao) {
    instance.subscriptionDao = subscriptionDao;
  }

  /**
   * The setter name follows the field subscriptionDispatcher, while its type is
   * IFirebaseJobDispatcher.
   */
  public static void injectSubscriptionDispatcher(HomeActivity instance,
      IFirebaseJobDispatcher subscriptionDispatcher) {
    instance.subscriptionDispatcher = subscriptionDispatcher;
  }
}
