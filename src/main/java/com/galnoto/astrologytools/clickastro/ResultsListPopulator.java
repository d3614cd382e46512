/*
 * Runs on the handler after polling ends, hiding the progress bar and filling the muhurtha list.
 * Each entry that has an end time becomes a formatted start-to-end range in items. Items are
 * copied into messages, which back a simple one-line list adapter. A null or empty result shows
 * the single row "No Muhurthas Found".
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.ArrayAdapter;

import java.util.Calendar;

import av.data.MuhurthaEntry;

final class ResultsListPopulator implements Runnable {
	final ProgressPoller parentPoller;

	ResultsListPopulator(ProgressPoller parentPoller) {
		this.parentPoller = parentPoller;
	}

	@Override
	public final void run() {
		parentPoller.viewActivity.progressBar.setVisibility(View.GONE);
		if (parentPoller.viewActivity.muhurthas == null || parentPoller.viewActivity.muhurthas.size() <= 0) {
			parentPoller.viewActivity.messages = (new String[] { "No Muhurthas Found" });
		} else {
			for (int i = 0; i < parentPoller.viewActivity.muhurthas.size(); i++) {
				// Entries without an end time are skipped, so the list can have fewer rows than
				// muhurthas has entries.
				if (((MuhurthaEntry) parentPoller.viewActivity.muhurthas
						.elementAt(i)).endTime != null) {
					Calendar start = Calendar.getInstance();
					start.setTime(((MuhurthaEntry) parentPoller.viewActivity.muhurthas
							.elementAt(i)).startTime);
					Calendar end = Calendar.getInstance();
					end.setTime(((MuhurthaEntry) parentPoller.viewActivity.muhurthas
							.elementAt(i)).endTime);
					String range = MuhurthamViewActivity.formatRange(start, end);
					parentPoller.viewActivity.items.add(range);
				}
			}

			// The array is sized from items after the loop, so it matches the rows that were
			// added.
			parentPoller.viewActivity.messages = new String[parentPoller.viewActivity.items.size()];
		}
		for (int j = 0; j < parentPoller.viewActivity.items.size(); j++)
			parentPoller.viewActivity.messages[j] = (String) parentPoller.viewActivity.items.get(j);

		ArrayAdapter adapter = new ArrayAdapter(parentPoller.viewActivity.context,
				android.R.layout.simple_list_item_1, parentPoller.viewActivity.messages);
		parentPoller.viewActivity.muhurthaList.setAdapter(adapter);
		// The try-another button appears only once the adapter is set.
		parentPoller.viewActivity.tryAnotherButton.setVisibility(View.VISIBLE);
	}
}
