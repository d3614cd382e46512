package com.galnoto.astrologytools.clickastro;

import android.graphics.drawable.Drawable;

/**
 * One ActionSheet entry: a type that the sheet's listener switches on, and a title. Entries have
 * no icon and close the sheet when tapped.
 */
final class ActionItem {
	private final int type;
	private final String title;

	ActionItem(int type, String title) {
		this.type = type;
		this.title = title;
	}

	final int getType() {
		return type;
	}

	final String getTitle() {
		return title;
	}

	/**
	 * Always null, so the sheet shows titles only.
	 */
	final Drawable getIcon() {
		return null;
	}

	/**
	 * Always false, so every tap closes the sheet.
	 */
	final boolean isSticky() {
		return false;
	}
}
