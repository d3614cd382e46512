/*
 * Pairs a row's text view and tick image with its ProductListAdapter; both views start null until
 * assigned.
 */
package com.galnoto.astrologytools.clickastro;

import android.widget.ImageView;
import android.widget.TextView;

final class ProductListViewHolder {
	final ProductListAdapter adapter;
	TextView textView;
	ImageView tickImage;

	ProductListViewHolder(ProductListAdapter adapter) {
		this.adapter = adapter;
	}
}
