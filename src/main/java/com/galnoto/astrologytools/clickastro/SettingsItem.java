package com.galnoto.astrologytools.clickastro;

import android.view.View;

/**
 * One row of the settings list: its label, its icon and the view shown at its end.
 */
final class SettingsItem {
    private String label;
    private int iconResId;
    private View view;

    SettingsItem(String label, int iconResId, View view) {
        this.label = label;
        this.iconResId = iconResId;
        this.view = view;
    }

    final String getLabel() {
        return label;
    }

    final int getIconResId() {
        return iconResId;
    }

    /**
     * Returns the same view each time; an Android view can sit in only one parent at once.
     */
    final View getView() {
        return view;
    }
}
