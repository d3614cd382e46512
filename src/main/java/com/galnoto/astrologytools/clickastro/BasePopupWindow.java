/*
 * Wraps a PopupWindow for menu subclasses, which keep the context, the window, the content view
 * and the WindowManager. A subclass sets its content through setContentView, then calls preShow
 * before showing the window.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the popup menus: holds the PopupWindow and its content view.
 */
public class BasePopupWindow {
	protected Context context;
	protected PopupWindow window;
	protected View rootView;
	protected WindowManager windowManager;

	public BasePopupWindow(Context context) {
		this.context = context;
		window = new PopupWindow(context);
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Re-applies rootView as the content, so setContentView must have been called first. An empty
	 * BitmapDrawable background is set together with outside touchability, which lets a tap
	 * outside the popup close it.
	 */
	protected void preShow() {
		window.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		window.setWidth(LayoutParams.WRAP_CONTENT);
		window.setHeight(LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setContentView(rootView);
	}

	/**
	 * Keeps the view so that a later preShow can set it again.
	 */
	public void setContentView(View root) {
		rootView = root;
		window.setContentView(root);
	}

	public void dismiss() {
		window.dismiss();
	}
}
