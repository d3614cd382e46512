package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The bar at the top of each screen: caption, the time of the data shown, the data icon (the
 * host's ShowList), the upgrade image (the menu's Subscribe) and the menu (Subscribe, Enquiry).
 */
public class TitleBar extends LinearLayout implements View.OnClickListener {
	// Caption for the next bar built in code; used once.
	public static String title;
	// Caption (or tag) of the bar whose menu was tapped last.
	public static String lastClicked = "";
	public Activity activity;
	// The host screen.
	public Object listener;
	private TextView captionText;
	private TextView timeText;

	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity; any other context throws ClassCastException here.
		activity = (Activity) context;
		LayoutInflater.from(context).inflate(R.layout.title_bar, this);
		captionText = (TextView) findViewById(R.id.title_caption);
		timeText = (TextView) findViewById(R.id.title_time);
		findViewById(R.id.menu_image).setOnClickListener(this);
		findViewById(R.id.upgrade_image).setOnClickListener(this);
		// The data icon calls the host's ShowList(View); a host without one gets no icon.
		try {
			context.getClass().getMethod("ShowList", View.class);
		} catch (NoSuchMethodException e) {
			findViewById(R.id.data_image).setVisibility(View.GONE);
		}
		if (title != null) {
			captionText.setText(title);
			title = null;
		}
		setTime();
	}

	public final void setCaption(String caption) {
		captionText.setText(caption);
	}

	/**
	 * Shows the name, birth date and time of AstroCore.person, or the current time when no data is
	 * loaded.
	 */
	public final void setTime() {
		if (AstroCore.person == null) {
			Calendar now = Calendar.getInstance();
			// Calendar months start at 0, hence the +1.
			timeText.setText(String.format(Locale.US, "%02d/%02d/%04d %02d:%02d", now.get(Calendar.DAY_OF_MONTH),
					now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)));
		} else {
			// trim drops the leading space when the name is empty.
			timeText.setText(String.format(Locale.US, "%s %02d/%02d/%04d %02d:%02d", AstroCore.person.name,
					AstroCore.person.day, AstroCore.person.month, AstroCore.person.year, AstroCore.person.hour,
					AstroCore.person.minute).trim());
		}
	}

	@Override
	public void onClick(View v) {
		// Recorded before either action, so the listener can tell whose bar was tapped. A tag
		// takes precedence over the caption.
		lastClicked = getTag() != null ? getTag().toString() : captionText.getText().toString();
		if (v.getId() == R.id.upgrade_image) {
			// The upgrade image acts as the Subscribe item, position 0 and type 0, without showing
			// the sheet.
			new TitleBarActionListener(this).onItemClick(0, 0);
			return;
		}
		ActionSheet menu = new ActionSheet(getContext());
		menu.addItem(new ActionItem(0, "Subscribe"));
		menu.addItem(new ActionItem(1, "Enquiry"));
		menu.setActionListener(new TitleBarActionListener(this));
		menu.show(v);
	}
}
