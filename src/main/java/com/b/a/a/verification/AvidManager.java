/*
 * Coordinates the verification parts as a process-wide singleton. init stores the application
 * context once and wires up the screen monitor, the session registry listener and the utilities.
 * Registering a session while status is not enabled starts the script download. When the script
 * loads, every registered session is detached, and if the registry is active, tracking begins: the
 * screen monitor reports changes back here, and the tree walker runs only while the screen is
 * interactive. When an unregistration leaves the registry inactive or status disabled, all of this
 * is torn down and the context is nulled, so init can run again.
 */
package com.b.a.a.verification;

import android.app.Activity;
import android.content.Context;

import com.viewability.sdk.core.verification.activity.ActivityTracker;
import com.viewability.sdk.core.verification.registry.SessionListener;
import com.viewability.sdk.core.verification.registry.SessionRegistry;
import com.viewability.sdk.core.verification.session.SessionConfig;
import com.viewability.sdk.core.verification.session.internal.AvidSession;
import com.viewability.sdk.core.verification.utils.AvidUtils;

public final class AvidManager implements SessionListener, ScriptLoadListener, AppStateListener {
    /**
     * Non-null means init has run. It is reset to null by the teardown in onSessionUnregistered,
     * which lets a later init wire everything again.
     */
    private static Context appContext;
    private static AvidManager instance;

    static {
        AvidManager.instance = new AvidManager();
    }

    public static AvidManager getInstance() {
        return AvidManager.instance;
    }

    /**
     * Only the first call after startup or after teardown has any effect; later calls keep the
     * first context. The application context is stored rather than the given one, so the static
     * field does not hold on to an activity.
     */
    public final void init(final Context context) {
        if (AvidManager.appContext == null) {
            AvidManager.appContext = context.getApplicationContext();
            ScreenStateMonitor.getInstance().init(AvidManager.appContext);
            SessionRegistry.getInstance().setListener(this);
            AvidUtils.init(AvidManager.appContext);
        }
    }

    public static void startSession(final SessionConfig sessionConfig, final AvidSession avidSession) {
        SessionRegistry.getInstance().registerSession(sessionConfig, avidSession);
    }

    public static AvidSession getSession(final String key) {
        return SessionRegistry.getInstance().getSession(key);
    }

    public static void trackActivity(final Activity activity) {
        ActivityTracker.getInstance().track(activity);
    }

    /**
     * The listener is set first so that later screen changes reach onScreenStateChanged. The
     * walker starts only if the screen is interactive now; otherwise it waits for that callback.
     */
    private void startTracking() {
        ScreenStateMonitor.getInstance().setListener(this);
        ScreenStateMonitor.getInstance().start();
        if (ScreenStateMonitor.getInstance().isInteractive()) {
            TreeWalker.getInstance().start();
        }
    }

    @Override
    public final void onScriptLoaded() {
        // Only acts when the registry holds sessions.
        if (SessionRegistry.getInstance().hasSessions()) {
            // The registry listener is cleared while sessions detach, so this manager gets no
            // registry callbacks during the loop, and it is restored afterwards.
            SessionRegistry.getInstance().setListener(null);
            for (final AvidSession avidSession : SessionRegistry.getInstance().getSessions()) {
                avidSession.getSessionHelper().detach();
            }
            SessionRegistry.getInstance().setListener(this);
            if (SessionRegistry.getInstance().isActive()) {
                this.startTracking();
            }
        }
    }

    @Override
    public final void onSessionRegistered(final SessionRegistry sessionRegistry) {
        // Script loading is started only when the registry holds sessions and status is not
        // enabled.
        if (sessionRegistry.hasSessions()) {
            if (!AvidStatus.isEnabled()) {
                AvidScriptLoader.setListener(this);
                AvidScriptLoader.start(AvidManager.appContext);
            }
        }
    }

    @Override
    public final void onSessionUnregistered(final SessionRegistry sessionRegistry) {
        // Tracking restarts only when both conditions hold. Otherwise the activity records, walker
        // ticking, screen receiver and context are all released.
        if (sessionRegistry.isActive() && AvidStatus.isEnabled()) {
            this.startTracking();
        }
        else {
            ActivityTracker.getInstance().clear();
            TreeWalker.getInstance().stop();
            ScreenStateMonitor.getInstance().stop();
            AvidManager.appContext = null;
        }
    }

    @Override
    public final void onScreenStateChanged(final boolean interactive) {
        // Turning non-interactive only stops the periodic ticks and keeps the walker's records,
        // unlike stop(). Turning interactive walks at once and resumes ticking.
        if (interactive) {
            TreeWalker.getInstance().start();
        }
        else {
            TreeWalker.stopTicking();
        }
    }
}
