/*
 * Declares the app-wide Dagger graph built from AppModule and DataModule, scoped as a singleton so
 * that scoped bindings are created once per component instance. It exposes four bindings directly
 * to code that holds the component. It also lists members-injection methods for the activities,
 * dialogs, fragments, services and helper classes that get their fields from this graph. Dagger
 * generates the implementation at compile time, and each inject overload fills the @Inject fields
 * of the exact type named in its signature.
 */
package com.selrerel.selrerel.di.components;

import android.content.Context;

import com.selrerel.selrerel.di.modules.AppModule;
import com.selrerel.selrerel.di.modules.DataModule;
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

import dagger.Component;

import javax.inject.Singleton;

/**
 * Any scoped binding in the two modules must use this same scope, or Dagger rejects the graph.
 */
@Singleton
@Component(modules = {AppModule.class, DataModule.class})
public interface AppComponent {

    // Provision methods let code that holds the component fetch these bindings without being
    // injected.
    Context ctx();

    IPreferences prefs();

    IToaster toaster();

    IOsUtil osUtil();

    // Injection follows the declared parameter type, so a subclass passed here only gets the
    // fields of BasePrompterActivity and its superclasses, not its own.
    void inject(BasePrompterActivity a);
    void inject(CloudExplorerActivity a);
    void inject(HomeActivity a);
    void inject(MainSubscriptionActivity a);
    void inject(NotecardCreateEditActivity a);
    void inject(NotecardDetailsActivity a);
    void inject(NotecardViewerActivity a);
    void inject(ScriptCreateEditActivity a);
    void inject(ScriptDetailsActivity a);
    void inject(SigninActivity a);
    void inject(SplashActivity a);
    void inject(SubscriptionExpiredActivity a);

    // Fields are only filled when an object calls its matching overload with itself; the component
    // never finds these objects on its own.
    void inject(PurchaseSubscriptionsDialog a);
    void inject(SubscriptionAlreadyBoughtDialog a);

    // Each fragment type needs its own overload, because Dagger picks the method by the static
    // type and not by the runtime class.
    void inject(CloudExplorerPageFragment a);
    void inject(ExportImportBottomSheetFragment a);
    void inject(KeepOldExtendedFragment a);
    void inject(NotecardLibFragment a);
    void inject(NotecardSettingsListFragment a);
    void inject(PurchaseExtendedFragment a);
    void inject(PurchaseFreeTrialFragment a);
    void inject(PurchaseProFragment a);
    void inject(RecLibFragment a);
    void inject(ScriptSettingsListFragment a);
    void inject(ScriptsLibFragment a);
    void inject(SigninFragment a);
    void inject(SignupFragment a);


    // Services are injected the same way, with one overload per concrete service class.
    void inject(ZendeskFirebaseInstanceIdService service);
    void inject(BluetoothRemoteControlService service);
    void inject(GenerationProcessService service);
    void inject(LmGenerationService service);
    void inject(SubscriptionJobService service);

    // These utility classes get their fields through the graph in the same way, and each must pass
    // itself in.
    void inject(Matching m);
    void inject(Scrolling s);

    void inject(NetworkStateReceiver networkStateReceiver);

    // Only the parameter type matters to Dagger; the parameter name has no effect.
    void inject(DatabaseCreator createDB);
}
