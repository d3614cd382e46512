/*
 * Shows one person's astrology time data as a table of rows, each with a label, a colon and a
 * value, rebuilt from a new AstroTimeData each time populateTable runs. The row at index 10 can
 * also get a moon image chosen by the paksha value. onCreate loads column widths, row heights, a
 * wrap width chosen by language and the bitmap size, all before the first build. Picking a file
 * goes from openFileChooser to onActivityResult (request code 1), then to AstroCore.loadSavedFile
 * with this activity as callbacks. onDataRead parses a record, recalculates the chart and rebuilds
 * the table. Touches go to a TouchHandler, and onSwipe changes screen.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AstroTimeActivity extends AvActivity implements NavigationCallbacks, ViewCallbacks {
		
	/**
	 * The latest AstroTimeData. labels and values are its own arrays, so wrapping in populateTable
	 * changes that object's strings in place, and paksha is read straight from it.
	 */
	private AstroTimeData tableData;
	public TitleBar titleBar;
	private TableLayout table;
	private String[] labels,values; 
	/**
	 * Pixel values from resources. valueWidthLimit is the width that triggers wrapping, and
	 * rowHeightAdj is taken off per wrapped line except for TEL.
	 */
	private int col1Width,col2Width,col3Width,valueWidthLimit,rowHeight,rowHeightAdj;
	/**
	 * Holds only the last decoded moon image. The decoded resource is replaced by its scaled copy
	 * before it is shown.
	 */
	private Bitmap moonBitmap;
	private Context context;
	private SharedPreferences prefs;
	/**
	 * Side length in pixels of the square the moon image is scaled to.
	 */
	private int bitmapSize;

	private TouchHandler touchHandler;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_astro_time);
		AstroCore.scheduleStart(this);	
		context = this;	
		col1Width = getResources().getDimensionPixelOffset(R.dimen.AstroTimeTblCol1Width);
		col2Width = getResources().getDimensionPixelOffset(R.dimen.AstroTimeTblCol2Width);
		col3Width = getResources().getDimensionPixelOffset(R.dimen.AstroTimeTblCol3Width);
		rowHeight = getResources().getDimensionPixelOffset(R.dimen.AstroTimeTblRowHeight);
		rowHeightAdj = getResources().getDimensionPixelOffset(R.dimen.AstroTimeTblRowHeightAdj);
		// KAN, TEL and TAM each have their own limit, and any other language code gets the Mal
		// one.
		if (AstroCore.getLanguage().equals("KAN")) {
			valueWidthLimit = getResources().getDimensionPixelOffset(R.dimen.AstroTimeTblValWidthLimitKan);
		} else if (AstroCore.getLanguage().equals("TEL")) {
			valueWidthLimit = getResources().getDimensionPixelOffset(R.dimen.AstroTimeTblValWidthLimitTel);
		} else if (AstroCore.getLanguage().equals("TAM")) {
			valueWidthLimit = getResources().getDimensionPixelOffset(R.dimen.AstroTimeTblValWidthLimitTam);
		} else {
			valueWidthLimit = getResources().getDimensionPixelOffset(R.dimen.AstroTimeTblValWidthLimitMal);
		}			
		// The same "AppSettings" store that saveLastData writes, so the keys read below match what
		// was last saved.
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
		bitmapSize = getResources().getDimensionPixelOffset(R.dimen.astroTimeBitmapSize);
		titleBar = (TitleBar) findViewById(R.id.TitleBarAT);
		titleBar.listener = this;
		table = (TableLayout) findViewById(R.id.tblAstroTime);
		touchHandler = new TouchHandler(this, this);
		// Called only after every size field is set, because row sizing and the image scaling read
		// them.
		populateTable();
		AppState.recentCount = 0;
		// Reloads up to three saved entries. recentCount is reset first so it reflects only the
		// non-empty keys read now.
		for (int i=0;i<3;i++) {
			String val = prefs.getString("LastSaved[" + i + "]", "");
			if (!val.equals("")) {
				AppState.recentFiles[i] = val;
				AppState.recentCount++;
			}
		}		
		AstroCore.pushActivity(this);
		AstroCore.trackScreen("/AstroTime", this);
		// The loading indicator is hidden only after the table is built and the recent list is
		// restored.
		AstroCore.hideLoading();
	}	

	/**
	 * A row is built only when its value is non-null. A null value skips the row, its colour step
	 * and, at index 10, the moon image.
	 */
	private void populateTable() {
		tableData = new AstroTimeData();
		labels = tableData.labels;
		values = tableData.values;
		table.removeAllViews();
		// Logs the style of the shared typeface under the tag "scme" on every rebuild.
		Log.i("scme", "astrotime typeface: " + AstroCore.typeface.getStyle());
		int count = 0;
		int rowHt;
        for (int i = 0; i < labels.length; i++) {
        	rowHt = rowHeight;
        	if (values[i] != null) {
	        	// A measuring view only, set up like the real cells so measureText matches the
	        	// drawn text. It is replaced before the cells are created.
	        	TextView tv = new TextView(this);
	            tv.setTypeface(AstroCore.typeface, Typeface.NORMAL);
	            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
	        	float len = tv.getPaint().measureText(labels[i].trim());
	        	int lines = 0;
		        // The label is checked first. A wrapped label wraps the value too, and the row is
		        // sized by the one with more lines.
		        if( len > valueWidthLimit) {
		        	labels[i] = AstroCore.wrapTextForView(labels[i].trim(),valueWidthLimit,context);
		        	values[i] = AstroCore.wrapTextForView(values[i].trim(),valueWidthLimit,context);
		        	lines = Math.max(AstroCore.countLines(labels[i]), AstroCore.countLines(values[i]));
		        	if (lines > 0) {
		        		// Example: rowHeight 36, three counted lines, rowHeightAdj 4 gives 36 × 4
		        		// = 144, then 144 − 12 = 132 unless the language is TEL. With zero lines
		        		// the height stays 36.
		        		rowHt *= (lines + 1);		        	
		        	}
		        	if (!AstroCore.getLanguage().equals("TEL")) rowHt -= (lines*rowHeightAdj);
		        } else {	    	
		        	// Only when the label fits is the value measured alone. In that case only the
		        	// value may wrap and the label is kept as given.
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
		        tv.setWidth(col1Width);
		        // The same rowHt on every cell keeps the label, colon and value columns aligned in
		        // height.
		        tv.setHeight(rowHt);
		        tv.setGravity(Gravity.LEFT);
		        tv.setPadding(10, 5, 0, 5);
		        tv.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		        tv.setText(labels[i].trim());		        
		        row.addView(tv);
		        
		        tv = new TextView(this);
		        tv.setWidth(col2Width);
		        tv.setHeight(rowHt);
		        tv.setGravity(Gravity.LEFT);
		        tv.setPadding(3, 5, 0, 5);
		        tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		        tv.setText(":");
		        row.addView(tv);
		        
		        tv = new TextView(this);
		        tv.setWidth(col3Width);
		        tv.setHeight(rowHt);
		        tv.setGravity(Gravity.LEFT);
		        tv.setPadding(5, 5, 2, 5);
		        tv.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		        // Trimming removes only outer spaces, so line breaks from wrapping stay in the
		        // value.
		        tv.setText(values[i].trim());
		        row.addView(tv);		               
		        
	    		if (i == 10) { // Paksha
	    			// Only paksha 1 or 2 adds a fourth cell to this row. Any other value leaves
	    			// the row with three cells and keeps the previous moonBitmap.
	    			if (tableData.paksha == 1 || tableData.paksha == 2) { // Sukla / Krishna
	    				if (tableData.paksha == 1) {
	    					moonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.suklapaksham);
	    				} else if (tableData.paksha == 2) {
	    					moonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.krishnapaksham);		    					
	    				}
	    				// Scaled to a bitmapSize square with filtering off, so pixels are sampled
	    				// without smoothing.
	    				moonBitmap = Bitmap.createScaledBitmap(moonBitmap, bitmapSize, bitmapSize, false);
	    				ImageView image = new ImageView(this);
	    				image.setImageBitmap(moonBitmap);
	    				image.setPadding(0, 10, 15, 0);
	    				// CENTER draws the bitmap at its own size without scaling it, which is why
	    				// it is scaled to bitmapSize first.
	    				image.setScaleType(ImageView.ScaleType.CENTER); 
	    				row.addView(image);
	    			}
	    		}
		        
		        // alternate row colours by the number of rows shown
		        if (Math.IEEEremainder(count, 2) == 0) row.setBackgroundColor(0xFFBED2F5);		        
		        else row.setBackgroundColor(0xFFE1EBFA);
		        // Counts only rows actually added. IEEEremainder is zero for even counts, so
		        // colours alternate over shown rows only.
		        count++;
		        
		        table.addView(row);
        	}
        }
        // Leaves 30 pixels below the last row.
        table.setPadding(0, 0, 0, 30);
	}	

	public void ShowList(View view) {
		// The shared appHelper shows data options for the given view, with this activity passed in
		// as well.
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
            	// CLEAR_TOP returns to an existing SCMainActivity by finishing the activities
            	// above it rather than adding another copy.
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
                // Ids without a case here go to the superclass, and that is the only path that can
                // return false.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

	@Override
	public final void openFileChooser() {
		Intent intent = new Intent(this.context, FileOpenActivity.class);
		// Code 1 is the request code that onActivityResult checks before loading.
		startActivityForResult(intent, 1);
	}

	@Override
	public final void onDataRead(String record) {
		// Parsing and chart recalculation come before populateTable, so the fresh AstroTimeData
		// and paksha come from the new person.
		AstroCore.parsePersonData(record);
		SCMainActivity.appHelper.recalculateChart();
		titleBar.setCaption("Astro Time");
		titleBar.setTime();
		titleBar.invalidate();
		populateTable();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    // Nothing happens on a cancelled result. The chosen file comes from AppState.selectedFile.
	    if (requestCode == 1) {
	        if (resultCode == RESULT_OK) {  
				AstroCore.loadSavedFile(AppState.selectedFile,this,this);
	        }
	    } 
	}

	@Override 
	public void onBackPressed() {
		// Back never reaches super.onBackPressed; AstroCore.goHome handles it.
		AstroCore.goHome(this);
	}
	
	@Override 
	public boolean dispatchTouchEvent(MotionEvent e) { 
		// The touch handler sees every event before normal dispatch, and the return value comes
		// from super, so views still get the touch.
		touchHandler.handleTouch(e);
		return super.dispatchTouchEvent(e); 
	} 

	@Override
	public final void onSwipe(int direction) {
		// The options popup is closed on every swipe, even when ModeZ stops the screen change
		// below.
		if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();
		if (SCMainActivity.appMode.equals(AppMode.ModeZ)) return;
		// Direction 3 opens AstroDayActivity and direction 4 opens DasaActivity, each with its own
		// slide animation. Any other direction is ignored.
		switch(direction) {
			case 3:
				startActivity (new Intent(this, AstroDayActivity.class));				
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				break;
			case 4:
				startActivity (new Intent(this, DasaActivity.class));				
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				break;
		}			
	}

	@Override
	public final void saveLastData(String record) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("LastSaved[0]",AppState.recentFiles[0]);
		editor.putString("LastSaved[1]",AppState.recentFiles[1]);
		editor.putString("LastSaved[2]",AppState.recentFiles[2]);
		// commit is synchronous, so the three recent slots are stored before the record file is
		// written.
		editor.commit();
		
		// The last_data file in the private LastData directory is overwritten with each record.
		File path = getDir("LastData", Context.MODE_PRIVATE);
		File file = new File (path,"last_data");
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			try {
				// The record is encoded with the platform default charset. A failed write is
				// ignored and close is still attempted.
				out.write(record.getBytes());
			} catch (IOException e) {
				// do nothing
			}
			out.close();
		} catch (IOException e) {
			// do nothing
		}
	}	

}
