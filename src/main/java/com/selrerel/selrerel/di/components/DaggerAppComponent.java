/*
 * Builds and holds the application's object graph with the Dagger library, and fills the
 * dependency fields of screens, dialogs, fragments, services and helpers when they call an inject
 * overload. A Builder takes an AppModule, which is required, and a DataModule, which gets a
 * default, then constructs the component; initialize wires one Provider per shared dependency,
 * each fed the Providers it depends on. All those Providers except the document DAO one are
 * wrapped in DoubleCheck, so each object is built lazily on its first get() and then reused for
 * the component's lifetime. The billing provider, subscription delegate, subscription content
 * provider and job subscription have no stored Provider. They are built afresh by direct module
 * calls inside every inject method that needs them.
 */
package com.selrerel.selrerel.di.components;

import android.content.Context;

import com.selrerel.lmgeneration.ILmGenerationUtil;
import com.selrerel.selrerel.di.modules.AppModule;
import com.selrerel.selrerel.di.modules.AppModule_ProvideContextFactory;
import com.selrerel.selrerel.di.modules.AppModule_ProvideLogentriesFactory;
import com.selrerel.selrerel.di.modules.AppModule_ProvideLoggerFactory;
import com.selrerel.selrerel.di.modules.AppModule_ProvideOsUtilFactory;
import com.selrerel.selrerel.di.modules.AppModule_ProvideToasterFactory;
import com.selrerel.selrerel.di.modules.DataModule;
import com.selrerel.selrerel.di.modules.DataModule_ProvideAnalyticsAgentFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideBillingProviderFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideDefaultDocsProviderFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideDocumentContentProviderFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideEmailRegistrationClientFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideFilesUtilsFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideJobSubscriptionFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideLmGeneratorFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideLmPoolFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideNotecardFeatureAvailableFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideNotecardSettingDaoFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideNotecardsProviderFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvidePreferencesFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideRecordingsDaoFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideRecordingsProviderFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideRestClientFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideScripFeatureAvailableFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideScriptSettingsRoomDaoFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideScriptsProviderFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideSubscriptionContentProviderFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideSubscriptionDelegateFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideSyncManagerFactory;
import com.selrerel.selrerel.di.modules.DataModule_ProvideSyncStorageFactory;
import com.selrerel.selrerel.di.providers.IAnalyticsProvider;
import com.selrerel.selrerel.di.providers.IDefaultDocsProvider;
import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.ILogger;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IRecordingsProvider;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.di.providers.ISyncStorage;
import com.selrerel.selrerel.di.providers.IToaster;
import com.selrerel.selrerel.model.api.IEmailRegistrationClient;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.bluetooth.BluetoothRemoteControlService;
import com.selrerel.selrerel.model.bluetooth.BluetoothRemoteControlService_MembersInjector;
import com.selrerel.selrerel.model.db.DatabaseCreator;
import com.selrerel.selrerel.model.db.DatabaseCreator_MembersInjector;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.dao.NotecardSettingDao;
import com.selrerel.selrerel.model.db.dao.RecordingsDao;
import com.selrerel.selrerel.model.db.dao.ScriptSettingDao;
import com.selrerel.selrerel.model.fcm.ZendeskFirebaseInstanceIdService;
import com.selrerel.selrerel.model.fcm.ZendeskFirebaseInstanceIdService_MembersInjector;
import com.selrerel.selrerel.model.lmgeneration.GenerationProcessService;
import com.selrerel.selrerel.model.lmgeneration.GenerationProcessService_MembersInjector;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationService;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationService_MembersInjector;
import com.selrerel.selrerel.model.subscription.SubscriptionJobService;
import com.selrerel.selrerel.model.subscription.SubscriptionJobService_MembersInjector;
import com.selrerel.selrerel.model.utils.Matching;
import com.selrerel.selrerel.model.utils.Matching_MembersInjector;
import com.selrerel.selrerel.model.utils.NetworkStateReceiver;
import com.selrerel.selrerel.model.utils.NetworkStateReceiver_MembersInjector;
import com.selrerel.selrerel.model.utils.Scrolling;
import com.selrerel.selrerel.model.utils.Scrolling_MembersInjector;
import com.selrerel.selrerel.views.activities.BasePrompterActivity;
import com.selrerel.selrerel.views.activities.BasePrompterActivity_MembersInjector;
import com.selrerel.selrerel.views.activities.CloudExplorerActivity;
import com.selrerel.selrerel.views.activities.CloudExplorerActivity_MembersInjector;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.HomeActivity_MembersInjector;
import com.selrerel.selrerel.views.activities.MainSubscriptionActivity;
import com.selrerel.selrerel.views.activities.MainSubscriptionActivity_MembersInjector;
import com.selrerel.selrerel.views.activities.NotecardCreateEditActivity;
import com.selrerel.selrerel.views.activities.NotecardCreateEditActivity_MembersInjector;
import com.selrerel.selrerel.views.activities.NotecardDetailsActivity;
import com.selrerel.selrerel.views.activities.NotecardDetailsActivity_MembersInjector;
import com.selrerel.selrerel.views.activities.NotecardViewerActivity;
import com.selrerel.selrerel.views.activities.NotecardViewerActivity_MembersInjector;
import com.selrerel.selrerel.views.activities.ScriptCreateEditActivity;
import com.selrerel.selrerel.views.activities.ScriptCreateEditActivity_MembersInjector;
import com.selrerel.selrerel.views.activities.ScriptDetailsActivity;
import com.selrerel.selrerel.views.activities.ScriptDetailsActivity_MembersInjector;
import com.selrerel.selrerel.views.activities.SigninActivity;
import com.selrerel.selrerel.views.activities.SigninActivity_MembersInjector;
import com.selrerel.selrerel.views.activities.SplashActivity;
import com.selrerel.selrerel.views.activities.SplashActivity_MembersInjector;
import com.selrerel.selrerel.views.activities.SubscriptionExpiredActivity;
import com.selrerel.selrerel.views.activities.SubscriptionExpiredActivity_MembersInjector;
import com.selrerel.selrerel.views.components.PurchaseSubscriptionsDialog;
import com.selrerel.selrerel.views.components.PurchaseSubscriptionsDialog_MembersInjector;
import com.selrerel.selrerel.views.components.SubscriptionAlreadyBoughtDialog;
import com.selrerel.selrerel.views.components.SubscriptionAlreadyBoughtDialog_MembersInjector;
import com.selrerel.selrerel.views.fragments.ABaseDocListFragment_MembersInjector;
import com.selrerel.selrerel.views.fragments.ABasePurchaseFragment_MembersInjector;
import com.selrerel.selrerel.views.fragments.ABaseSignFragmentView_MembersInjector;
import com.selrerel.selrerel.views.fragments.CloudExplorerPageFragment;
import com.selrerel.selrerel.views.fragments.CloudExplorerPageFragment_MembersInjector;
import com.selrerel.selrerel.views.fragments.ExportImportBottomSheetFragment;
import com.selrerel.selrerel.views.fragments.ExportImportBottomSheetFragment_MembersInjector;
import com.selrerel.selrerel.views.fragments.KeepOldExtendedFragment;
import com.selrerel.selrerel.views.fragments.NotecardLibFragment;
import com.selrerel.selrerel.views.fragments.NotecardLibFragment_MembersInjector;
import com.selrerel.selrerel.views.fragments.NotecardSettingsListFragment;
import com.selrerel.selrerel.views.fragments.NotecardSettingsListFragment_MembersInjector;
import com.selrerel.selrerel.views.fragments.PurchaseExtendedFragment;
import com.selrerel.selrerel.views.fragments.PurchaseFreeTrialFragment;
import com.selrerel.selrerel.views.fragments.PurchaseProFragment;
import com.selrerel.selrerel.views.fragments.RecLibFragment;
import com.selrerel.selrerel.views.fragments.RecLibFragment_MembersInjector;
import com.selrerel.selrerel.views.fragments.ScriptSettingsListFragment;
import com.selrerel.selrerel.views.fragments.ScriptSettingsListFragment_MembersInjector;
import com.selrerel.selrerel.views.fragments.ScriptsLibFragment;
import com.selrerel.selrerel.views.fragments.ScriptsLibFragment_MembersInjector;
import com.selrerel.selrerel.views.fragments.SigninFragment;
import com.selrerel.selrerel.views.fragments.SigninFragment_MembersInjector;
import com.selrerel.selrerel.views.fragments.SignupFragment;
import com.selrerel.selrerel.views.fragments.SignupFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The only implementation of AppComponent shown here. Each public inject overload forwards to a
 * private helper that sets fields through the matching MembersInjector, taking cached objects from
 * the Provider fields below and building uncached ones on the spot. Instances are made only
 * through builder().build(), so every field below is assigned before any accessor or inject method
 * can run.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Root of most chains: nearly every other factory is given this Provider, so the first get() on
   * almost anything also triggers the single AppModule call that supplies the Context.
   */
  private Provider<Context> provideContextProvider;

  private Provider<IToaster> provideToasterProvider;

  /**
   * Cached preferences object. It is passed to many factories, such as the log, REST, sync and
   * document ones, and is injected directly into most screens, so all of them share one instance.
   */
  private Provider<IPreferences> providePreferencesProvider;

  private Provider<IOsUtil> provideOsUtilProvider;

  /**
   * Cached; built from the Context and preferences Providers. It is also an argument of every
   * direct billing-provider call in the inject methods, so those fresh billing objects all share
   * this one instance.
   */
  private Provider<ILogentries> provideLogentriesProvider;

  /**
   * Cached REST client. It depends on preferences, OS utility and the provideLogentriesProvider
   * object, so its first get() can build any of those that are not yet built.
   */
  private Provider<IRestClient> provideRestClientProvider;

  /**
   * Kept so the inject methods can call the DataModule proxy methods directly for the dependencies
   * that have no stored Provider. It is the same module object the factories in initialize were
   * created with.
   */
  private DataModule dataModule;

  /**
   * The one Provider not wrapped in DoubleCheck: every get() asks the factory again, so callers,
   * including the lm pool, sync manager and provider factories that receive this Provider, do not
   * share a cached DAO through it.
   */
  private Provider<DocumentDao> provideDocumentContentProvider;

  private Provider<IFilesUtils> provideFilesUtilsProvider;

  private Provider<ISyncStorage> provideSyncStorageProvider;

  /**
   * Cached language-model generation utility, built from the Context only; it is given to the lm
   * pool factory and injected directly into the prompter screen and the generation process
   * service.
   */
  private Provider<ILmGenerationUtil> provideLmGeneratorProvider;

  /**
   * Cached pool. Its factory gets the uncached document DAO Provider plus the Context, OS utility
   * and generator Providers, and one pool instance is then shared by the home screen, both library
   * fragments, the prompter, the sync manager and the lm generation service.
   */
  private Provider<LmGenerationPool> provideLmPoolProvider;

  /**
   * Cached sync manager with the widest dependency list in this class: nine Providers. The
   * notecards and scripts providers depend on it, so building either of those first also builds
   * it.
   */
  private Provider<ISyncManager> provideSyncManagerProvider;

  private Provider<IFeatureNotecardAvailablePref> provideNotecardFeatureAvailableProvider;

  private Provider<IFeatureScriptAvailablePref> provideScripFeatureAvailableProvider;

  /**
   * Cached notecards provider. It shares the cached sync manager and lm pool with the scripts
   * provider, and the default docs provider gets it as a dependency.
   */
  private Provider<INotecardsProvider> provideNotecardsProvider;

  private Provider<IScriptsProvider> provideScriptsProvider;

  /**
   * Cached; it depends on both the notecards and scripts Providers, so its first get() can cascade
   * through the sync manager and lm pool as well.
   */
  private Provider<IDefaultDocsProvider> provideDefaultDocsProvider;

  /**
   * Cached, with no dependencies beyond the DataModule itself; only the home screen receives it.
   */
  private Provider<IEmailRegistrationClient> provideEmailRegistrationClientProvider;

  private Provider<NotecardSettingDao> provideNotecardSettingDaoProvider;

  private Provider<ScriptSettingDao> provideScriptSettingsRoomDaoProvider;

  /**
   * Cached recordings DAO built from the Context; it feeds only the recordings provider below,
   * which is the object screens actually receive.
   */
  private Provider<RecordingsDao> provideRecordingsDaoProvider;

  private Provider<IRecordingsProvider> provideRecordingsProvider;

  /**
   * Cached analytics object; only the prompter screen receives it.
   */
  private Provider<IAnalyticsProvider> provideAnalyticsAgentProvider;

  /**
   * Cached logger from AppModule with no Provider inputs; only the Matching helper receives it.
   */
  private Provider<ILogger> provideLoggerProvider;

  /**
   * Private so construction goes through Builder, which has already checked that an AppModule is
   * present and supplied a default DataModule.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts a fresh Builder; each builder().build() sequence yields an independent component whose
   * cached objects are not shared with any other component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires every Provider field. The order matters: each factory is given the Provider fields it
   * depends on by reference at this moment, so a field must be assigned before any later line
   * passes it; moving a line earlier than its inputs would hand a factory a field that is still
   * null. Nothing is built here; the DoubleCheck wrappers defer every module call until the first
   * get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assigned first because the toaster, preferences, OS utility, logging and almost every data
    // factory below take it as an input.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.provideToasterProvider = DoubleCheck.provider(AppModule_ProvideToasterFactory.create(builder.appModule, provideContextProvider));
    // Must precede the log and REST client lines, which both take this Provider as an input.
    this.providePreferencesProvider = DoubleCheck.provider(DataModule_ProvidePreferencesFactory.create(builder.dataModule, provideContextProvider));
    this.provideOsUtilProvider = DoubleCheck.provider(AppModule_ProvideOsUtilFactory.create(builder.appModule, provideContextProvider));
    // Depends on Context and preferences, so it comes after both; the REST client on the next line
    // needs it.
    this.provideLogentriesProvider = DoubleCheck.provider(AppModule_ProvideLogentriesFactory.create(builder.appModule, provideContextProvider, providePreferencesProvider));
    // The REST client chain is context, then preferences, OS utility and logging, then this
    // client. Sync storage and the sync manager below take this Provider, so it must exist before
    // them.
    this.provideRestClientProvider = DoubleCheck.provider(DataModule_ProvideRestClientFactory.create(builder.dataModule, providePreferencesProvider, provideOsUtilProvider, provideLogentriesProvider));
    // Stored here because the private inject methods build the uncached dependencies by calling
    // DataModule proxy methods with this same module.
    this.dataModule = builder.dataModule;
    // Left without DoubleCheck, so each get() runs the module method again. For example, two get()
    // calls return two DAO objects; the inject methods go further and call the proxy method
    // directly.
    this.provideDocumentContentProvider = DataModule_ProvideDocumentContentProviderFactory.create(builder.dataModule, provideContextProvider);
    this.provideFilesUtilsProvider = DoubleCheck.provider(DataModule_ProvideFilesUtilsFactory.create(builder.dataModule, provideContextProvider));
    this.provideSyncStorageProvider = DoubleCheck.provider(DataModule_ProvideSyncStorageFactory.create(builder.dataModule, provideRestClientProvider, providePreferencesProvider, provideContextProvider));
    this.provideLmGeneratorProvider = DoubleCheck.provider(DataModule_ProvideLmGeneratorFactory.create(builder.dataModule, provideContextProvider));
    // The pool takes the uncached document DAO Provider and the generator Provider from the line
    // before, so the generator line must come first.
    this.provideLmPoolProvider = DoubleCheck.provider(DataModule_ProvideLmPoolFactory.create(builder.dataModule, provideContextProvider, provideDocumentContentProvider, provideOsUtilProvider, provideLmGeneratorProvider));
    // Needs nine Providers, every one assigned on an earlier line, including sync storage and the
    // lm pool; the notecards and scripts providers that follow depend on it.
    this.provideSyncManagerProvider = DoubleCheck.provider(DataModule_ProvideSyncManagerFactory.create(builder.dataModule, provideContextProvider, provideDocumentContentProvider, provideRestClientProvider, provideFilesUtilsProvider, providePreferencesProvider, provideOsUtilProvider, provideSyncStorageProvider, provideLmPoolProvider, provideLogentriesProvider));
    this.provideNotecardFeatureAvailableProvider = DoubleCheck.provider(DataModule_ProvideNotecardFeatureAvailableFactory.create(builder.dataModule, provideContextProvider));
    this.provideScripFeatureAvailableProvider = DoubleCheck.provider(DataModule_ProvideScripFeatureAvailableFactory.create(builder.dataModule, provideContextProvider));
    // Notecards and scripts providers are built from the same five inputs: preferences, document
    // DAO, files utility, sync manager and lm pool. Each is still cached separately.
    this.provideNotecardsProvider = DoubleCheck.provider(DataModule_ProvideNotecardsProviderFactory.create(builder.dataModule, providePreferencesProvider, provideDocumentContentProvider, provideFilesUtilsProvider, provideSyncManagerProvider, provideLmPoolProvider));
    this.provideScriptsProvider = DoubleCheck.provider(DataModule_ProvideScriptsProviderFactory.create(builder.dataModule, providePreferencesProvider, provideDocumentContentProvider, provideFilesUtilsProvider, provideSyncManagerProvider, provideLmPoolProvider));
    // Placed after both the notecards and scripts lines because it takes those two Providers as
    // inputs.
    this.provideDefaultDocsProvider = DoubleCheck.provider(DataModule_ProvideDefaultDocsProviderFactory.create(builder.dataModule, provideContextProvider, providePreferencesProvider, provideFilesUtilsProvider, provideDocumentContentProvider, provideNotecardsProvider, provideScriptsProvider));
    this.provideEmailRegistrationClientProvider = DoubleCheck.provider(DataModule_ProvideEmailRegistrationClientFactory.create(builder.dataModule));
    this.provideNotecardSettingDaoProvider = DoubleCheck.provider(DataModule_ProvideNotecardSettingDaoFactory.create(builder.dataModule, provideContextProvider));
    this.provideScriptSettingsRoomDaoProvider = DoubleCheck.provider(DataModule_ProvideScriptSettingsRoomDaoFactory.create(builder.dataModule, provideContextProvider));
    this.provideRecordingsDaoProvider = DoubleCheck.provider(DataModule_ProvideRecordingsDaoFactory.create(builder.dataModule, provideContextProvider));
    // Depends on the recordings DAO Provider assigned just above and on preferences.
    this.provideRecordingsProvider = DoubleCheck.provider(DataModule_ProvideRecordingsProviderFactory.create(builder.dataModule, provideRecordingsDaoProvider, providePreferencesProvider));
    this.provideAnalyticsAgentProvider = DoubleCheck.provider(DataModule_ProvideAnalyticsAgentFactory.create(builder.dataModule, provideContextProvider));
    // Assigned last, yet it depends only on the AppModule, so its position among the others is
    // free.
    this.provideLoggerProvider = DoubleCheck.provider(AppModule_ProvideLoggerFactory.create(builder.appModule));
  }

  /**
   * Exposes the cached Context; the first call of this or any accessor builds the object, and
   * later calls return that same instance.
   */
  @Override
  public Context ctx() {
    return provideContextProvider.get();
  }

  /**
   * Returns the cached toaster; its first get() may also trigger the first construction of the
   * Context it depends on.
   */
  @Override
  public IToaster toaster() {
    return provideToasterProvider.get();
  }

  /**
   * Returns the shared preferences object, the same instance injected into the screens below.
   */
  @Override
  public IPreferences prefs() {
    return providePreferencesProvider.get();
  }

  /**
   * Returns the cached OS utility, the same one injected into most screens, fragments and
   * services.
   */
  @Override
  public IOsUtil osUtil() {
    return provideOsUtilProvider.get();
  }

  /**
   * Each inject overload is chosen by the static type of its argument at compile time, so a
   * subclass passed under a parent type gets only the parent's fields. The helper's return value
   * is discarded here.
   */
  @Override
  public void inject(PurchaseSubscriptionsDialog activity) {
    injectPurchaseSubscriptionsDialog(activity);
  }

  @Override
  public void inject(SubscriptionAlreadyBoughtDialog activity) {
    injectSubscriptionAlreadyBoughtDialog(activity);
  }

  @Override
  public void inject(MainSubscriptionActivity activity) {
    injectMainSubscriptionActivity(activity);
  }

  @Override
  public void inject(ExportImportBottomSheetFragment activity) {
    injectExportImportBottomSheetFragment(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void inject(HomeActivity activity) {
    injectHomeActivity(activity);
  }

  @Override
  public void inject(ScriptDetailsActivity activity) {
    injectScriptDetailsActivity(activity);
  }

  @Override
  public void inject(ScriptCreateEditActivity activity) {
    injectScriptCreateEditActivity(activity);
  }

  @Override
  public void inject(CloudExplorerActivity activity) {
    injectCloudExplorerActivity(activity);
  }

  @Override
  public void inject(SigninActivity activity) {
    injectSigninActivity(activity);
  }

  @Override
  public void inject(ScriptSettingsListFragment fragment) {
    injectScriptSettingsListFragment(fragment);
  }

  @Override
  public void inject(SignupFragment activity) {
    injectSignupFragment(activity);
  }

  @Override
  public void inject(NotecardDetailsActivity activity) {
    injectNotecardDetailsActivity(activity);
  }

  @Override
  public void inject(NotecardViewerActivity activity) {
    injectNotecardViewerActivity(activity);
  }

  @Override
  public void inject(NotecardSettingsListFragment fragment) {
    injectNotecardSettingsListFragment(fragment);
  }

  /**
   * The helper sets only the fields listed for BasePrompterActivity; a subclass reaching this
   * overload gets no fields of its own set.
   */
  @Override
  public void inject(BasePrompterActivity activity) {
    injectBasePrompterActivity(activity);
  }

  @Override
  public void inject(SubscriptionExpiredActivity activity) {
    injectSubscriptionExpiredActivity(activity);
  }

  /**
   * Service entry point; it receives only preferences.
   */
  @Override
  public void inject(ZendeskFirebaseInstanceIdService zendeskFirebaseInstanceIdService) {
    injectZendeskFirebaseInstanceIdService(zendeskFirebaseInstanceIdService);
  }

  @Override
  public void inject(Matching fragment) {
    injectMatching(fragment);
  }

  @Override
  public void inject(Scrolling fragment) {
    injectScrolling(fragment);
  }

  @Override
  public void inject(ScriptsLibFragment fragment) {
    injectScriptsLibFragment(fragment);
  }

  @Override
  public void inject(NotecardLibFragment fragment) {
    injectNotecardLibFragment(fragment);
  }

  @Override
  public void inject(RecLibFragment fragment) {
    injectRecLibFragment(fragment);
  }

  @Override
  public void inject(CloudExplorerPageFragment fragment) {
    injectCloudExplorerPageFragment(fragment);
  }

  @Override
  public void inject(NotecardCreateEditActivity activity) {
    injectNotecardCreateEditActivity(activity);
  }

  @Override
  public void inject(SigninFragment fragment) {
    injectSigninFragment(fragment);
  }

  /**
   * Receiver entry point; each call builds a new subscription delegate and billing provider, as
   * the helper shows.
   */
  @Override
  public void inject(NetworkStateReceiver networkStateReceiver) {
    injectNetworkStateReceiver(networkStateReceiver);
  }

  @Override
  public void inject(LmGenerationService lmGenerationService) {
    injectLmGenerationService(lmGenerationService);
  }

  @Override
  public void inject(GenerationProcessService generationProcessService) {
    injectGenerationProcessService(generationProcessService);
  }

  @Override
  public void inject(BluetoothRemoteControlService bluetoothRemoteControlService) {
    injectBluetoothRemoteControlService(bluetoothRemoteControlService);
  }

  /**
   * Gives DatabaseCreator the shared preferences and REST client.
   */
  @Override
  public void inject(DatabaseCreator databaseCreator) {
    injectDatabaseCreator(databaseCreator);
  }

  @Override
  public void inject(PurchaseProFragment fragment) {
    injectPurchaseProFragment(fragment);
  }

  @Override
  public void inject(PurchaseFreeTrialFragment fragment) {
    injectPurchaseFreeTrialFragment(fragment);
  }

  @Override
  public void inject(KeepOldExtendedFragment fragment) {
    injectKeepOldExtendedFragment(fragment);
  }

  @Override
  public void inject(PurchaseExtendedFragment fragment) {
    injectPurchaseExtendedFragment(fragment);
  }

  @Override
  public void inject(SubscriptionJobService subscriptionJobService) {
    injectSubscriptionJobService(subscriptionJobService);
  }

  /**
   * Sets two cached dependencies; injecting many dialogs shares one REST client and one
   * preferences object among them.
   */
  private PurchaseSubscriptionsDialog injectPurchaseSubscriptionsDialog(
      PurchaseSubscriptionsDialog instance) {
    PurchaseSubscriptionsDialog_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    PurchaseSubscriptionsDialog_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Two cached objects, preferences and REST client, plus the cached sync manager, and one billing
   * provider built anew for this dialog alone.
   */
  private SubscriptionAlreadyBoughtDialog injectSubscriptionAlreadyBoughtDialog(
      SubscriptionAlreadyBoughtDialog instance) {
    SubscriptionAlreadyBoughtDialog_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    // Calls the DataModule billing method directly with the cached Context and logging object, so
    // this dialog gets its own billing instance. A null result makes checkNotNull throw
    // NullPointerException with the given message.
    SubscriptionAlreadyBoughtDialog_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    SubscriptionAlreadyBoughtDialog_MembersInjector.injectSyncManager(instance, provideSyncManagerProvider.get());
    SubscriptionAlreadyBoughtDialog_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    return instance;
  }

  /**
   * Gets both a fresh billing provider and a fresh subscription delegate, alongside cached
   * preferences, REST client, OS utility and logging objects.
   */
  private MainSubscriptionActivity injectMainSubscriptionActivity(MainSubscriptionActivity instance) {
    MainSubscriptionActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    MainSubscriptionActivity_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    MainSubscriptionActivity_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    // The delegate is built inline. Java evaluates the arguments left to right: cached
    // preferences, then a new subscription content provider, cached REST client and OS utility, a
    // new job subscription, and the cached Context. One delegate injection thus creates three new
    // objects, and each of them is null-checked.
    MainSubscriptionActivity_MembersInjector.injectSubscriptionDelegate(instance, Preconditions.checkNotNull(DataModule_ProvideSubscriptionDelegateFactory.proxyProvideSubscriptionDelegate(dataModule, providePreferencesProvider.get(), Preconditions.checkNotNull(DataModule_ProvideSubscriptionContentProviderFactory.proxyProvideSubscriptionContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideRestClientProvider.get(), provideOsUtilProvider.get(), Preconditions.checkNotNull(DataModule_ProvideJobSubscriptionFactory.proxyProvideJobSubscription(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    MainSubscriptionActivity_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    MainSubscriptionActivity_MembersInjector.injectLogentries(instance, provideLogentriesProvider.get());
    return instance;
  }

  private ExportImportBottomSheetFragment injectExportImportBottomSheetFragment(
      ExportImportBottomSheetFragment instance) {
    ExportImportBottomSheetFragment_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    ExportImportBottomSheetFragment_MembersInjector.injectToaster(instance, provideToasterProvider.get());
    return instance;
  }

  /**
   * Worked count: one call builds four fresh objects, which are the billing provider, subscription
   * content provider, job subscription and delegate, and reuses three cached ones, preferences, OS
   * utility and REST client.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    SplashActivity_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    SplashActivity_MembersInjector.injectIOsUtil(instance, provideOsUtilProvider.get());
    SplashActivity_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    SplashActivity_MembersInjector.injectDelegate(instance, Preconditions.checkNotNull(DataModule_ProvideSubscriptionDelegateFactory.proxyProvideSubscriptionDelegate(dataModule, providePreferencesProvider.get(), Preconditions.checkNotNull(DataModule_ProvideSubscriptionContentProviderFactory.proxyProvideSubscriptionContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideRestClientProvider.get(), provideOsUtilProvider.get(), Preconditions.checkNotNull(DataModule_ProvideJobSubscriptionFactory.proxyProvideJobSubscription(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Of fifteen fields, the first twelve come from cached Providers; the last three call module
   * methods directly, so each HomeActivity gets a new billing provider, subscription content
   * provider and job subscription.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    HomeActivity_MembersInjector.injectFilesUtils(instance, provideFilesUtilsProvider.get());
    HomeActivity_MembersInjector.injectSyncManager(instance, provideSyncManagerProvider.get());
    HomeActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    // Notecard and script feature objects come from two separate cached Providers; each field gets
    // its own object.
    HomeActivity_MembersInjector.injectPreferencesNotecard(instance, provideNotecardFeatureAvailableProvider.get());
    HomeActivity_MembersInjector.injectPreferencesScript(instance, provideScripFeatureAvailableProvider.get());
    HomeActivity_MembersInjector.injectDefaultDocsProvider(instance, provideDefaultDocsProvider.get());
    HomeActivity_MembersInjector.injectIOsUtil(instance, provideOsUtilProvider.get());
    HomeActivity_MembersInjector.injectNotecardsProvider(instance, provideNotecardsProvider.get());
    HomeActivity_MembersInjector.injectScriptsProvider(instance, provideScriptsProvider.get());
    HomeActivity_MembersInjector.injectRestRegistrationClient(instance, provideEmailRegistrationClientProvider.get());
    HomeActivity_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    HomeActivity_MembersInjector.injectLmGenerationPool(instance, provideLmPoolProvider.get());
    HomeActivity_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    // This content provider is built separately from any made inside a subscription delegate, so
    // HomeActivity's instance is not the one held by delegates injected elsewhere.
    HomeActivity_MembersInjector.injectSubscriptionDao(instance, Preconditions.checkNotNull(DataModule_ProvideSubscriptionContentProviderFactory.proxyProvideSubscriptionContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    HomeActivity_MembersInjector.injectSubscriptionDispatcher(instance, Preconditions.checkNotNull(DataModule_ProvideJobSubscriptionFactory.proxyProvideJobSubscription(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Needs three cached objects only: OS utility, script feature availability and the scripts
   * provider.
   */
  private ScriptDetailsActivity injectScriptDetailsActivity(ScriptDetailsActivity instance) {
    ScriptDetailsActivity_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    ScriptDetailsActivity_MembersInjector.injectScriptAvailable(instance, provideScripFeatureAvailableProvider.get());
    ScriptDetailsActivity_MembersInjector.injectScriptsProvider(instance, provideScriptsProvider.get());
    return instance;
  }

  /**
   * The document DAO here bypasses even the uncached field Provider and calls the module method
   * directly, so this activity gets its own DAO, and a null one throws.
   */
  private ScriptCreateEditActivity injectScriptCreateEditActivity(ScriptCreateEditActivity instance) {
    ScriptCreateEditActivity_MembersInjector.injectScriptsProvider(instance, provideScriptsProvider.get());
    ScriptCreateEditActivity_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    ScriptCreateEditActivity_MembersInjector.injectFilesUtils(instance, provideFilesUtilsProvider.get());
    ScriptCreateEditActivity_MembersInjector.injectDocumentDao(instance, Preconditions.checkNotNull(DataModule_ProvideDocumentContentProviderFactory.proxyProvideDocumentContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Two cached utilities; no subscription or billing objects are involved.
   */
  private CloudExplorerActivity injectCloudExplorerActivity(CloudExplorerActivity instance) {
    CloudExplorerActivity_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    CloudExplorerActivity_MembersInjector.injectFilesUtils(instance, provideFilesUtilsProvider.get());
    return instance;
  }

  /**
   * Three cached objects; repeated sign-in screens share the same REST client.
   */
  private SigninActivity injectSigninActivity(SigninActivity instance) {
    SigninActivity_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    SigninActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    SigninActivity_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    return instance;
  }

  /**
   * Receives both the notecard and script setting DAOs, each cached, plus a fresh billing provider
   * per fragment.
   */
  private ScriptSettingsListFragment injectScriptSettingsListFragment(
      ScriptSettingsListFragment instance) {
    ScriptSettingsListFragment_MembersInjector.injectNotecardSettingDao(instance, provideNotecardSettingDaoProvider.get());
    ScriptSettingsListFragment_MembersInjector.injectScriptSettingDao(instance, provideScriptSettingsRoomDaoProvider.get());
    ScriptSettingsListFragment_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    // The field set by injectPreferences receives the script-feature availability object from
    // provideScripFeatureAvailableProvider, not the IPreferences object.
    ScriptSettingsListFragment_MembersInjector.injectPreferences(instance, provideScripFeatureAvailableProvider.get());
    ScriptSettingsListFragment_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Base-class fields are set first through the ABaseSignFragmentView injector, then the
   * fragment's own fields.
   */
  private SignupFragment injectSignupFragment(SignupFragment instance) {
    ABaseSignFragmentView_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    SignupFragment_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    SignupFragment_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    SignupFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    SignupFragment_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    // Each SignupFragment gets its own delegate chain: new content provider, job subscription and
    // delegate, built in that order with cached preferences, REST client, OS utility and Context.
    SignupFragment_MembersInjector.injectDelegate(instance, Preconditions.checkNotNull(DataModule_ProvideSubscriptionDelegateFactory.proxyProvideSubscriptionDelegate(dataModule, providePreferencesProvider.get(), Preconditions.checkNotNull(DataModule_ProvideSubscriptionContentProviderFactory.proxyProvideSubscriptionContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideRestClientProvider.get(), provideOsUtilProvider.get(), Preconditions.checkNotNull(DataModule_ProvideJobSubscriptionFactory.proxyProvideJobSubscription(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Four cached objects; no fresh construction happens in this helper.
   */
  private NotecardDetailsActivity injectNotecardDetailsActivity(NotecardDetailsActivity instance) {
    NotecardDetailsActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    NotecardDetailsActivity_MembersInjector.injectNotecardAvailable(instance, provideNotecardFeatureAvailableProvider.get());
    NotecardDetailsActivity_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    NotecardDetailsActivity_MembersInjector.injectNotecardsProvider(instance, provideNotecardsProvider.get());
    return instance;
  }

  /**
   * One new document DAO plus six cached objects, among them the notecard setting DAO and the
   * recordings provider.
   */
  private NotecardViewerActivity injectNotecardViewerActivity(NotecardViewerActivity instance) {
    // A direct module call, so this viewer's DAO is distinct from those held by the notecards
    // provider or any other screen.
    NotecardViewerActivity_MembersInjector.injectDocumentDao(instance, Preconditions.checkNotNull(DataModule_ProvideDocumentContentProviderFactory.proxyProvideDocumentContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    NotecardViewerActivity_MembersInjector.injectSettingDao(instance, provideNotecardSettingDaoProvider.get());
    NotecardViewerActivity_MembersInjector.injectNotecardsProvider(instance, provideNotecardsProvider.get());
    NotecardViewerActivity_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    NotecardViewerActivity_MembersInjector.injectRecordingsProvider(instance, provideRecordingsProvider.get());
    NotecardViewerActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    NotecardViewerActivity_MembersInjector.injectNotecardAvailablePref(instance, provideNotecardFeatureAvailableProvider.get());
    return instance;
  }

  /**
   * Same layout as the script settings fragment: both setting DAOs, OS utility, the
   * notecard-feature object and a fresh billing provider.
   */
  private NotecardSettingsListFragment injectNotecardSettingsListFragment(
      NotecardSettingsListFragment instance) {
    NotecardSettingsListFragment_MembersInjector.injectNotecardSettingDao(instance, provideNotecardSettingDaoProvider.get());
    NotecardSettingsListFragment_MembersInjector.injectScriptSettingDao(instance, provideScriptSettingsRoomDaoProvider.get());
    NotecardSettingsListFragment_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    NotecardSettingsListFragment_MembersInjector.injectNotecardPref(instance, provideNotecardFeatureAvailableProvider.get());
    NotecardSettingsListFragment_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Receives twelve fields, all cached except the document DAO on the next line.
   */
  private BasePrompterActivity injectBasePrompterActivity(BasePrompterActivity instance) {
    // The script setting DAO is the cached one, shared with both settings list fragments.
    BasePrompterActivity_MembersInjector.injectSettingDao(instance, provideScriptSettingsRoomDaoProvider.get());
    // The one fresh object for the prompter; it is not the DAO the lm pool gets through
    // provideDocumentContentProvider.
    BasePrompterActivity_MembersInjector.injectDocumentDao(instance, Preconditions.checkNotNull(DataModule_ProvideDocumentContentProviderFactory.proxyProvideDocumentContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    BasePrompterActivity_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    BasePrompterActivity_MembersInjector.injectRecordingsProvider(instance, provideRecordingsProvider.get());
    BasePrompterActivity_MembersInjector.injectLmGenerationUtil(instance, provideLmGeneratorProvider.get());
    BasePrompterActivity_MembersInjector.injectAnalyticsProvider(instance, provideAnalyticsAgentProvider.get());
    BasePrompterActivity_MembersInjector.injectFilesUtils(instance, provideFilesUtilsProvider.get());
    BasePrompterActivity_MembersInjector.injectLmGenerationPool(instance, provideLmPoolProvider.get());
    BasePrompterActivity_MembersInjector.injectScriptAvailable(instance, provideScripFeatureAvailableProvider.get());
    BasePrompterActivity_MembersInjector.injectScriptsProvider(instance, provideScriptsProvider.get());
    BasePrompterActivity_MembersInjector.injectLogentries(instance, provideLogentriesProvider.get());
    // The same cached script-feature object is set into both injectScriptAvailable and
    // injectScriptAvailablePref, so the two fields hold one instance.
    BasePrompterActivity_MembersInjector.injectScriptAvailablePref(instance, provideScripFeatureAvailableProvider.get());
    return instance;
  }

  /**
   * Builds one new billing provider; the preferences, sync manager and REST client are shared.
   */
  private SubscriptionExpiredActivity injectSubscriptionExpiredActivity(
      SubscriptionExpiredActivity instance) {
    SubscriptionExpiredActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    SubscriptionExpiredActivity_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    SubscriptionExpiredActivity_MembersInjector.injectSyncManager(instance, provideSyncManagerProvider.get());
    SubscriptionExpiredActivity_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    return instance;
  }

  /**
   * Only the cached preferences object is set.
   */
  private ZendeskFirebaseInstanceIdService injectZendeskFirebaseInstanceIdService(
      ZendeskFirebaseInstanceIdService instance) {
    ZendeskFirebaseInstanceIdService_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * OS utility and the cached logger; this is the only place the logger Provider is read.
   */
  private Matching injectMatching(Matching instance) {
    Matching_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    Matching_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    return instance;
  }

  /**
   * Receives only the cached OS utility.
   */
  private Scrolling injectScrolling(Scrolling instance) {
    Scrolling_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    return instance;
  }

  /**
   * Base-class fields from ABaseDocListFragment come first, then the scripts-specific ones; all
   * eight values come from cached Providers.
   */
  private ScriptsLibFragment injectScriptsLibFragment(ScriptsLibFragment instance) {
    // Preferences, sync manager, files utility and OS utility are set through the shared base
    // injector, so the notecard library fragment gets these same four instances.
    ABaseDocListFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    ABaseDocListFragment_MembersInjector.injectSyncManager(instance, provideSyncManagerProvider.get());
    ABaseDocListFragment_MembersInjector.injectFilesUtils(instance, provideFilesUtilsProvider.get());
    ABaseDocListFragment_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    // Scripts provider and lm pool are the same cached objects the home screen and prompter
    // receive.
    ScriptsLibFragment_MembersInjector.injectScriptsProvider(instance, provideScriptsProvider.get());
    ScriptsLibFragment_MembersInjector.injectLmGenerationPool(instance, provideLmPoolProvider.get());
    ScriptsLibFragment_MembersInjector.injectNotecardAvailable(instance, provideNotecardFeatureAvailableProvider.get());
    ScriptsLibFragment_MembersInjector.injectScriptAvailable(instance, provideScripFeatureAvailableProvider.get());
    return instance;
  }

  /**
   * Mirrors the scripts library helper but sets the notecards provider; both fragments receive the
   * notecard and script feature objects.
   */
  private NotecardLibFragment injectNotecardLibFragment(NotecardLibFragment instance) {
    ABaseDocListFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    ABaseDocListFragment_MembersInjector.injectSyncManager(instance, provideSyncManagerProvider.get());
    ABaseDocListFragment_MembersInjector.injectFilesUtils(instance, provideFilesUtilsProvider.get());
    ABaseDocListFragment_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    NotecardLibFragment_MembersInjector.injectNotecardsProvider(instance, provideNotecardsProvider.get());
    NotecardLibFragment_MembersInjector.injectLmGenerationPool(instance, provideLmPoolProvider.get());
    NotecardLibFragment_MembersInjector.injectNotecardAvailable(instance, provideNotecardFeatureAvailableProvider.get());
    NotecardLibFragment_MembersInjector.injectScriptAvailable(instance, provideScripFeatureAvailableProvider.get());
    return instance;
  }

  /**
   * OS utility and the cached recordings provider, the same one the prompter and notecard viewer
   * hold.
   */
  private RecLibFragment injectRecLibFragment(RecLibFragment instance) {
    RecLibFragment_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    RecLibFragment_MembersInjector.injectRecordingsProvider(instance, provideRecordingsProvider.get());
    return instance;
  }

  /**
   * Sets only the cached files utility.
   */
  private CloudExplorerPageFragment injectCloudExplorerPageFragment(
      CloudExplorerPageFragment instance) {
    CloudExplorerPageFragment_MembersInjector.injectFilesUtils(instance, provideFilesUtilsProvider.get());
    return instance;
  }

  /**
   * Three cached objects; unlike the script editor, no document DAO is injected here.
   */
  private NotecardCreateEditActivity injectNotecardCreateEditActivity(
      NotecardCreateEditActivity instance) {
    NotecardCreateEditActivity_MembersInjector.injectNotecardsProvider(instance, provideNotecardsProvider.get());
    NotecardCreateEditActivity_MembersInjector.injectIOsUtil(instance, provideOsUtilProvider.get());
    NotecardCreateEditActivity_MembersInjector.injectFilesUtils(instance, provideFilesUtilsProvider.get());
    return instance;
  }

  /**
   * Base sign-fragment preferences come first, then the fragment's own fields: cached REST client,
   * OS utility and sync manager, and a fresh billing provider and delegate.
   */
  private SigninFragment injectSigninFragment(SigninFragment instance) {
    // Through ABaseSignFragmentView, the same preferences instance that the sign-up fragment
    // receives.
    ABaseSignFragmentView_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    SigninFragment_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    SigninFragment_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    SigninFragment_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    SigninFragment_MembersInjector.injectSyncManager(instance, provideSyncManagerProvider.get());
    // Builds a full delegate chain per injection, each step null-checked; if the content provider
    // method returns null, the delegate method is never reached.
    SigninFragment_MembersInjector.injectSubscriptionDelegate(instance, Preconditions.checkNotNull(DataModule_ProvideSubscriptionDelegateFactory.proxyProvideSubscriptionDelegate(dataModule, providePreferencesProvider.get(), Preconditions.checkNotNull(DataModule_ProvideSubscriptionContentProviderFactory.proxyProvideSubscriptionContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideRestClientProvider.get(), provideOsUtilProvider.get(), Preconditions.checkNotNull(DataModule_ProvideJobSubscriptionFactory.proxyProvideJobSubscription(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Every call builds five new objects: one delegate with its content provider and job
   * subscription, then one billing provider. So a receiver injected twice holds entirely separate
   * subscription objects.
   */
  private NetworkStateReceiver injectNetworkStateReceiver(NetworkStateReceiver instance) {
    NetworkStateReceiver_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    NetworkStateReceiver_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    // Built before the billing provider on the next line, so a null from any step of the delegate
    // chain stops injection and leaves the billing field unset.
    NetworkStateReceiver_MembersInjector.injectDelegate(instance, Preconditions.checkNotNull(DataModule_ProvideSubscriptionDelegateFactory.proxyProvideSubscriptionDelegate(dataModule, providePreferencesProvider.get(), Preconditions.checkNotNull(DataModule_ProvideSubscriptionContentProviderFactory.proxyProvideSubscriptionContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideRestClientProvider.get(), provideOsUtilProvider.get(), Preconditions.checkNotNull(DataModule_ProvideJobSubscriptionFactory.proxyProvideJobSubscription(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    NetworkStateReceiver_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Receives only the cached lm pool, the same instance used by the screens that start generation.
   */
  private LmGenerationService injectLmGenerationService(LmGenerationService instance) {
    LmGenerationService_MembersInjector.injectLmGenerationPool(instance, provideLmPoolProvider.get());
    return instance;
  }

  /**
   * Three cached objects and one document DAO built directly for this service.
   */
  private GenerationProcessService injectGenerationProcessService(
      GenerationProcessService instance) {
    GenerationProcessService_MembersInjector.injectOsUtil(instance, provideOsUtilProvider.get());
    GenerationProcessService_MembersInjector.injectFilesUtils(instance, provideFilesUtilsProvider.get());
    GenerationProcessService_MembersInjector.injectLmGenerationUtil(instance, provideLmGeneratorProvider.get());
    // A fresh, null-checked DAO for the service, separate from the one the cached lm pool obtains
    // through its Provider.
    GenerationProcessService_MembersInjector.injectDocumentDao(instance, Preconditions.checkNotNull(DataModule_ProvideDocumentContentProviderFactory.proxyProvideDocumentContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Sets only the cached files utility.
   */
  private BluetoothRemoteControlService injectBluetoothRemoteControlService(
      BluetoothRemoteControlService instance) {
    BluetoothRemoteControlService_MembersInjector.injectFilesUtils(instance, provideFilesUtilsProvider.get());
    return instance;
  }

  /**
   * Shared preferences and REST client; no new objects are created.
   */
  private DatabaseCreator injectDatabaseCreator(DatabaseCreator instance) {
    DatabaseCreator_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    DatabaseCreator_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    return instance;
  }

  /**
   * All four purchase fragments run these same seven base-class injections, in the same order,
   * through ABasePurchaseFragment_MembersInjector; none sets fields of its own.
   */
  private PurchaseProFragment injectPurchaseProFragment(PurchaseProFragment instance) {
    // The billing provider comes first, so a null from the module method stops injection before
    // any other field is set.
    ABasePurchaseFragment_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    ABasePurchaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    ABasePurchaseFragment_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    // Fresh delegate chain per fragment: new content provider, job subscription and delegate. Two
    // purchase fragments on screen at once therefore hold different delegates but the same
    // preferences and REST client.
    ABasePurchaseFragment_MembersInjector.injectSubscriptionDelegate(instance, Preconditions.checkNotNull(DataModule_ProvideSubscriptionDelegateFactory.proxyProvideSubscriptionDelegate(dataModule, providePreferencesProvider.get(), Preconditions.checkNotNull(DataModule_ProvideSubscriptionContentProviderFactory.proxyProvideSubscriptionContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideRestClientProvider.get(), provideOsUtilProvider.get(), Preconditions.checkNotNull(DataModule_ProvideJobSubscriptionFactory.proxyProvideJobSubscription(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    ABasePurchaseFragment_MembersInjector.injectSyncManager(instance, provideSyncManagerProvider.get());
    ABasePurchaseFragment_MembersInjector.injectIOsUtil(instance, provideOsUtilProvider.get());
    ABasePurchaseFragment_MembersInjector.injectLogentries(instance, provideLogentriesProvider.get());
    return instance;
  }

  /**
   * Identical wiring to the pro purchase fragment: four new objects, billing plus the delegate
   * chain, and four cached ones.
   */
  private PurchaseFreeTrialFragment injectPurchaseFreeTrialFragment(
      PurchaseFreeTrialFragment instance) {
    ABasePurchaseFragment_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    ABasePurchaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    ABasePurchaseFragment_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    ABasePurchaseFragment_MembersInjector.injectSubscriptionDelegate(instance, Preconditions.checkNotNull(DataModule_ProvideSubscriptionDelegateFactory.proxyProvideSubscriptionDelegate(dataModule, providePreferencesProvider.get(), Preconditions.checkNotNull(DataModule_ProvideSubscriptionContentProviderFactory.proxyProvideSubscriptionContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideRestClientProvider.get(), provideOsUtilProvider.get(), Preconditions.checkNotNull(DataModule_ProvideJobSubscriptionFactory.proxyProvideJobSubscription(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    ABasePurchaseFragment_MembersInjector.injectSyncManager(instance, provideSyncManagerProvider.get());
    ABasePurchaseFragment_MembersInjector.injectIOsUtil(instance, provideOsUtilProvider.get());
    ABasePurchaseFragment_MembersInjector.injectLogentries(instance, provideLogentriesProvider.get());
    return instance;
  }

  /**
   * Same seven base injections as the other purchase fragments; no fragment-specific fields.
   */
  private KeepOldExtendedFragment injectKeepOldExtendedFragment(KeepOldExtendedFragment instance) {
    ABasePurchaseFragment_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    ABasePurchaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    ABasePurchaseFragment_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    ABasePurchaseFragment_MembersInjector.injectSubscriptionDelegate(instance, Preconditions.checkNotNull(DataModule_ProvideSubscriptionDelegateFactory.proxyProvideSubscriptionDelegate(dataModule, providePreferencesProvider.get(), Preconditions.checkNotNull(DataModule_ProvideSubscriptionContentProviderFactory.proxyProvideSubscriptionContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideRestClientProvider.get(), provideOsUtilProvider.get(), Preconditions.checkNotNull(DataModule_ProvideJobSubscriptionFactory.proxyProvideJobSubscription(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    ABasePurchaseFragment_MembersInjector.injectSyncManager(instance, provideSyncManagerProvider.get());
    ABasePurchaseFragment_MembersInjector.injectIOsUtil(instance, provideOsUtilProvider.get());
    ABasePurchaseFragment_MembersInjector.injectLogentries(instance, provideLogentriesProvider.get());
    return instance;
  }

  /**
   * Same seven base injections, with fresh billing and delegate objects per instance.
   */
  private PurchaseExtendedFragment injectPurchaseExtendedFragment(PurchaseExtendedFragment instance) {
    ABasePurchaseFragment_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    ABasePurchaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    ABasePurchaseFragment_MembersInjector.injectRestClient(instance, provideRestClientProvider.get());
    ABasePurchaseFragment_MembersInjector.injectSubscriptionDelegate(instance, Preconditions.checkNotNull(DataModule_ProvideSubscriptionDelegateFactory.proxyProvideSubscriptionDelegate(dataModule, providePreferencesProvider.get(), Preconditions.checkNotNull(DataModule_ProvideSubscriptionContentProviderFactory.proxyProvideSubscriptionContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideRestClientProvider.get(), provideOsUtilProvider.get(), Preconditions.checkNotNull(DataModule_ProvideJobSubscriptionFactory.proxyProvideJobSubscription(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    ABasePurchaseFragment_MembersInjector.injectSyncManager(instance, provideSyncManagerProvider.get());
    ABasePurchaseFragment_MembersInjector.injectIOsUtil(instance, provideOsUtilProvider.get());
    ABasePurchaseFragment_MembersInjector.injectLogentries(instance, provideLogentriesProvider.get());
    return instance;
  }

  /**
   * The delegate is injected before the billing provider; each run of injection creates the
   * delegate chain's three objects plus a billing provider, all new.
   */
  private SubscriptionJobService injectSubscriptionJobService(SubscriptionJobService instance) {
    // The job subscription built here is passed into the delegate only; the service has no
    // separate field for it.
    SubscriptionJobService_MembersInjector.injectDelegate(instance, Preconditions.checkNotNull(DataModule_ProvideSubscriptionDelegateFactory.proxyProvideSubscriptionDelegate(dataModule, providePreferencesProvider.get(), Preconditions.checkNotNull(DataModule_ProvideSubscriptionContentProviderFactory.proxyProvideSubscriptionContentProvider(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideRestClientProvider.get(), provideOsUtilProvider.get(), Preconditions.checkNotNull(DataModule_ProvideJobSubscriptionFactory.proxyProvideJobSubscription(dataModule, provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"), provideContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    SubscriptionJobService_MembersInjector.injectBillingProvider(instance, Preconditions.checkNotNull(DataModule_ProvideBillingProviderFactory.proxyProvideBillingProvider(dataModule, provideContextProvider.get(), provideLogentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    SubscriptionJobService_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Collects the two modules before construction. Reusing one Builder for several build() calls
   * gives components that share the same module objects but keep separate cached instances.
   */
  public static final class Builder {
    /**
     * Required: build() throws if it is still null.
     */
    private AppModule appModule;

    /**
     * Optional: when unset, build() creates a default DataModule.
     */
    private DataModule dataModule;

    /**
     * Private so a Builder is only obtained through DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException, so the null test in build() only catches
     * an AppModule that was never set.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Null is rejected here too; to use the default, simply do not call this method.
     */
    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    /**
     * Checks the required module, fills in the optional one, then constructs the component, whose
     * initialize reads both modules from this builder.
     */
    public AppComponent build() {
      // Fails with IllegalStateException naming AppModule, since the Context, toaster, OS utility,
      // logging and logger Providers cannot be created without it.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The default is written back into this builder, so a second build() on the same builder
      // reuses that DataModule rather than making another.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      // The constructor runs initialize, which only wires Providers; no module method runs until
      // the first accessor or inject call.
      return new DaggerAppComponent(this);
    }
  }
}
