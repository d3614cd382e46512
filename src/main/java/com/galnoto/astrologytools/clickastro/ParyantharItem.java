package com.galnoto.astrologytools.clickastro;

import java.util.ArrayList;

/** One paryanthar: the labels of its nine sukshmas. */
public class ParyantharItem {

	@SuppressWarnings("rawtypes")
	public ArrayList labels;

	ParyantharItem(int lord, double start, double length) {
		// This is the raw list as returned by DasaData.split; its element types are not checked.
		labels = DasaData.split(lord, start, length);
	}
}
