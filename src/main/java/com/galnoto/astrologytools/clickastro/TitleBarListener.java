package com.galnoto.astrologytools.clickastro;

/**
 * Receives a tap on an ActionSheet item: its position in the sheet and its type.
 */
interface TitleBarListener {
	/**
	 * Position 0 with type 0 is Subscribe, as the upgrade image sends it.
	 */
	void onItemClick(int position, int itemType);
}
