/*
 * Shows one person's astrology day data as a table of rows, each with a label, a colon and a
 * value, rebuilt from a fresh AstroDayData whenever populateTable runs. onCreate reads the column
 * widths, row heights and a wrap width chosen by language before the first build, because
 * populateTable depends on them. To load another person, openFileChooser starts a picker with
 * request code 1, and onActivityResult then passes AppState.selectedFile to
 * AstroCore.loadSavedFile with this activity as its callbacks. onDataRead parses a record,
 * recalculates the chart, refreshes the title and rebuilds the table. Every touch is passed to a
 * TouchHandler, and onSwipe moves to neighbouring screens.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AstroDayActivity extends AvActivity implements NavigationCallbacks, ViewCallbacks {
	
	/**
	 * Holds the most recent AstroDayData; labels and values point at its own arrays, so the
	 * wrapping in populateTable rewrites that object's text in place.
	 */
	private AstroDayData tableData;
	public TitleBar titleBar;
	private TableLayout table;
	private String[] labels,values;
	/**
	 * Pixel sizes read once in onCreate. valueWidthLimit is the measured text width above which a
	 * label or value is wrapped, and rowHeightAdj is taken off once for each wrapped line unless
	 * the language is TEL.
	 */
	private int col3Width,col2Width,col1Width,valueWidthLimit,rowHeight,rowHeightAdj;
	private Context context;
	private SharedPreferences prefs;

	private TouchHandler touchHandler;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_astro_day);
		AstroCore.scheduleStart(this);		
		context = this;	
		// getDimensionPixelOffset turns each dimension resource into whole pixels for the current
		// screen density.
		col1Width = getResources().getDimensionPixelOffset(R.dimen.AstroDayTblCol1Width);
		col2Width = getResources().getDimensionPixelOffset(R.dimen.AstroDayTblCol2Width);
		col3Width = getResources().getDimensionPixelOffset(R.dimen.AstroDayTblCol3Width);
		rowHeight = getResources().getDimensionPixelOffset(R.dimen.AstroDayTblRowHeight);
		rowHeightAdj = getResources().getDimensionPixelOffset(R.dimen.AstroDayTblRowHeightAdj);
		// Any language code other than KAN, TEL or TAM uses the Mal limit.
		if (AstroCore.getLanguage().equals("KAN")) {
			valueWidthLimit = getResources().getDimensionPixelOffset(R.dimen.AstroDayTblValWidthLimitKan);
		} else if (AstroCore.getLanguage().equals("TEL")) {
			valueWidthLimit = getResources().getDimensionPixelOffset(R.dimen.AstroDayTblValWidthLimitTel);
		} else if (AstroCore.getLanguage().equals("TAM")) {
			valueWidthLimit = getResources().getDimensionPixelOffset(R.dimen.AstroDayTblValWidthLimitTam);
		} else {
			valueWidthLimit = getResources().getDimensionPixelOffset(R.dimen.AstroDayTblValWidthLimitMal);
		}		
		// The same "AppSettings" file is written by saveLastData, so the LastSaved keys read below
		// are the ones saved there.
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
		titleBar = (TitleBar) findViewById(R.id.TitleBarAD);
		titleBar.listener = this;
		table = (TableLayout) findViewById(R.id.tblAstroDay);
		touchHandler = new TouchHandler(this, this);
		// Runs after every dimension above is set, because the row sizing reads them.
		populateTable();
		AppState.recentCount = 0;
		// Restores up to three last-saved entries from "LastSaved[0..2]". recentCount is reset
		// first so it counts only the entries found now.
		for (int i=0;i<3;i++) {
			String val = prefs.getString("LastSaved[" + i + "]", "");
			if (!val.equals("")) {
				AppState.recentFiles[i] = val;
				AppState.recentCount++;
			}
		}	
		AstroCore.pushActivity(this);
		AstroCore.trackScreen("/AstroDay", this);
		// The loading indicator is hidden only after the table is built and the recent list is
		// restored.
		AstroCore.hideLoading();
	}	

	/**
	 * Rows whose value is null are skipped completely: no row is added and count does not advance.
	 */
	private void populateTable() {
		tableData = new AstroDayData();
		labels = tableData.labels;
		values = tableData.values;
		table.removeAllViews();
		int count = 0;
		int rowHt;
        for (int i = 0; i < labels.length; i++) {
        	rowHt = rowHeight;
        	if (values[i] != null) {
	        	// This TextView is used only for measuring. It gets the same typeface and size as
	        	// the cells so measureText matches the drawn width, and it is replaced before the
	        	// cells are built.
	        	TextView tv = new TextView(this);
	            tv.setTypeface(AstroCore.typeface, Typeface.NORMAL);
	            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
	        	// The label is measured first. If it is too wide, the label and the value are both
	        	// wrapped and the row is sized by the one with more lines.
	        	float len = tv.getPaint().measureText(labels[i].trim());
	        	int lines = 0;
		        if( len > valueWidthLimit) {		        	
		        	labels[i] = AstroCore.wrapTextForView(labels[i].trim(),valueWidthLimit,context);
		        	values[i] = AstroCore.wrapTextForView(values[i].trim(),valueWidthLimit,context);
		        	lines = Math.max(AstroCore.countLines(labels[i]), AstroCore.countLines(values[i]));
		        	// Example: with rowHeight 40, two counted lines and rowHeightAdj 5, rowHt
		        	// becomes 40 × 3 = 120, then 120 − 2 × 5 = 110 outside TEL. Zero lines leaves
		        	// 40.
		        	if (lines > 0) {
		        		rowHt *= (lines + 1);		        	
		        	}
		        	if (!AstroCore.getLanguage().equals("TEL")) rowHt -= (lines*rowHeightAdj);
		        } else {	    	
		        	// Reached only when the label fits. Then only the value may be wrapped, and
		        	// the label keeps its original text.
		        	len = tv.getPaint().measureText(values[i].trim());
		        	if( len > valueWidthLimit) {
				        values[i] = AstroCore.wrapTextForView(values[i].trim(),valueWidthLimit,context);
				        lines = AstroCore.countLines(values[i]);
				        if (lines > 0) {
				        	rowHt *= (lines + 1);		        	
				        }	
				        if (!AstroCore.getLanguage().equals("TEL")) rowHt -= (lines*rowHeightAdj);
				    }	
				}

		        TableRow row = new TableRow(this);
		        
		        tv = new TextView(this);
		        // All three cells get the same rowHt, so the label, colon and value stay the same
		        // height within the row.
		        tv.setWidth(col1Width);
		        tv.setHeight(rowHt);
		        tv.setGravity(Gravity.LEFT);
		        tv.setPadding(10, 5, 0, 5);
		        tv.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		        // trim removes only leading and trailing space, so any line breaks added by
		        // wrapping stay in the label.
		        tv.setText(labels[i].trim());
		        row.addView(tv);
		        
		        tv = new TextView(this);
		        tv.setWidth(col2Width);
		        tv.setHeight(rowHt);
		        tv.setGravity(Gravity.LEFT);
		        tv.setPadding(0, 5, 5, 5);
		        tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		        tv.setText(":");
		        row.addView(tv);
		        
		        tv = new TextView(this);
		        tv.setWidth(col3Width);
		        tv.setHeight(rowHt);
		        tv.setGravity(Gravity.LEFT);
		        tv.setPadding(0, 5, 0, 5);
		        tv.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		        // Unlike the label, the value is set without trimming. A wrapped value was trimmed
		        // before wrapping, but a value that fit keeps its surrounding spaces.
		        tv.setText(values[i]);
		        row.addView(tv);
		        
		        // alternate row colours by the number of rows shown
		        if (Math.IEEEremainder(count, 2) == 0) row.setBackgroundColor(0xFFBED2F5);		        
		        else row.setBackgroundColor(0xFFE1EBFA);
		        // IEEEremainder(count, 2) is zero only for even counts, so shown rows alternate
		        // between the two colours even when null rows are skipped.
		        count++;
		        
		        table.addView(row);
        	}
        }
        // Adds 20 pixels of padding under the last row.
        table.setPadding(0, 0, 0, 20);
	}

	public void ShowList(View view) {
		// Hands the tapped view and this activity to the shared appHelper, which shows the data
		// options.
		SCMainActivity.appHelper.showDataOptions(view, this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_settings:
            	startActivity (new Intent(this, SettingsActivity.class));
            	break;                
            case R.id.menu_home:
            	Intent intent = new Intent(this, SCMainActivity.class);
            	// CLEAR_TOP finishes any activities above an existing SCMainActivity in the task
            	// instead of stacking a new copy on top.
            	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	startActivity (intent);
            	break;      
            case R.id.menu_data:
            	startActivity (new Intent(this, PersonalDataActivity.class));
            	break;      
            case R.id.menu_astrotime:
            	startActivity (new Intent(this, AstroTimeActivity.class));
            	break;   
            case R.id.menu_rasi:
            	startActivity (new Intent(this, RasiActivity.class));
            	break;   
            default:
                // Only item ids not listed here reach the superclass, and only that path can
                // return false.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

	@Override
	public final void openFileChooser() {
		Intent intent = new Intent(this.context, FileOpenActivity.class);
		// Request code 1 is the only code onActivityResult acts on.
		startActivityForResult(intent, 1);
	}	

	@Override
	public final void onDataRead(String record) {
		// The person data and the chart are updated before populateTable, so the new AstroDayData
		// it creates is built after they change.
		AstroCore.parsePersonData(record);
		SCMainActivity.appHelper.recalculateChart();
		titleBar.setCaption("Astro Day");
		titleBar.setTime();
		titleBar.invalidate();		
		populateTable();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    // A cancelled picker does nothing. The file to load is read from AppState.selectedFile,
	    // not from the returned intent.
	    if (requestCode == 1) {
	        if (resultCode == RESULT_OK) { 
				AstroCore.loadSavedFile(AppState.selectedFile,this,this);
	        }
	    } 
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called; Back is handed entirely to AstroCore.goHome.
		AstroCore.goHome(this);	
	}

	@Override 
	public boolean dispatchTouchEvent(MotionEvent e) { 
		// The handler sees each event first, and the result of normal dispatch is returned, so
		// child views still receive the touch.
		touchHandler.handleTouch(e);
		return super.dispatchTouchEvent(e); 
	} 

	@Override
	public final void onSwipe(int direction) {
		// The popup is dismissed before the mode check, so it is closed even when ModeZ blocks
		// navigation.
		if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();
		if (SCMainActivity.appMode.equals(AppMode.ModeZ)) return;
		// Direction 4 opens AstroTimeActivity and direction 3 opens PapaPointsActivity, each with
		// its own slide animation. Any other value does nothing.
		switch(direction) {
			case 4:
				startActivity (new Intent(this, AstroTimeActivity.class));				
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				break;
			case 3:
				startActivity (new Intent(this, PapaPointsActivity.class));				
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				break;			
		}			
	}

	@Override
	public final void saveLastData(String record) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("LastSaved[0]",AppState.recentFiles[0]);
		editor.putString("LastSaved[1]",AppState.recentFiles[1]);
		editor.putString("LastSaved[2]",AppState.recentFiles[2]);
		// commit writes the three recent slots synchronously before the record file is written.
		editor.commit();
		
		// Each call replaces the whole last_data file in the private LastData directory with the
		// new record.
		File path = getDir("LastData", Context.MODE_PRIVATE);
		File file = new File (path,"last_data");
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			try {
				// getBytes uses the platform default charset. A write failure is ignored and close
				// is still attempted.
				out.write(record.getBytes());
			} catch (IOException e) {
				// do nothing
			}
			out.close();
		} catch (IOException e) {
			// do nothing
		}
	}

	public void ShowUpgrade(View view) {
	}
	
}
