package com.galnoto.astrologytools.clickastro;

/**
 * Re-submits the premium subscription at index to the server, then shows the outcome.
 */
final class PremiumResubmitTask extends SubscriptionResubmitTask {

	PremiumResubmitTask(final BuyingHistory buyingHistory, final int index) {
		// The "PREM-SUBSCRIBE" kind is all that sets this class apart.
		super(buyingHistory, index, "PREM-SUBSCRIBE");
	}
}
