// Stand-in for the viewability SDK's view walker: a view's place and size, and its shown children; the root's children are the tracked activities' windows.
package com.viewability.sdk.core.verification.walker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.viewability.sdk.core.verification.activity.ActivityTracker;
import com.viewability.sdk.core.verification.utils.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewWalker {
	public final JSONObject getViewData(View view) {
		JSONObject node = new JSONObject();
		if (view != null) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			try {
				node.put("x", location[0]).put("y", location[1]).put("width", view.getWidth()).put("height", view.getHeight());
			} catch (JSONException e) {
				ErrorLogger.log("ViewWalker.getViewData()", e);
			}
		}
		return node;
	}

	public final List<View> getChildViews(View view) {
		List<View> children = new ArrayList<View>();
		if (view == null) {
			for (Activity activity : ActivityTracker.getInstance().getActivities()) {
				children.add(activity.getWindow().getDecorView());
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
					children.add(group.getChildAt(i));
				}
			}
		}
		return children;
	}

	public final ViewWalker getChildWalker() {
		return this;
	}

	public final void finishView(JSONObject node) {
	}
}
