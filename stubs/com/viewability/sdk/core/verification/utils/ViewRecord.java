// Stand-in for the viewability SDK's record of the last walk: each walk's nodes are matched against it.
package com.viewability.sdk.core.verification.utils;

import android.view.View;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ViewRecord {
	private JSONObject root;

	public final void clear() {
		root = null;
	}

	public final void reset() {
	}

	public final JSONObject createRootObject() {
		return root;
	}

	public final JSONArray getChildArray(JSONObject node) {
		return node != null ? node.optJSONArray("childViews") : null;
	}

	public final void collectChildren(List<View> children, JSONArray previous) {
	}

	public final JSONObject getChildObject(JSONArray previous, int index) {
		return previous != null ? previous.optJSONObject(index) : null;
	}

	public final void mergeInto(JSONObject node, JSONObject previous) {
	}

	public final boolean isReady() {
		return true;
	}

	public final void writeRoot(JSONObject node) {
		root = node;
	}
}
