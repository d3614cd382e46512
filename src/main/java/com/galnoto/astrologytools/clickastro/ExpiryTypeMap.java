package com.galnoto.astrologytools.clickastro;

/**
 * The case of ExpiryDialogHelper.showExpiryMessage for each MessageType (index = type - 1): trial
 * and subscription ends (1, 2), daily quota ends (5, 6), limited mode ends (7), and the offline
 * ends (8-10), which show the no-internet screen. Cases 3 and 4 (the share offers) have no type.
 */
final class ExpiryTypeMap {
	/**
	 * Types 6 and 7 both show case 8, and types 8 and 9 both show case 9.
	 */
	static final int[] switchMap = {1, 2, 5, 6, 7, 8, 8, 9, 9, 10};
}
