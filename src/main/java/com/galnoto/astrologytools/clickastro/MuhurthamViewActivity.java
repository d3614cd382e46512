/*
 * Lists muhurthas and opens a detail dialog for the one tapped. onCreate reads the close-icon
 * sizes and wires the list and the hidden button. It then resets AppState.muhurthaProgress, starts
 * a load thread and a progress-polling thread that both receive this activity, and sizes the
 * progress bar from the static muhurthaCount. onItemClick takes the entry at the tapped position
 * from the muhurthas vector and fills the six-row detailTable through string lookups. It then
 * builds the dialog in code from a close image, a title and a three-column table. formatRange is a
 * standalone helper that turns two Calendars into one display string.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import av.engine.model.AstroMath;
import av.data.MuhurthaEntry;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public class MuhurthamViewActivity extends AvActivity implements AdapterView.OnItemClickListener {
	public ListView muhurthaList;
	MuhurthaHelper dataHelper;
	/**
	 * Raw Vector read by list position in onItemClick, so its order must match the order of the
	 * rows shown in the list.
	 */
	Vector muhurthas;
	ArrayList items = new ArrayList();
	/**
	 * Six rows, each a label in column 0 and a value in column 1; every tap overwrites all twelve
	 * cells before the table is drawn.
	 */
	private String[][] detailTable = new String[6][2];
	private AstroMath formatter = new AstroMath();
	private int closeMarginRight;
	private int closeMarginTop;
	private int closeBitmapHeight;
	private int closeBitmapWidth;
	Button tryAnotherButton;
	/**
	 * Static, so one value is shared by every instance; onCreate reads it only once, when it sets
	 * the progress bar maximum.
	 */
	public static int muhurthaCount = 0;
	ProgressBar progressBar;
	Handler handler = new Handler();
	String[] messages;
	int progressCount = 0;
	private Thread loadThread, listThread;
	Context context;

	// Formats a start/end pair as "dd/MM/yyyy  HH:mm to dd/MM/yyyy  HH:mm".
	static String formatRange(Calendar from, Calendar to) {
		// Calendar.MONTH counts from 0, so 1 is added; MONTH 2 prints as "03".
		String range = AstroMath.zeroPad("" + from.get(Calendar.DAY_OF_MONTH), 2) + "/"
				+ AstroMath.zeroPad("" + (from.get(Calendar.MONTH) + 1), 2) + "/"
				+ from.get(Calendar.YEAR) + "  "
				+ AstroMath.zeroPad("" + from.get(Calendar.HOUR_OF_DAY), 2) + ":"
				+ AstroMath.zeroPad("" + from.get(Calendar.MINUTE), 2) + " to ";
		return range + AstroMath.zeroPad("" + to.get(Calendar.DAY_OF_MONTH), 2) + "/"
				+ AstroMath.zeroPad("" + (to.get(Calendar.MONTH) + 1), 2) + "/"
				+ to.get(Calendar.YEAR) + "  "
				+ AstroMath.zeroPad("" + to.get(Calendar.HOUR_OF_DAY), 2) + ":"
				+ AstroMath.zeroPad("" + to.get(Calendar.MINUTE), 2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_muhurtham_view);
		context = this;

		// Top and right margins both come from the same muhurthaCloseBitmapMargin dimension.
		closeBitmapWidth = getResources().getDimensionPixelOffset(
				R.dimen.muhurthaCloseBitmapWidth);
		closeBitmapHeight = getResources().getDimensionPixelOffset(
				R.dimen.muhurthaCloseBitmapHeight);
		closeMarginTop = getResources().getDimensionPixelOffset(
				R.dimen.muhurthaCloseBitmapMargin);
		closeMarginRight = getResources().getDimensionPixelOffset(
				R.dimen.muhurthaCloseBitmapMargin);

		dataHelper = new MuhurthaHelper();
		muhurthaList = (ListView) findViewById(R.id.lvMuhurtham);
		muhurthaList.setOnItemClickListener(this);
		tryAnotherButton = (Button) findViewById(R.id.btnTryAnother);
		// The button starts hidden; nothing in this class makes it visible.
		tryAnotherButton.setVisibility(View.GONE);
		tryAnotherButton.setOnClickListener(new TryAnotherListener(this));

		progressBar = (ProgressBar) findViewById(R.id.pbMuhurtham);

		// Progress is reset before the load thread starts, so the poller never reads a count left
		// over from an earlier run.
		AppState.muhurthaProgress = 0;
		loadThread = new Thread(new MuhurthamLoadTask(this));
		loadThread.start();

		// The maximum is whatever the static muhurthaCount holds when this line runs, while the
		// load thread is already running.
		progressBar.setMax(muhurthaCount);

		listThread = new Thread(new ProgressPoller(this));
		listThread.start();

		AstroCore.scheduleStart(this);
		AstroCore.trackScreen("/MuhurthamList", this);

	}

	public void TryAnother(View v) {

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// When the first message is the "No Muhurthas Found" text, taps do nothing, so the
		// placeholder row never opens a dialog.
		if (messages[0].equals("No Muhurthas Found"))
			return;

		final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
		// Text size in dip, chosen by language code; for example "HIN" gives 26 and "TAM" gives
		// 20. A code not listed here leaves the size at 0.
		int muhurthamDetailsSize = 0;

		if (AstroCore.getLanguage().equals("ENG"))
			muhurthamDetailsSize = 16;
		else if (AstroCore.getLanguage().equals("MAL"))
			muhurthamDetailsSize = 16;
		else if (AstroCore.getLanguage().equals("TAM"))
			muhurthamDetailsSize = 20;
		else if (AstroCore.getLanguage().equals("KAN"))
			muhurthamDetailsSize = 19;
		else if (AstroCore.getLanguage().equals("TEL"))
			muhurthamDetailsSize = 19;
		else if (AstroCore.getLanguage().equals("HIN"))
			muhurthamDetailsSize = 26;
		else if (AstroCore.getLanguage().equals("MAR"))
			muhurthamDetailsSize = 26;

		// An empty vector shows no dialog. Otherwise position must be a valid index into
		// muhurthas.
		if (!muhurthas.isEmpty()) {
			
			MuhurthaEntry item = (MuhurthaEntry) muhurthas.elementAt(position);

			// The labels come from fixed keys in AppState.strings, looked up on every tap.
			detailTable[0][0] = AstroMath.lookup(AppState.strings, "rRasi");
			detailTable[1][0] = AstroMath.lookup(AppState.strings, "rStar");
			detailTable[2][0] = AstroMath
					.lookup(AppState.strings, "rThidhi");
			detailTable[3][0] = AstroMath
					.lookup(AppState.strings, "rKaranam");
			detailTable[4][0] = AstroMath.lookup(AppState.strings,
					"rNithyaYoga");
			detailTable[5][0] = AstroMath.lookup(AppState.strings,
					"rLagnaRasi");

			// Value keys are built from the entry's index, so rasi 3 looks up "Zodiac[3]". The
			// lagna rasi at row 5 uses the same Zodiac table.
			detailTable[0][1] = AstroMath.lookup(AppState.strings, "Zodiac["
					+ item.rasi + "]");
			detailTable[1][1] = AstroMath.lookup(AppState.strings, "Star["
					+ item.star + "]");
			detailTable[2][1] = AstroMath.lookup(AppState.strings, "Thithi["
					+ item.thithi + "]");
			detailTable[3][1] = AstroMath.lookup(AppState.strings,
					"Karana[" + item.karana + "]");
			detailTable[4][1] = AstroMath.lookup(AppState.strings,
					"NithyaYoga[" + item.nithyaYoga + "]");
			detailTable[5][1] = AstroMath.lookup(AppState.strings, "Zodiac["
					+ item.lagnaRasi + "]");

			// The dialog content is built by hand as a vertical stack: a close row, then the
			// title, then the detail table.
			LinearLayout dialogLayout = new LinearLayout(this.context);
			dialogLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			dialogLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout closeRow = new LinearLayout(context);
			closeRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			closeRow.setOrientation(LinearLayout.VERTICAL);

			RelativeLayout closeHolder = new RelativeLayout(this.context);
			closeHolder.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// The inner RelativeLayout is pinned to the right edge with the top and right margins,
			// which places the close icon in the upper-right corner.
			RelativeLayout closeLayout = new RelativeLayout(context);
			RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			closeParams.setMargins(0, closeMarginTop, closeMarginRight, 0);
			closeLayout.setLayoutParams(closeParams);

			// The icon is decoded and scaled on every tap, to the dimension sizes read in
			// onCreate, without filtering.
			Bitmap closeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bad);
			closeBitmap = Bitmap.createScaledBitmap(closeBitmap, closeBitmapWidth,
					closeBitmapHeight, false);

			ImageView closeImage = new ImageView(this.context);
			closeImage.setImageBitmap(closeBitmap);
			// The listener is given this dialog, so the close icon acts on this dialog instance.
			closeImage.setOnClickListener(new CloseDialogListener(this, dialog));

			closeLayout.addView(closeImage);
			closeHolder.addView(closeLayout);
			closeRow.addView(closeHolder);

			dialogLayout.addView(closeRow);

			LinearLayout titleLayout = new LinearLayout(this.context);
			titleLayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			titleLayout.setOrientation(LinearLayout.VERTICAL);

			String title = AstroMath.lookup(AppState.strings,
					"rMuhurthaDetails");
			TextView titleText = new TextView(this);

			// For "KAN" the title uses the fallback typeface and fixed English text instead of the
			// looked-up title.
			if (AstroCore.getLanguage().equals("KAN")) {
				titleText.setTypeface(AstroCore.fallbackTypeface);
				titleText.setText("Muhurtha Details");
			} else {
				titleText.setTypeface(AstroCore.typeface);
				titleText.setText(title);
			}

			titleText.setPadding(20, 10, 0, 5);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					muhurthamDetailsSize);
			titleText.setGravity(Gravity.LEFT);

			titleLayout.addView(titleText);

			dialogLayout.addView(titleLayout);

			TableLayout detailGrid = new TableLayout(context);
			detailGrid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// Each row becomes label, colon and value, all with the same typeface and
			// language-based size.
			for (int index = 0; index < detailTable.length; index++) {
				if (detailTable[index] != null) {
					TableRow row = new TableRow(context);

					TextView labelText = new TextView(this);
					labelText.setText(detailTable[index][0]);
					labelText.setPadding(30, 5, 10, 5);
					labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							muhurthamDetailsSize);
					labelText.setTypeface(AstroCore.typeface);
					labelText.setGravity(Gravity.LEFT);
					row.addView(labelText);

					TextView colonText = new TextView(this);
					colonText.setText(":");
					colonText.setPadding(10, 5, 0, 5);
					colonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							muhurthamDetailsSize);
					colonText.setTypeface(AstroCore.typeface);
					colonText.setGravity(Gravity.LEFT);
					row.addView(colonText);

					TextView valueText = new TextView(this);
					valueText.setText(detailTable[index][1]);
					valueText.setPadding(10, 5, 20, 5);
					valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							muhurthamDetailsSize);
					valueText.setTypeface(AstroCore.typeface);
					valueText.setGravity(Gravity.LEFT);
					row.addView(valueText);

					detailGrid.addView(row);
				}
			}

			// The table gets vertical padding and is centred horizontally inside the dialog.
			detailGrid.setPadding(0, 15, 0, 15);
			detailGrid.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			dialogLayout.addView(detailGrid);

			dialog.setContentView(dialogLayout);
			dialog.show();
		}

	}

}
