/*
 * Application subclass that builds the Dagger object graph once in onCreate and then stands in for
 * it, implementing AppComponent by forwarding each accessor and inject call to that graph.
 * Screens, services and helpers reach it through the static getApp(), as DatabaseCreator does
 * before it builds the database. Nothing here works before onCreate: getApp() returns null and the
 * forwarding methods have no component to call. onCreate also plants debug logging and registers a
 * connectivity receiver that stays registered for the life of the process.
 */
package com.selrerel.selrerel.model.constants;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.selrerel.selrerel.di.components.AppComponent;
import com.selrerel.selrerel.di.components.DaggerAppComponent;
import com.selrerel.selrerel.di.modules.AppModule;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IToaster;
import com.selrerel.selrerel.model.bluetooth.BluetoothRemoteControlService;
import com.selrerel.selrerel.model.db.DatabaseCreator;
import com.selrerel.selrerel.model.fcm.ZendeskFirebaseInstanceIdService;
import com.selrerel.selrerel.model.lmgeneration.GenerationProcessService;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationService;
import com.selrerel.selrerel.model.subscription.SubscriptionJobService;
import com.selrerel.selrerel.model.utils.Matching;
import com.selrerel.selrerel.model.utils.NetworkStateReceiver;
import com.selrerel.selrerel.model.utils.Scrolling;
import com.selrerel.selrerel.views.activities.BasePrompterActivity;
import com.selrerel.selrerel.views.activities.CloudExplorerActivity;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.MainSubscriptionActivity;
import com.selrerel.selrerel.views.activities.NotecardCreateEditActivity;
import com.selrerel.selrerel.views.activities.NotecardDetailsActivity;
import com.selrerel.selrerel.views.activities.NotecardViewerActivity;
import com.selrerel.selrerel.views.activities.ScriptCreateEditActivity;
import com.selrerel.selrerel.views.activities.ScriptDetailsActivity;
import com.selrerel.selrerel.views.activities.SigninActivity;
import com.selrerel.selrerel.views.activities.SplashActivity;
import com.selrerel.selrerel.views.activities.SubscriptionExpiredActivity;
import com.selrerel.selrerel.views.components.PurchaseSubscriptionsDialog;
import com.selrerel.selrerel.views.components.SubscriptionAlreadyBoughtDialog;
import com.selrerel.selrerel.views.fragments.CloudExplorerPageFragment;
import com.selrerel.selrerel.views.fragments.ExportImportBottomSheetFragment;
import com.selrerel.selrerel.views.fragments.KeepOldExtendedFragment;
import com.selrerel.selrerel.views.fragments.NotecardLibFragment;
import com.selrerel.selrerel.views.fragments.NotecardSettingsListFragment;
import com.selrerel.selrerel.views.fragments.PurchaseExtendedFragment;
import com.selrerel.selrerel.views.fragments.PurchaseFreeTrialFragment;
import com.selrerel.selrerel.views.fragments.PurchaseProFragment;
import com.selrerel.selrerel.views.fragments.RecLibFragment;
import com.selrerel.selrerel.views.fragments.ScriptSettingsListFragment;
import com.selrerel.selrerel.views.fragments.ScriptsLibFragment;
import com.selrerel.selrerel.views.fragments.SigninFragment;
import com.selrerel.selrerel.views.fragments.SignupFragment;

import timber.log.Timber;

/**
 * The Application: builds the object graph once and hands it to the screens, services and
 * receivers through getApp().
 */
public class SelreRel extends Application implements AppComponent {

    /**
     * Set only in onCreate; Android creates one Application per process, so this holds that
     * instance.
     */
    private static SelreRel app;
    /**
     * Built in onCreate; every method below dereferences it without a null check.
     */
    private AppComponent component;

    /**
     * Returns null until onCreate has run, which includes a ContentProvider's onCreate, since
     * Android starts providers before Application.onCreate.
     */
    public static SelreRel getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // A DebugTree sends Timber calls to Logcat, tagged with the calling class name; onCreate
        // runs once per process, so the tree is planted once.
        Timber.plant(new Timber.DebugTree());
        // The Application itself becomes the module's Context, so each Context-based binding holds
        // the app rather than a screen.
        component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // Connectivity changes re-check the subscription status.
        registerReceiver(new NetworkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The accessors forward to the component, so code that is not injected reaches the same
     * bindings the inject methods fill in.
     */
    @Override
    public Context ctx() {
        return component.ctx();
    }

    /**
     * Unlike the other three accessors, its binding is not provided by AppModule.
     */
    @Override
    public IPreferences prefs() {
        return component.prefs();
    }

    @Override
    public IToaster toaster() {
        return component.toaster();
    }

    @Override
    public IOsUtil osUtil() {
        return component.osUtil();
    }

    @Override
    public void inject(BasePrompterActivity a) {
        component.inject(a);
    }

    @Override
    public void inject(CloudExplorerActivity a) {
        component.inject(a);
    }

    @Override
    public void inject(HomeActivity a) {
        component.inject(a);
    }

    @Override
    public void inject(MainSubscriptionActivity a) {
        component.inject(a);
    }

    @Override
    public void inject(NotecardCreateEditActivity a) {
        component.inject(a);
    }

    @Override
    public void inject(NotecardDetailsActivity a) {
        component.inject(a);
    }

    @Override
    public void inject(NotecardViewerActivity a) {
        component.inject(a);
    }

    @Override
    public void inject(ScriptCreateEditActivity a) {
        component.inject(a);
    }

    @Override
    public void inject(ScriptDetailsActivity a) {
        component.inject(a);
    }

    @Override
    public void inject(SigninActivity a) {
        component.inject(a);
    }

    @Override
    public void inject(SplashActivity a) {
        component.inject(a);
    }

    @Override
    public void inject(SubscriptionExpiredActivity a) {
        component.inject(a);
    }

    /**
     * Dialogs and fragments are filled in the same way; inject only assigns fields on the existing
     * object and creates nothing new.
     */
    @Override
    public void inject(PurchaseSubscriptionsDialog a) {
        component.inject(a);
    }

    @Override
    public void inject(SubscriptionAlreadyBoughtDialog a) {
        component.inject(a);
    }

    @Override
    public void inject(CloudExplorerPageFragment a) {
        component.inject(a);
    }

    @Override
    public void inject(ExportImportBottomSheetFragment a) {
        component.inject(a);
    }

    @Override
    public void inject(KeepOldExtendedFragment a) {
        component.inject(a);
    }

    @Override
    public void inject(NotecardLibFragment a) {
        component.inject(a);
    }

    @Override
    public void inject(NotecardSettingsListFragment a) {
        component.inject(a);
    }

    @Override
    public void inject(PurchaseExtendedFragment a) {
        component.inject(a);
    }

    @Override
    public void inject(PurchaseFreeTrialFragment a) {
        component.inject(a);
    }

    @Override
    public void inject(PurchaseProFragment a) {
        component.inject(a);
    }

    @Override
    public void inject(RecLibFragment a) {
        component.inject(a);
    }

    @Override
    public void inject(ScriptSettingsListFragment a) {
        component.inject(a);
    }

    @Override
    public void inject(ScriptsLibFragment a) {
        component.inject(a);
    }

    @Override
    public void inject(SigninFragment a) {
        component.inject(a);
    }

    @Override
    public void inject(SignupFragment a) {
        component.inject(a);
    }

    /**
     * Services are created by the system rather than by the graph, so their fields are filled only
     * when an inject method is called on them.
     */
    @Override
    public void inject(ZendeskFirebaseInstanceIdService service) {
        component.inject(service);
    }

    @Override
    public void inject(BluetoothRemoteControlService service) {
        component.inject(service);
    }

    @Override
    public void inject(GenerationProcessService service) {
        component.inject(service);
    }

    @Override
    public void inject(LmGenerationService service) {
        component.inject(service);
    }

    @Override
    public void inject(SubscriptionJobService service) {
        component.inject(service);
    }

    /**
     * Plain objects built with new, such as these helpers, can be filled in the same way by
     * passing the instance to inject.
     */
    @Override
    public void inject(Matching m) {
        component.inject(m);
    }

    @Override
    public void inject(Scrolling s) {
        component.inject(s);
    }

    /**
     * The receiver registered in onCreate is built with new, so the graph fills its fields only
     * through this method.
     */
    @Override
    public void inject(NetworkStateReceiver networkStateReceiver) {
        component.inject(networkStateReceiver);
    }

    /**
     * DatabaseCreator calls this on its first getDatabase, before handing preferences and
     * restClient to its migrations.
     */
    @Override
    public void inject(DatabaseCreator createDB) {
        component.inject(createDB);
    }
}
