package com.galnoto.astrologytools.clickastro;

/**
 * The result of SCMainActivity.checkMode: what blocks the screens now, if anything.
 */
public enum AccessMode {
	/**
	 * Normal means nothing blocks. The other values name what does.
	 */
	Normal, NoInternet, NoServerResponse, ModeAExpired, ModeBExpired, ModeBZExpired, ModeZDailyExpired,
	ModeZTotalExpired
}
