// Stand-in for the design library's Snackbar: shows its text as a Toast.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public final class Snackbar {
	private final Toast toast;

	private Snackbar(Toast toast) {
		this.toast = toast;
	}

	public static Snackbar make(View view, CharSequence text) {
		// Always shows long and never throws for a view with no suitable parent, unlike the
		// library's Snackbar, which takes a duration and throws then.
		return new Snackbar(Toast.makeText(view.getContext(), text, Toast.LENGTH_LONG));
	}

	public final void show() {
		toast.show();
	}
}
