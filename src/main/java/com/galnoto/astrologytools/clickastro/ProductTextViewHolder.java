/*
 * Pairs a row's text view and tick image with its ProductTextAdapter; both views start null until
 * assigned.
 */
package com.galnoto.astrologytools.clickastro;

import android.widget.ImageView;
import android.widget.TextView;

final class ProductTextViewHolder {
	final ProductTextAdapter adapter;
	TextView textView;
	ImageView tickImage;

	ProductTextViewHolder(ProductTextAdapter adapter) {
		this.adapter = adapter;
	}
}
