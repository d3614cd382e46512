/*
 * Holds one dasa's lord, start and length, listing its nine bhuktis and creating a BhuktiItem for
 * any of them.
 */
package com.galnoto.astrologytools.clickastro;

import java.util.ArrayList;

/** One dasa: the labels of its nine bhuktis. */
public class DasaItem {

	@SuppressWarnings("rawtypes")
	public ArrayList labels;

	private int lord;
	private double start, length;

	DasaItem(int lord, double start, double length) {
		this.lord = lord;
		this.start = start;
		this.length = length;
		labels = DasaData.split(lord, start, length);
	}

	/**
	 * The start adds up the lengths of the earlier bhuktis, and the length is the dasa length
	 * times the lord's years over 120.
	 */
	public BhuktiItem getBhukti(int index) {
		return new BhuktiItem((lord + index) % 9, DasaData.startOf(lord, start, length, index),
				DasaData.part(lord, index, length));
	}
}
