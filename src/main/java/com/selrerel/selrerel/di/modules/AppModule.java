/*
 * Hands the Dagger graph the Context given at construction and builds the toaster, OS helper,
 * remote log sender and logger on top of it. Each binding is marked @Singleton, so within a
 * singleton-scoped component every consumer shares one instance.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.ILogger;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IToaster;
import com.selrerel.selrerel.di.providers.impl.LogentriesImpl;
import com.selrerel.selrerel.di.providers.impl.Logger;
import com.selrerel.selrerel.di.providers.impl.OsUtil;
import com.selrerel.selrerel.di.providers.impl.ToasterImpl;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Application-level bindings: the application context and the helpers built on it.
 */
@dagger.Module
public class AppModule {

    /**
     * SelreRel passes the Application itself, so this Context outlives any screen that receives
     * it.
     */
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Singleton
    @Provides
    Context provideContext() {
        return context;
    }

    @Singleton
    @Provides
    IToaster provideToaster(Context context) {
        return new ToasterImpl(context);
    }

    @Singleton
    @Provides
    IOsUtil provideOsUtil(Context context) {
        return new OsUtil(context);
    }

    /**
     * IPreferences has no binding in this module, so the component has to supply it from
     * elsewhere.
     */
    @Singleton
    @Provides
    ILogentries provideLogentries(Context context, IPreferences preferences) {
        return new LogentriesImpl(context, preferences);
    }

    @Singleton
    @Provides
    ILogger provideLogger() {
        return new Logger();
    }
}
