/*
 * Turns a JSON array of purchase records into list rows for the buying-history screen. In the
 * background it parses the array, stores it in the history screen's purchases field, and returns
 * each element as a JSON string. Afterwards each string becomes a row with a product title and a
 * line holding the pay id and order date. If parsing fails, a single "No items found" row is shown
 * instead.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadPurchasesTask extends AsyncTask {
	final String json;
	final BuyingHistory history;

	LoadPurchasesTask(final BuyingHistory buyingHistory, final String json) {
		this.history = buyingHistory;
		this.json = json;
	}

	@Override
	protected final Object doInBackground(Object[] arguments) {
		return parsePurchases();
	}

	@Override
	protected final void onPostExecute (Object result) {
		// A null result means the JSON could not be parsed; a valid empty array gives an empty
		// list, not the placeholder row.
		String[] purchaseItems = (String[]) result;
		ListView itemList = (ListView) this.history.findViewById(R.id.read_list);
		List items = new ArrayList();
		if (purchaseItems != null) {
			for (int index = 0; index < purchaseItems.length; index++) {
				try {
					JSONObject orderData = new JSONObject(purchaseItems[index]);
					Map itemData = new HashMap(2);
					// The product key is the payload text before its first hyphen, e.g. a payload
					// starting scme_fm- maps to Full Matching Report; a key not in the map gives a
					// null title.
					String productId = orderData.getString("developerPayload").split("-")[0];
					Map productNames = new HashMap(2);
					productNames.put("scme_fh", "Full Horoscope");
					productNames.put("scme_fm", "Full Matching Report");
					productNames.put("scme_sub", "30 Days Subscription");
					productNames.put("scme_prem", "Premium Subscription");
					String listTitle = (String) productNames.get(productId);
					itemData.put("title", listTitle);
					Log.e("AV-IAB", orderData.toString());
					// A record without developerPayload or purchaseTime throws here and is skipped
					// without a message, so the list can have fewer rows than the array.
					itemData.put("payid", "Pay Id : " + HoroscopeView.getThirdPart(orderData.getString("developerPayload")) + "\nOrder Date : " + BuyingHistory.toDisplayDate(orderData.getString("purchaseTime")));
					items.add(itemData);
				} catch (Exception e) {}
			}
		} else {
			Map emptyMessage = new HashMap(2);
			emptyMessage.put("title", "No items found");
			emptyMessage.put("payid", "You haven't purchased any items yet.");
			items.add(emptyMessage);
		}
		SimpleAdapter adapter = new SimpleAdapter(
				this.history, items,
				android.R.layout.simple_list_item_2,
				new String[] { "title", "payid" },
				new int[] { android.R.id.text1, android.R.id.text2 });
		this.history.runOnUiThread(new ListAdapterSetter(this, itemList, adapter));
	}

	private String[] parsePurchases() {
		try {
			this.history.purchases = new JSONArray(this.json);
			String[] results = new String[this.history.purchases.length()];
			for (int index = 0; index < results.length; index++) {
				results[index] = this.history.purchases.get(index).toString();
			}
			return results;
		} catch (Exception err) {}
		return null;
	}
}
