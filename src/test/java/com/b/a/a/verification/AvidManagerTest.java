/*
 * Drives the viewability manager through a Robolectric activity. The steps run in order: init on
 * the application, tracking the activity, then a session for an ad view inside it, a wait for the
 * script download, and finally a screen-off broadcast. RecordingSession keeps what the SDK pushes
 * to the session, so the asserts can check the interactive flags and the published state. Each
 * asynchronous step is followed by idling the main looper, because the tracking and the tree
 * walker's state only change once the queued main-thread work runs.
 */
package com.b.a.a.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.viewability.sdk.core.verification.session.SessionConfig;
import com.viewability.sdk.core.verification.session.internal.AvidSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvidManagerTest {
	/** A session that keeps what the SDK tells it. */
	static final class RecordingSession extends AvidSession {
		/**
		 * Each setInteractive call is appended here. Index 0 is the first flag pushed after
		 * tracking starts, and the last element is the latest, which the screen-off check reads.
		 */
		final List<Boolean> interactive = new ArrayList<Boolean>();
		/**
		 * Holds only the latest published state, because each publishState call overwrites it.
		 */
		String state;

		RecordingSession(String id, View view) {
			super(id, view);
		}

		@Override
		public void setInteractive(boolean interactive) {
			this.interactive.add(interactive);
		}

		@Override
		public void publishState(String state) {
			this.state = state;
		}
	}

	@Test
	public void startTracksTheAdViewAndScreenOffStopsTheWalk() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AvidManager.getInstance().init(app);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout content = new FrameLayout(activity);
		View adView = new View(activity);
		content.addView(adView);
		activity.setContentView(content);
		// The ad view sits in this activity's content, so the tracked activity holds it in its
		// view tree.
		AvidManager.trackActivity(activity);

		// Registering a session loads the script; once loaded, tracking starts and walks the views.
		RecordingSession session = new RecordingSession("ad-1", adView);
		AvidManager.startSession(new SessionConfig(), session);
		// Blocks until the script download task completes, so the work it posts is queued before
		// the looper is idled.
		AvidScriptLoader.downloadTask.get();
		// Runs the main-looper work queued by the load; this is where tracking starts and the
		// first walk pushes the interactive flag and state to the session.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(AvidStatus.isEnabled());
		assertNotNull(TreeWalker.handler);
		assertEquals(Boolean.TRUE, session.interactive.get(0));
		assertNotNull(session.state);
		// The published state is JSON text that carries the id given to the session's constructor.
		assertTrue(session.state.contains("\"adSessionId\":\"ad-1\""));

		// Screen off: the sessions hear it and the walk stops ticking.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The broadcast is dispatched on the main looper, so it must be idled before the monitor
		// and session are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(ScreenStateMonitor.getInstance().isInteractive());
		assertEquals(Boolean.FALSE, session.interactive.get(session.interactive.size() - 1));
		// The walker's handler is cleared to null when it stops ticking.
		assertNull(TreeWalker.handler);
	}
}
