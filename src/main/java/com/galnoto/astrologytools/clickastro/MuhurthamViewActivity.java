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
	Vector muhurthas;
	ArrayList items = new ArrayList();
	private String[][] detailTable = new String[6][2];
	private AstroMath formatter = new AstroMath();
	private int closeMarginRight;
	private int closeMarginTop;
	private int closeBitmapHeight;
	private int closeBitmapWidth;
	Button tryAnotherButton;
	public static int muhurthaCount = 0;
	ProgressBar progressBar;
	Handler handler = new Handler();
	String[] messages;
	int pendingCount = 0;
	private Thread loadThread, listThread;
	Context context;

	// Formats a start/end pair as "dd/MM/yyyy  HH:mm to dd/MM/yyyy  HH:mm".
	static String formatRange(Calendar from, Calendar to) {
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
		tryAnotherButton.setVisibility(View.GONE);
		tryAnotherButton.setOnClickListener(new TryAnotherListener(this));

		progressBar = (ProgressBar) findViewById(R.id.pbMuhurtham);

		AppState.muhurthaProgress = 0;
		loadThread = new Thread(new MuhurthamLoadTask(this));
		loadThread.start();

		progressBar.setMax(muhurthaCount);

		listThread = new Thread(new ProgressPoller(this));
		listThread.start();

		AstroCore.scheduleStart(this);
		AstroCore.trackScreen("/MuhurthamList", this);

	}

	public void TryAnother(View v) {

	}

	@Override
	public void onItemClick(AdapterView av, View v, int position, long id) {

		if (messages[0].equals("No Muhurthas Found"))
			return;

		final Dialog d = new Dialog(this, R.style.CustomDialogTheme);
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

		if (!muhurthas.isEmpty()) {
			
			MuhurthaEntry item = (MuhurthaEntry) muhurthas.elementAt(position);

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

			LinearLayout lL = new LinearLayout(this.context);
			lL.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			lL.setOrientation(LinearLayout.VERTICAL);

			LinearLayout lLClose = new LinearLayout(context);
			lLClose.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			lLClose.setOrientation(LinearLayout.VERTICAL);

			RelativeLayout relativeL = new RelativeLayout(this.context);
			relativeL.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			RelativeLayout rLClose = new RelativeLayout(context);
			RelativeLayout.LayoutParams paramsC = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			paramsC.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			paramsC.setMargins(0, closeMarginTop, closeMarginRight, 0);
			rLClose.setLayoutParams(paramsC);

			Bitmap btmClose = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bad);
			btmClose = Bitmap.createScaledBitmap(btmClose, closeBitmapWidth,
					closeBitmapHeight, false);

			ImageView imgClose = new ImageView(this.context);
			imgClose.setImageBitmap(btmClose);
			imgClose.setOnClickListener(new CloseDialogListener(this, d));

			rLClose.addView(imgClose);
			relativeL.addView(rLClose);
			lLClose.addView(relativeL);

			lL.addView(lLClose);

			LinearLayout lLRasi = new LinearLayout(this.context);
			lLRasi.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			lLRasi.setOrientation(LinearLayout.VERTICAL);

			String title = AstroMath.lookup(AppState.strings,
					"rMuhurthaDetails");
			TextView showData = new TextView(this);

			if (AstroCore.getLanguage().equals("KAN")) {
				showData.setTypeface(AstroCore.fallbackTypeface);
				showData.setText("Muhurtha Details");
			} else {
				showData.setTypeface(AstroCore.typeface);
				showData.setText(title);
			}

			showData.setPadding(20, 10, 0, 5);
			showData.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					muhurthamDetailsSize);
			showData.setGravity(Gravity.LEFT);

			lLRasi.addView(showData);

			lL.addView(lLRasi);

			TableLayout myGrid = new TableLayout(context);
			myGrid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			for (int index = 0; index < detailTable.length; index++) {
				if (detailTable[index] != null) {
					TableRow row = new TableRow(context);

					TextView txt0 = new TextView(this);
					txt0.setText(detailTable[index][0]);
					txt0.setPadding(30, 5, 10, 5);
					txt0.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							muhurthamDetailsSize);
					txt0.setTypeface(AstroCore.typeface);
					txt0.setGravity(Gravity.LEFT);
					row.addView(txt0);

					TextView txt01 = new TextView(this);
					txt01.setText(":");
					txt01.setPadding(10, 5, 0, 5);
					txt01.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							muhurthamDetailsSize);
					txt01.setTypeface(AstroCore.typeface);
					txt01.setGravity(Gravity.LEFT);
					row.addView(txt01);

					TextView txt1 = new TextView(this);
					txt1.setText(detailTable[index][1]);
					txt1.setPadding(10, 5, 20, 5);
					txt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							muhurthamDetailsSize);
					txt1.setTypeface(AstroCore.typeface);
					txt1.setGravity(Gravity.LEFT);
					row.addView(txt1);

					myGrid.addView(row);
				}
			}

			myGrid.setPadding(0, 15, 0, 15);
			myGrid.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			lL.addView(myGrid);

			d.setContentView(lL);
			d.show();
		}

	}

}
