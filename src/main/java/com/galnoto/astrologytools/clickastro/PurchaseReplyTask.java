package com.galnoto.astrologytools.clickastro;

/**
 * Re-submits the premium subscription at index to the server, then shows the outcome.
 */
final class PurchaseReplyTask extends PurchaseRequestTask {

	PurchaseReplyTask(final BuyingHistory buyingHistory, final int paramInt) {
		super(buyingHistory, paramInt, "PREM-SUBSCRIBE");
	}
}
