package com.galnoto.astrologytools.clickastro;

/**
 * The expiry messages passed to ExpiryDialogHelper.showExpiryMessage, numbered from 1;
 * ExpiryTypeMap maps each to the message it shows.
 */
public final class MessageType {
	/**
	 * Numbered from 1 with no gaps because ExpiryTypeMap indexes by type - 1, so a new type needs
	 * an entry there.
	 */
	public static final int MODE_A_EXPIRED = 1;
	public static final int MODE_A_SUBSCRIPTION_EXPIRED = 2;
	public static final int MODE_B_EXPIRED = 3;
	public static final int DAILY_EXPIRED = 4;
	public static final int MODE_BZ_EXPIRED = 5;
	public static final int MODE_Z_DAILY_EXPIRED = 6;
	public static final int SUBSCRIBED_DAILY_EXPIRED = 7;
	public static final int MODE_Z_TOTAL_EXPIRED = 8;
	public static final int SUBSCRIBED_TOTAL_EXPIRED = 9;
	public static final int TOTAL_EXPIRED = 10;
}
