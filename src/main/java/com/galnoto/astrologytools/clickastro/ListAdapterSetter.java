package com.galnoto.astrologytools.clickastro;

import android.widget.ListView;
import android.widget.SimpleAdapter;

/**
 * Shows the loaded purchases in the list and lets a tap on a row offer its action.
 */
final class ListAdapterSetter implements Runnable {
	final LoadPurchasesTask task;
	final ListView list;
	final SimpleAdapter adapter;

	ListAdapterSetter(final LoadPurchasesTask loadPurchasesTask, final ListView listView, final SimpleAdapter simpleAdapter) {
		this.task = loadPurchasesTask;
		this.list = listView;
		this.adapter = simpleAdapter;
	}

	/**
	 * As a Runnable it can be posted to the UI thread, which is the only thread allowed to change
	 * views.
	 */
	@Override
	public final void run() {
		this.list.setAdapter(this.adapter);
		// Row taps go to the task's history.
		this.list.setOnItemClickListener(this.task.history);
	}
}
