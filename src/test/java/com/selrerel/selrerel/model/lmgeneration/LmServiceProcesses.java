package com.selrerel.selrerel.model.lmgeneration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.selrerel.selrerel.model.constants.SelreRel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Test helper. The manifest runs LmGenerationService and GenerationProcessService in processes of
 * their own, Robolectric runs everything in one. This plays those processes: a SelreRel of their
 * own (so the services inject their own pool, as in another process: with one pool for both sides
 * the callback the client hands the service would call itself), LmGenerationService built
 * with a ServiceController and handed to the pool's bindService, and every service start the app
 * asks for run as the system would run it.
 */
class LmServiceProcesses {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ServiceController<LmGenerationService> lmService = Robolectric.buildService(LmGenerationService.class);
    private boolean lmServiceCreated;
    private ServiceController<GenerationProcessService> generation;
    private final Set<Intent> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    final List<Intent> started = new ArrayList<>();

    /** Call after the app's own objects are injected: from here on SelreRel.getApp() is the services' process. */
    LmServiceProcesses() throws Exception {
        SelreRel process = new SelreRel();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(process, app.getBaseContext());
        process.onCreate();

        ShadowApplication shadowApp = shadowOf(app);
        // As on a device, unbinding does not call onServiceDisconnected.
        shadowApp.setUnbindServiceCallsOnServiceDisconnected(false);
        Intent bind = new Intent(app, LmGenerationService.class);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), lmService.get().onBind(bind));
    }

    /** Runs the main looper and the started services until done holds (20 s at most). */
    void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                // Robolectric lists bindService's intent among the started ones too: the pool binds
                // with the very intent it started the service with, which is not started twice.
                if (seen.add(next)) {
                    run(next);
                }
            }
            Thread.sleep(25);
        }
        assertTrue("the services did not finish", done.getAsBoolean());
    }

    /** Whether GenerationProcessService was told to stop (a start without a document), as the pool does when it is done. */
    boolean generationStopped() {
        for (Intent intent : started) {
            if (GenerationProcessService.class.getName().equals(intent.getComponent().getClassName()) && intent.getExtras() == null) {
                return true;
            }
        }
        return false;
    }

    private void run(Intent intent) {
        started.add(intent);
        String service = intent.getComponent().getClassName();
        if (LmGenerationService.class.getName().equals(service)) {
            if (!lmServiceCreated) {
                lmService.create();
                lmServiceCreated = true;
            }
            lmService.withIntent(intent).startCommand(0, started.size());
        } else if (GenerationProcessService.class.getName().equals(service)) {
            // A start reaches the running service; once it has stopped itself, a new one.
            if (generation == null || shadowOf(generation.get()).isStoppedBySelf()) {
                generation = Robolectric.buildService(GenerationProcessService.class, intent).create();
            }
            generation.withIntent(intent).startCommand(0, started.size());
        }
    }
}
