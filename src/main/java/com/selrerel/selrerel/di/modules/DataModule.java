/*
 * Declares how the data layer is assembled for dependency injection: preferences, feature flags,
 * HTTP clients, DAOs backed by content-provider classes, document and recording providers, sync,
 * billing, analytics and language-model generation. Methods marked @Singleton yield one shared
 * instance per component. The unscoped ones (subscription delegate, job dispatcher, billing
 * provider, document and subscription DAOs) are called again for every injection and so build a
 * new object each time. Dagger resolves the parameters, so the sync manager is built only after
 * the REST client, sync storage and generation pool exist, and both document providers wait for
 * the sync manager.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrerel.lmgeneration.ILmGenerationUtil;
import com.selrerel.lmgeneration.LmGenerationUtil;
import com.selrerel.selrerel.di.providers.IAnalyticsProvider;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IDefaultDocsProvider;
import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IFirebaseJobDispatcher;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IRecordingsProvider;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.di.providers.ISyncStorage;
import com.selrerel.selrerel.di.providers.impl.DefaultAnalyticsProvider;
import com.selrerel.selrerel.di.providers.impl.DefaultDocsProviderImpl;
import com.selrerel.selrerel.di.providers.impl.FileUtilsImpl;
import com.selrerel.selrerel.di.providers.impl.FirebaseJobDispatcherImpl;
import com.selrerel.selrerel.di.providers.impl.GoogleBillingProvider;
import com.selrerel.selrerel.di.providers.impl.NotecardPrefImpl;
import com.selrerel.selrerel.di.providers.impl.NotecardsProviderImpl;
import com.selrerel.selrerel.di.providers.impl.PreferencesImpl;
import com.selrerel.selrerel.di.providers.impl.RecordingsProviderImpl;
import com.selrerel.selrerel.di.providers.impl.ScripPrefImpl;
import com.selrerel.selrerel.di.providers.impl.ScriptsProviderImpl;
import com.selrerel.selrerel.di.providers.impl.SubscriptionDelegate;
import com.selrerel.selrerel.di.providers.impl.SyncManager;
import com.selrerel.selrerel.di.providers.impl.SyncStorage;
import com.selrerel.selrerel.model.api.EmailRegistrationClient;
import com.selrerel.selrerel.model.api.GsonUTCDateAdapter;
import com.selrerel.selrerel.model.api.IEmailRegistrationClient;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.api.RestClient;
import com.selrerel.selrerel.model.api.retrofit.RegistrationService;
import com.selrerel.selrerel.model.db.DatabaseCreator;
import com.selrerel.selrerel.model.db.SelreRelDatabase;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.dao.NotecardSettingDao;
import com.selrerel.selrerel.model.db.dao.RecordingsDao;
import com.selrerel.selrerel.model.db.dao.ScriptSettingDao;
import com.selrerel.selrerel.model.db.dao.SubscriptionDao;
import com.selrerel.selrerel.model.db.provider.DocumentContentProvider;
import com.selrerel.selrerel.model.db.provider.NotecardSettingContentProvider;
import com.selrerel.selrerel.model.db.provider.RecordingsContentProvider;
import com.selrerel.selrerel.model.db.provider.ScriptSettingContentProvider;
import com.selrerel.selrerel.model.db.provider.SubscriptionContentProvider;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;

import dagger.Provides;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class DataModule {

    /**
     * One PreferencesImpl per component, so the same instance reaches the REST client, sync code
     * and document providers.
     */
    @Singleton
    @Provides
    IPreferences providePreferences(Context context) {

        return new PreferencesImpl(context);
    }

    /**
     * Unscoped, so every injection gets a new SubscriptionDelegate, each with its own
     * SubscriptionDao and job dispatcher, since those two bindings are unscoped as well.
     */
    @Provides
    ISubscriptionDelegate provideSubscriptionDelegate(IPreferences preferencesAgent, SubscriptionDao subscriptionDao, IRestClient restClient, IOsUtil osUtil, IFirebaseJobDispatcher firebaseJobDispatcher, Context context) {
        return new SubscriptionDelegate(preferencesAgent, subscriptionDao, restClient, osUtil, firebaseJobDispatcher, context);
    }

    /**
     * The script and notecard availability flags each get one shared instance built from the
     * Context.
     */
    @Singleton
    @Provides
    IFeatureScriptAvailablePref provideScripFeatureAvailable(Context context){
        return new ScripPrefImpl(context);
    }
    @Singleton
    @Provides
    IFeatureNotecardAvailablePref provideNotecardFeatureAvailable(Context context){
        return new NotecardPrefImpl(context);
    }

    /**
     * Unscoped: each request builds a new FirebaseJobDispatcherImpl.
     */
    @Provides
    IFirebaseJobDispatcher provideJobSubscription(Context context) {
        return new FirebaseJobDispatcherImpl(context);
    }


    /**
     * Builds the single REST client: an OkHttp client with 60-second connect, read and write
     * timeouts, a Gson that reads and writes Date fields through the UTC adapter, and a Retrofit
     * RegistrationService wrapped in RestClient along with preferences, OS utilities and
     * logentries.
     */
    @Singleton
    @Provides
    IRestClient provideRestClient(IPreferences preferencesAgent, IOsUtil osUtil, ILogentries logentries) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs headers and full request and response bodies for every call made through
        // this client.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new GsonUTCDateAdapter())
                .create();

// add logging as last interceptor
        httpClient.addInterceptor(logging);

        // The base URL comes from a JVM system property, so setting it redirects every call. The
        // default ends in a slash, which Retrofit requires when the base URL has a path, because
        // relative endpoint paths resolve against the last slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("selrerel.api.url", "https://service.example/Service/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build())
                // Callbacks on the main thread, as Retrofit gives them on Android; said here so a
                // host that is not Dalvik (Robolectric) delivers them there too.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        // Retrofit generates the interface implementation at runtime; this service object is
        // passed only to RestClient.
        RegistrationService service = retrofit.create(RegistrationService.class);

        return new RestClient(service, preferencesAgent, osUtil, logentries);

    }

    /**
     * Separate client for email registration. It keeps OkHttp's default timeouts rather than the
     * 60 seconds above, and uses a plain Gson converter without the UTC adapter, so Date fields
     * use Gson's default handling.
     */
    @Singleton
    @Provides
    IEmailRegistrationClient provideEmailRegistrationClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

// add logging as last interceptor
        httpClient.addInterceptor(logging);
        // Its base URL also comes from a system property with a built-in default, and callbacks
        // are posted to the main looper just as the REST client's are.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("selrerel.registration.url", "https://registration.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        RegistrationService service = retrofit.create(RegistrationService.class);
        return new EmailRegistrationClient(service);
    }


    /**
     * One FileUtilsImpl shared by the document providers, the sync manager and the default-docs
     * provider.
     */
    @Singleton
    @Provides
    IFilesUtils provideFilesUtils(Context context) {
        return new FileUtilsImpl(context);
    }

    /**
     * The scripts and notecards providers take the same dependencies. Both need the sync manager
     * and the generation pool, so building either one pulls in the whole sync chain, including
     * sync storage and the REST client.
     */
    @Singleton
    @Provides
    IScriptsProvider provideScriptsProvider(IPreferences preferencesAgent,
                                                   DocumentDao documentDao,
                                                   IFilesUtils filesUtils,
                                                   ISyncManager syncManager,
                                                   LmGenerationPool lmGenerationPool) {
        return new ScriptsProviderImpl(preferencesAgent, documentDao, filesUtils, syncManager, lmGenerationPool);
    }

    @Singleton
    @Provides
    INotecardsProvider provideNotecardsProvider(IPreferences preferencesAgent,
                                                       DocumentDao documentDao,
                                                       IFilesUtils filesUtils,
                                                       ISyncManager syncManager,
                                                       LmGenerationPool lmGenerationPool) {
        return new NotecardsProviderImpl(preferencesAgent, documentDao, filesUtils, syncManager, lmGenerationPool);
    }


    /**
     * The database comes from DatabaseCreator's getInstance() holder; Singleton scope here also
     * keeps the first result for the life of the component.
     */
    @Singleton
    @Provides
    SelreRelDatabase provideDatabase(Context context) {
        return DatabaseCreator.getInstance().getDatabase(context);
    }

    /**
     * The settings and recordings DAOs are implemented by content-provider classes built from the
     * Context, each shared as one instance.
     */
    @Singleton
    @Provides
    ScriptSettingDao provideScriptSettingsRoomDao(Context context) {
        return new ScriptSettingContentProvider(context);
    }

    @Singleton
    @Provides
    NotecardSettingDao provideNotecardSettingDao(Context context) {
        return new NotecardSettingContentProvider(context);
    }

    @Singleton
    @Provides
    RecordingsDao provideRecordingsDao(Context context) {
        return new RecordingsContentProvider(context);
    }

    /**
     * Sync storage depends on the REST client, so requesting it forces the HTTP stack to be built
     * first.
     */
    @Singleton
    @Provides
    ISyncStorage provideSyncStorage(IRestClient restClient, IPreferences preferencesAgent, Context context) {
        return new SyncStorage(restClient, preferencesAgent, context);
    }

    /**
     * The sync manager gathers nine dependencies. Because DocumentDao is unscoped, it receives its
     * own DocumentContentProvider, separate from the ones given to the scripts and notecards
     * providers.
     */
    @Singleton
    @Provides

    ISyncManager provideSyncManager(Context context,
                                           DocumentDao documentDao,
                                           IRestClient restClient,
                                           IFilesUtils filesUtils,
                                           IPreferences preferencesAgent,
                                           IOsUtil osUtil,
                                           ISyncStorage syncStorage, LmGenerationPool lmGenerationPool, ILogentries logentries) {

        return new SyncManager(context, documentDao, restClient, filesUtils, preferencesAgent, osUtil, syncStorage, lmGenerationPool, logentries);
    }

    /**
     * One RecordingsProviderImpl over the single recordings DAO and the preferences.
     */
    @Singleton
    @Provides
    IRecordingsProvider provideRecordingsProvider(RecordingsDao recordingsDao, IPreferences preferencesAgent) {

        return new RecordingsProviderImpl(recordingsDao, preferencesAgent);
    }

    /**
     * Depends on both the notecards and scripts providers, so those two, and through them the sync
     * manager and generation pool, must be buildable before it.
     */
    @Singleton
    @Provides
    IDefaultDocsProvider provideDefaultDocsProvider(Context context,
                                                           IPreferences preferencesAgent,
                                                           IFilesUtils filesUtils,
                                                           DocumentDao documentDao,
                                                           INotecardsProvider notecardsProvider,
                                                           IScriptsProvider scriptsProvider) {
        return new DefaultDocsProviderImpl(context, preferencesAgent, filesUtils, documentDao, notecardsProvider, scriptsProvider);
    }

    /**
     * Unscoped: each injection creates a new GoogleBillingProvider from the Context and the
     * logentries instance.
     */
    @Provides
    IBillingProvider provideBillingProvider(Context context,
                                                   ILogentries logentries) {
        return new GoogleBillingProvider(context, logentries);
    }


    /**
     * Every consumer, including each singleton that takes one, gets a distinct
     * DocumentContentProvider; a singleton keeps its copy for the life of the component.
     */
    @Provides
    DocumentDao provideDocumentContentProvider(Context context) {
        return new DocumentContentProvider(context);
    }

    /**
     * A new SubscriptionContentProvider is made per injection, so each SubscriptionDelegate has
     * its own.
     */
    @Provides
    SubscriptionDao provideSubscriptionContentProvider(Context context) {
        return new SubscriptionContentProvider(context);
    }

    /**
     * Shared generator that LmGenerationPool combines with the document DAO and OS utilities.
     */
    @Singleton
    @Provides
    ILmGenerationUtil provideLmGenerator(Context context){
        return new LmGenerationUtil(context);
    }

    @Singleton
    @Provides
    IAnalyticsProvider provideAnalyticsAgent(Context context){
        return new DefaultAnalyticsProvider(context);
    }

    /**
     * Singleton, so the scripts provider, notecards provider and sync manager all receive the same
     * pool.
     */
    @Singleton
    @Provides
    LmGenerationPool provideLmPool(Context context,
        DocumentDao documentDao,IOsUtil osUtil,
        ILmGenerationUtil lmGenerator){
        return new LmGenerationPool(context, documentDao,osUtil,lmGenerator);
    }
}
