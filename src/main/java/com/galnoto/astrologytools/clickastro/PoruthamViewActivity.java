/*
 * Builds the star-match result screen from a fresh MatchData. Each criterion row shows its name, a
 * status icon (or a blank cell in one region) and its result text, and the overall score appears
 * below as a percentage. The number of rows depends on the match type. Kannada gets fixed English
 * headings in the fallback typeface. The options menu opens other screens of the app.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import av.engine.model.AstroMath;

import com.galnoto.astrologytools.clickastro.tel.R;

public class PoruthamViewActivity extends AvActivity {
	
	// Local variables
	private int bitmapSize;
	/**
	 * Reused for every row: each pass decodes and scales a new bitmap into this field before
	 * handing it to a fresh ImageView.
	 */
	private Bitmap iconBitmap;
	private ImageView iconView;
	private MatchData matchData;
	private String[][] matchTable;
	private String goodLabel, satisfactoryLabel, notSatisfactoryLabel, nonDoshaLabel, satisfactoryDoshaLabel, doshaLabel;
	
	// Result page controls
	private TextView starMatchText,maleStarText, femaleStarText, percentageText, percentageValueText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState); 
		// Load the view and populate the data
		this.setContentView(R.layout.activity_porutham_view);

		// Initialize variables
		bitmapSize = this.getResources().getDimensionPixelOffset(R.dimen.poruthamBitmapSize);
		
		matchData = new MatchData();
		// Each row's column 1 holds the criterion name and column 2 its localized result text; the
		// rows are rendered in index order.
		matchTable = matchData.resultRows;
		
		starMatchText = (TextView) findViewById(R.id.txtStarMatch);
		// Kannada shows a fixed English heading in the fallback typeface; every other language
		// uses the label supplied by MatchData.
		if (AstroCore.getLanguage().equals("KAN")) {
			starMatchText.setTypeface(AstroCore.fallbackTypeface, Typeface.NORMAL);
			starMatchText.setText("Star Match");
		} else {
			starMatchText.setTypeface(AstroCore.typeface, Typeface.NORMAL);
			starMatchText.setText(matchData.starMatchLabel);
		}
		
		maleStarText = (TextView) findViewById(R.id.txtMaleStar);
		maleStarText.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		// The star name views are cleared and no star text is set anywhere on this screen.
		maleStarText.setText("");
		
		femaleStarText = (TextView) findViewById(R.id.txtFemaleStar);
		femaleStarText.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		femaleStarText.setText("");
		
		// Ten rows normally, twelve when matchType is 3, so matchTable must hold at least that
		// many rows.
		int noOfRows = 10;
		if(MatchData.matchType == 3)
			noOfRows = 12;
		TableLayout layout = (TableLayout) findViewById(R.id.tblMuhurtham);
		
		for (int i = 0; i < noOfRows; i++) {
			
			TableRow row = new TableRow(this);
			
			// Column 1
			TextView col1Text = new TextView(this);
			col1Text.setText(matchTable[i][1]); 
			col1Text.setPadding(5, 0, 0, 0);
			col1Text.setTypeface(AstroCore.typeface, Typeface.NORMAL); 
			col1Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize); 
			col1Text.setGravity(Gravity.LEFT);
			row.addView(col1Text);
			
			// Result labels: good, satisfactory, not satisfactory
			// and the dosha variants: dosha, slight dosha, no dosha
			goodLabel = AstroMath.lookup(AppState.strings, "rGood");
			satisfactoryLabel = AstroMath.lookup(AppState.strings, "rSat");
			notSatisfactoryLabel = AstroMath.lookup(AppState.strings, "rNSat");
			doshaLabel = AstroMath.lookup(AppState.strings, "rDosha"); 
			satisfactoryDoshaLabel = AstroMath.lookup(AppState.strings, "rSDosha");
			nonDoshaLabel = AstroMath.lookup(AppState.strings, "rNDosha"); 
			
			// Region position 2 swaps the icon for an empty text cell, which keeps every row at
			// three columns.
			if(PoruthamTestFragment.regionPosition != 2) {
				
				// The icon is chosen by exact string match against the localized labels: good or
				// no dosha gives the good icon, satisfactory or slight dosha the ok icon, and not
				// satisfactory or dosha the bad icon.
				if (matchTable[i][2].equals(goodLabel) || matchTable[i][2].equals(nonDoshaLabel))
					iconBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_good);
				else if (matchTable[i][2].equals(satisfactoryLabel) || matchTable[i][2].equals(satisfactoryDoshaLabel))
					iconBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_ok);
				else if (matchTable[i][2].equals(notSatisfactoryLabel) || matchTable[i][2].equals(doshaLabel))
					iconBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_bad);
				
				// Scaled to a bitmapSize square without filtering, so every icon occupies the same
				// cell size.
				iconBitmap = Bitmap.createScaledBitmap(iconBitmap, bitmapSize, bitmapSize, false);
				iconView = new ImageView(this);
				iconView.setImageBitmap(iconBitmap);
				iconView.setPadding(10, 5, 15, 5);
				iconView.setScaleType(ImageView.ScaleType.CENTER);
				row.addView(iconView);
			}
			else {
				// Column 2
				TextView col2Text = new TextView(this);
				col2Text.setText(""); 
				col2Text.setPadding(5, 0, 0, 0);
				col2Text.setTypeface(AstroCore.typeface, Typeface.NORMAL); 
				col2Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize); 
				col2Text.setGravity(Gravity.LEFT);
				row.addView(col2Text);
			}
			
			TextView col3Text = new TextView(this);
			col3Text.setText(matchTable[i][2]); 
			col3Text.setPadding(5, 0, 0, 0);
			col3Text.setTypeface(AstroCore.typeface, Typeface.NORMAL); 
			col3Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize); 
			col3Text.setGravity(Gravity.LEFT);
			row.addView(col3Text);
			
			// IEEEremainder gives 0 for even i and ±1 for odd i, so rows 0, 2, 4 are the darker
			// blue and rows 1, 3, 5 the lighter one.
			if (Math.IEEEremainder(i, 2) == 0)
				row.setBackgroundColor(0xffbed2f5);
			else
				row.setBackgroundColor(0xffe1ebfa);
			
			layout.addView(row);
			
		}
		String percentage = AstroMath.lookup(AppState.strings, "rMatchPercentage");
		percentageText = (TextView) findViewById(R.id.txtPercentageText);
		if (AstroCore.getLanguage().equals("KAN")) {
			percentageText.setTypeface(AstroCore.fallbackTypeface);
			percentageText.setText("Match Percentage is: ");
		} else {
			percentageText.setTypeface(AstroCore.typeface);
			percentageText.setText(percentage);
		}
		// Hindi and Marathi enlarge this caption to 24 scaled pixels.
		if (AstroCore.getLanguage().equals("HIN") || AstroCore.getLanguage().equals("MAR")) {
			percentageText.setTextSize(24);
		}
		
		percentageValueText = (TextView) findViewById(R.id.txtPercentage);
		// The score is shown as a bare number followed by "%", for example 72 becomes "72%".
		percentageValueText.setText(matchData.score + "%");
		
		// Once the table is built, this logs the screen, hides the loading indicator and reports
		// the load time.
		AstroCore.scheduleStart(this);
		AstroCore.trackScreen("/PoruthamResult", this);
		AstroCore.hideLoading();
		AvActivity.sendLoadTimeEvent(this, "PoruthamResult", "Porutham_Result_Load_Time");
	}
	
	/**
	 * Logs the "try another" event and finishes, returning to whichever screen opened this result.
	 */
	public void closeView(View v) {
		AstroCore.trackEvent("star_match_try_another", this);
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean bReturn = true;
		switch (item.getItemId()) {
			case R.id.menu_settings:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			case R.id.menu_home:
				startActivity(new Intent(this, SCMainActivity.class));
				break;
			case R.id.menu_data:
				startActivity(new Intent(this, PersonalDataActivity.class));
				break;
			case R.id.menu_astrotime:
				startActivity(new Intent(this, AstroTimeActivity.class));
				break;
			case R.id.menu_rasi:
				startActivity(new Intent(this, RasiActivity.class));
				break;
			default:
				// Any item not listed is left to the base activity's menu handling.
				bReturn = super.onOptionsItemSelected(item);
				break;
		}
		return bReturn;
	}
}
