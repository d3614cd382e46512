package com.galnoto.astrologytools.clickastro;

import android.content.Context;

/**
 * Handles the data menu of AstroCore.showDataOptions by item type: 5 loads the last data, 1-3 the
 * recent files, 4 asks the screen to pick a file.
 */
final class OpenFileAction implements TitleBarListener {
	final AstroCore core;
	final Context context;
	final NavigationCallbacks callbacks;

	OpenFileAction(AstroCore core, Context context, NavigationCallbacks callbacks) {
		this.core = core;
		this.context = context;
		this.callbacks = callbacks;
	}

	@Override
	public final void onItemClick(int position, int itemType) {
		// Only itemType decides; position is not read, and types outside 1 to 5 do nothing.
		if (itemType == 5) {
			AstroCore.loadLastData(context, callbacks);
			AstroCore.trackEvent("open_data_last_data", context);
		} else if (itemType >= 1 && itemType <= 3) {
			// Types 1, 2 and 3 map to recentFiles[0], [1] and [2].
			AstroCore.loadSavedFile(AppState.recentFiles[itemType - 1], context, callbacks);
			AstroCore.trackEvent("open_data_last_three", context);
		} else if (itemType == 4) {
			callbacks.openFileChooser();
			AstroCore.trackEvent("open_data_open_file", context);
		}
	}
}
