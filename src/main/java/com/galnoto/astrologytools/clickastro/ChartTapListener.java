package com.galnoto.astrologytools.clickastro;

/**
 * Listener that a Chart keeps for house taps. Chart records the tapped house but calls no method
 * on it.
 */
interface ChartTapListener {
}
