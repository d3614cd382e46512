/*
 * Handles title bar menu picks. Menu 0 opens the in-app purchase screen and records a subscribe
 * event, menu 1 opens the enquiry screen, and any other menu id does nothing.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;

final class TitleBarActionListener implements TitleBarListener {
	final TitleBar titleBar;

	TitleBarActionListener(final TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final void onItemClick(int menuId, int itemId) {
		switch (menuId) {
			case 0:
				// While purchases are restricted and not currently allowed, menu 0 does nothing at
				// all, and no event is recorded.
				if (AppInfo.purchaseRestricted == true && AppInfo.isPurchaseAllowed() == false) {
					break;
				}
				AvActivity.markLoadStart();
				Intent purchaseIntent = new Intent(titleBar.activity, In_app_Purchase_Activity.class);
				titleBar.activity.startActivity(purchaseIntent);
				// The event name comes from the title clicked last, e.g. Dasa Bhukti gives
				// dasa_bhukti_subscribe; any title not listed gives plain subscribe.
				AstroCore.trackEvent(TitleBar.lastClicked.equals("Saved Files") ? "saved_files_subscribe" :
						TitleBar.lastClicked.equals("Dasa Bhukti") ? "dasa_bhukti_subscribe" :
							TitleBar.lastClicked.equals("Dasa Paryanthar") ? "dasa_paryanthar_subscribe" :
								TitleBar.lastClicked.equals("Dasa Sukshma") ? "dasa_sukshma_subscribe" :
									TitleBar.lastClicked.equals("Yoga Description") ? "yoga_description_subscribe" :
										TitleBar.lastClicked.equals("Muhurtha Settings") ? "muhurtha_settings_subscribe" :
											TitleBar.lastClicked.equals("Buying List") ? "settings_buying_list_subscribe" :
												TitleBar.lastClicked.equals("Partner Data") ? "muhurtha_partner_data_subscribe" :
													TitleBar.lastClicked.equals("Add/Edit Place") ? "add_edit_place_subscribe" : "subscribe", titleBar.getContext());
				break;
			case 1:
				Intent enquiryIntent = new Intent(titleBar.activity, EnquiryActivity.class);
				titleBar.activity.startActivity(enquiryIntent);
				break;
		}
	}

}
