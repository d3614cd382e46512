package com.galnoto.astrologytools.clickastro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.AppServer;

/**
 * Runs the app from its own start for the tests of every area: the stand-in server, SCMainActivity
 * launched as on a fresh install with its first-run prompts answered as a user would, the main
 * grid, and a grid item tapped through the grid's own listener.
 */
public final class AppStart {

	// The prompts that start() answered, in turn, each as its visible text.
	public static final List<String> prompts = new ArrayList<>();

	// The controller of the SCMainActivity launched last, to move it through its lifecycle.
	public static ActivityController<SCMainActivity> controller;

	// Threads that were busy with the app's code before a launch (an earlier test's), not waited for.
	private static Set<Thread> earlier = new HashSet<>();

	/**
	 * Starts the stand-in server and launches the app (a test's first launch is a fresh install's,
	 * a later one the next run of that install); accepts the consent, cancels the phone prompt and
	 * dismisses the trial message (Back) where they come, and returns once the grid shows. Any other
	 * prompt on the way fails it.
	 */
	public static SCMainActivity start() throws Exception {
		AppServer.start();
		// Cleared on every start, so a test reads only its own prompts.
		prompts.clear();
		SCMainActivity main = launch();
		// Repeats until the grid shows and no dialog is left, settling after each answer. The
		// whole start-up gets 60 s.
		for (long end = System.currentTimeMillis() + 60000; main.findViewById(R.id.gridview) == null
				|| shownDialog() != null; settle()) {
			Dialog dialog = shownDialog();
			// If the grid is absent and no dialog shows, start-up is stuck with nothing to answer.
			// Failing at once, with the screen text, avoids waiting out the deadline.
			if (dialog == null || System.currentTimeMillis() > end) {
				throw new IllegalStateException("start-up stopped at: " + screenText(main));
			}
			prompts.add(text(dialog));
			// The phone prompt is recognised by its button id; the other prompts only by their
			// text.
			if (dialog.findViewById(R.id.btnPDPhoneCancel2) != null) {
				dialog.findViewById(R.id.btnPDPhoneCancel2).performClick();
			} else if (text(dialog).contains("Accept")) {
				((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			} else if (text(dialog).contains("trial has expired")) {
				// The trial message is left with Back, not with one of its buttons.
				dialog.onBackPressed();
			} else {
				// A prompt that is not recognised fails start-up instead of being clicked blindly.
				throw new IllegalStateException("start-up shows: " + text(dialog));
			}
		}
		return main;
	}

	/**
	 * Launches SCMainActivity as a new process of the app would (its static state as at a process
	 * start, the stored preferences kept) and runs it until start-up settles; answers nothing.
	 */
	public static SCMainActivity launch() {
		// The statics that start-up reads before it sets them (the rest it loads from the stored
		// preferences, or sets itself).
		AppState.welcomeShown = false;
		AppState.pdDialogShown = false;
		AppState.reloadPending = false;
		AppInfo.installedDate = null;
		AppInfo.dailyUsageValue = 0;
		AppInfo.iconClicks = new int[25];
		AstroCore.loadingDialog = null;
		SCMainActivity.lastRefreshTime = null;
		// A Prashna screen sets the mode that draws every chart in the South style until its
		// onStop, which a test's screens never reach.
		AppState.currentMode = "";
		// Threads already busy in app code belong to earlier tests. settle() ignores them, so they
		// cannot hold it for its full 30 s.
		earlier = busyThreads();
		// setup() takes the activity through create, start and resume before start-up is settled.
		controller = Robolectric.buildActivity(SCMainActivity.class).setup();
		settle();
		return controller.get();
	}

	/**
	 * Taps grid item position through the grid's listener, answers the first run's default place
	 * prompt with its OK (the place kept), lets the server round trip settle, and returns the
	 * Activity that the tap started, built and resumed; null when none started (the mode blocks it:
	 * its message is then the latest dialog).
	 */
	public static Activity open(SCMainActivity main, int position) throws Exception {
		GridView grid = main.findViewById(R.id.gridview);
		// getChildAt takes an index among the visible children. With the first visible position at
		// 12, position 17 is child 5.
		grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position,
				grid.getItemIdAtPosition(position));
		settle();
		Dialog dialog = shownDialog();
		// The default place prompt comes only on the first run, so it is answered only when its OK
		// button is present.
		if (dialog != null && dialog.findViewById(R.id.btnDefPlaceOK5) != null) {
			dialog.findViewById(R.id.btnDefPlaceOK5).performClick();
			settle();
		}
		// getNextStartedActivity removes the intent it returns, so each tap is matched with its
		// own start.
		Intent intent = shadowOf(main).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		// Robolectric does not start the activity itself. It is built here from the intent's
		// class, with the intent passed so its extras are read.
		Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		settle();
		return screen;
	}

	/**
	 * Saves a birth record as file name and opens it in screen as its title bar's "Open File" does:
	 * the saved-file list started for the screen, the file's row tapped, the result handed back.
	 */
	public static void openRecord(Activity screen, String name, String record) throws Exception {
		// Written into the same getDir("PERSON_DATA") folder that the saved-file list reads.
		Files.write(new File(screen.getDir("PERSON_DATA", Context.MODE_PRIVATE), name).toPath(), record.getBytes());
		((NavigationCallbacks) screen).openFileChooser();
		// The chooser is started for a result, so its intent comes from the for-result queue.
		Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		FileOpenActivity files = Robolectric.buildActivity(FileOpenActivity.class, intent).setup().get();
		ListView rows = files.findViewById(R.id.lstFiles);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Only rows the list has laid out as children are searched. The file's row is found by
			// the name in its tag.
			if (name.equals(rows.getChildAt(i).getTag())) {
				rows.getChildAt(i).performClick();
			}
		}
		// Hands the chooser's result code and data to the screen, as onActivityResult would
		// receive them.
		shadowOf(screen).receiveResult(intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
		settle();
	}

	/**
	 * Runs the main looper and waits for the app's background threads (server requests, tasks)
	 * until both are quiet, for at most 30 s.
	 */
	public static void settle() {
		// Three quiet passes in a row are needed, so work queued by one pass is still caught. Any
		// busy pass resets the count, and the shortest settle is about 60 ms.
		int quiet = 0;
		// After 30 s it returns without failing; the caller's own checks then show what did not
		// happen.
		for (long end = System.currentTimeMillis() + 30000; quiet < 3 && System.currentTimeMillis() < end; ) {
			// Busy only when some thread now in app code was not already busy before the launch.
			boolean busy = !earlier.containsAll(busyThreads());
			// The looper is idled on busy passes too, so results posted from background threads
			// get delivered.
			shadowOf(Looper.getMainLooper()).idle();
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static Set<Thread> busyThreads() {
		Set<Thread> busy = new HashSet<>();
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				// The calling thread always runs AppStart, which is itself under com.galnoto., so
				// it is left out. AsyncTask frames catch pool threads that are between calls into
				// app code.
				if (thread.getKey() != Thread.currentThread() && (frame.getClassName().startsWith("com.galnoto.")
						|| frame.getClassName().startsWith("android.os.AsyncTask"))) {
					busy.add(thread.getKey());
				}
			}
		}
		return busy;
	}

	/** The dialog on top, if one shows. */
	public static Dialog shownDialog() {
		Dialog top = null;
		// Dismissed dialogs remain in this list, so only those still showing count, and the last
		// of them is taken as the top.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				top = dialog;
			}
		}
		return top;
	}

	/** The visible text of an activity's screen and of the dialogs showing over it, a line each. */
	public static String screenText(Activity activity) {
		StringBuilder text = new StringBuilder(text(activity.getWindow().getDecorView()));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				text.append(text(dialog));
			}
		}
		return text.toString();
	}

	public static String text(Dialog dialog) {
		return text(dialog.getWindow().getDecorView());
	}

	/** The text (or else hint) of the visible TextViews, buttons included, under view, a line each. */
	public static String text(View view) {
		StringBuilder text = new StringBuilder();
		// A view that is not visible is skipped along with everything under it.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		} else if (view instanceof TextView) {
			// The hint is used only when the text is empty: an empty field with the hint "Name"
			// gives "Name".
			CharSequence shown = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText()
					: ((TextView) view).getHint();
			text.append(shown != null && shown.length() > 0 ? shown + "\n" : "");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}
}
