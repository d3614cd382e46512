/*
 * Holds one bhukti's lord index, start and length, and derives its paryanthars on demand from
 * DasaData's period arithmetic.
 */
package com.galnoto.astrologytools.clickastro;

import java.util.ArrayList;

/** One bhukti: the labels of its nine paryanthars. */
public class BhuktiItem {

	@SuppressWarnings("rawtypes")
	public ArrayList labels;

	private int lord;
	private double start, length;

	BhuktiItem(int lord, double start, double length) {
		this.lord = lord;
		this.start = start;
		this.length = length;
		labels = DasaData.split(lord, start, length);
	}

	public ParyantharItem getParyanthar(int index) {
		// For example, in a Ketu (0) bhukti of length L, index 1 starts after Ketu's L×7/120, with
		// lord 1 and a length of L×20/120.
		return new ParyantharItem((lord + index) % 9, DasaData.startOf(lord, start, length, index),
				DasaData.part(lord, index, length));
	}
}
