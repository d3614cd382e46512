package com.galnoto.astrologytools.clickastro;

/**
 * A screen that shows a person's data: AstroCore hands it a loaded record and asks it to keep it,
 * and the title bar's data menu asks it to pick a file.
 */
interface NavigationCallbacks {
	/**
	 * OpenFileAction calls this for data menu item type 4.
	 */
	void openFileChooser();

	void onDataRead(String record);

	void saveLastData(String record);
}
