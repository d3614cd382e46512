package com.galnoto.astrologytools.clickastro;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one settings row, kept in the row's tag.
 */
final class ItemHolder {
    /**
     * Filled once for a row view and reused whenever the list recycles that view.
     */
    ViewGroup container;
    TextView description;
    ImageView icon;
}
