/*
 * Shows three tables of points for the current chart. Each table has a title, a header row of
 * three column labels, four data rows (a label, a house value and a points value) and a total row.
 * onCreate reads sizes from resources, makes this activity the title bar's listener, builds the
 * tables and restores up to three recent file names from the "AppSettings" preferences into
 * AppState. buildFirstTable is the single entry point for building: it fetches fresh data, clears
 * the layout, adds the first table and then calls buildSecondTable and buildThirdTable, which
 * append below it. When a record arrives through onDataRead, the callback this activity hands to
 * AstroCore.loadSavedFile and to the title bar, it is parsed, the chart is recalculated and the
 * tables are rebuilt. Touches pass through TouchHandler, which reports swipes to onSwipe to move
 * to neighbouring screens, and saveLastData stores the recent-file slots and the latest record.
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

public class PapaPointsActivity extends AvActivity implements NavigationCallbacks, ViewCallbacks {

	/**
	 * Replaced on each buildFirstTable call. buildSecondTable and buildThirdTable read it but
	 * never set it, so they must run only after buildFirstTable has assigned it.
	 */
	private PapaPointsData pointsData;

	/**
	 * Always this activity. It lets openFileChooser build its Intent from a field.
	 */
	private Context context;
	/**
	 * Width in pixels of each table's bold title line, read in onCreate before any table is built.
	 */
	private int headerWidth;
	/**
	 * Pixel widths of the label, house and points columns, indexed 0 to 2. Every row of all three
	 * tables uses these same three values, so the columns line up from one table to the next.
	 */
	private int[] columnWidths = new int[3];
	/**
	 * Base row height in pixels. Header cells use it as their height, and data rows use it as
	 * their minimum height unless a long Tamil label raises that minimum.
	 */
	private int rowHeight;
	private TableLayout tableLayout;
	/**
	 * Column headings copied from pointsData in buildFirstTable. All three header rows reuse them,
	 * so the later tables depend on the first having been built.
	 */
	private String[] labels = new String[3];
	/**
	 * Sums of the four points values in the first, second and third tables. Each builder sets its
	 * own sum just before it makes its total row, so each sum is recomputed on every rebuild.
	 */
	private double totalFirst;
	private double totalSecond;
	private double totalThird;
	/**
	 * The "AppSettings" preferences. onCreate reads the LastSaved[0] to LastSaved[2] slots from
	 * it, and saveLastData writes them.
	 */
	private SharedPreferences prefs;
	/**
	 * Receives every touch from dispatchTouchEvent and reports swipes back through onSwipe.
	 */
	private TouchHandler touchHandler;	
	/**
	 * Public so other code can reach the title bar. Its listener is set to this activity in
	 * onCreate.
	 */
	public TitleBar titleBar;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, because those look up views
		// in it.
		setContentView(R.layout.activity_papa_points);
		AstroCore.scheduleStart(this);
		context = this;
		// getDimensionPixelOffset converts each dimension to whole pixels for the current screen
		// density, truncating any fraction.
		headerWidth = getResources().getDimensionPixelOffset(R.dimen.PapaPointsTblHeaderWidth);
		columnWidths[0] = getResources().getDimensionPixelOffset(R.dimen.PapaPointsTblCol1Width);
		columnWidths[1] = getResources().getDimensionPixelOffset(R.dimen.PapaPointsTblCol2Width);
		columnWidths[2] = getResources().getDimensionPixelOffset(R.dimen.PapaPointsTblCol3Width);
		rowHeight = getResources().getDimensionPixelOffset(R.dimen.PapaPointsTblRowHeight);  
		// Opened in MODE_PRIVATE under the same name that saveLastData writes through this field.
		prefs = getSharedPreferences("AppSettings", Context.MODE_PRIVATE); 

		titleBar = (TitleBar)findViewById(R.id.TitleBarPP);
		// The listener is set before the tables are built so that a record loaded from the title
		// bar reaches onDataRead, which rebuilds all three tables.
		titleBar.listener = this;	

		tableLayout = (TableLayout)findViewById(R.id.tblPapaPoints);	
		// Must exist before the first touch reaches dispatchTouchEvent, which passes every event
		// to it.
		touchHandler = new TouchHandler(this, this);
		// Builds all three tables. It needs tableLayout, the column widths and rowHeight set
		// above, which is why it comes after them.
		buildFirstTable();
		// The count is reset first so it counts only the non-empty slots read below and does not
		// add to an earlier value. An empty slot leaves the matching recentFiles entry as it was,
		// so the count can be lower than the number of non-null entries in the array.
		AppState.recentCount = 0;

		// Only slots 0 to 2 are read, matching the three keys written in saveLastData. Example: if
		// only LastSaved[0] and LastSaved[2] hold names, recentFiles[0] and recentFiles[2] are set
		// and recentCount ends at 2.
		for(int i=0; i<3; i++)
		{			
			String recentChart = prefs.getString("LastSaved[" + i + "]", "");
			if(!"".equals(recentChart))
			{
				AppState.recentFiles[i] = recentChart;
				AppState.recentCount++;
			}
		}
		
		AstroCore.pushActivity(this);
		AstroCore.trackScreen("/PapaPoints", this);
		// The loading indicator is hidden only after the tables and the recent-file list are in
		// place.
		AstroCore.hideLoading();
	}
	
	/**
	 * Rebuilds the whole screen. It fetches new data, clears the layout, adds the first table's
	 * title, header, four data rows and total row, then appends the other two tables. Build
	 * through this method rather than through the other two builders: only this one clears the
	 * layout and sets pointsData and labels.
	 */
	private void buildFirstTable()
	{
		// A new object on every call, so a rebuild after onDataRead shows whatever the constructor
		// produces at that moment rather than values kept from an earlier build.
		pointsData = new PapaPointsData();
		labels[0] = pointsData.firstColumnLabel;
		labels[1] = pointsData.secondColumnLabel;
		labels[2] = pointsData.thirdColumnLabel;
		// Clearing first lets onDataRead call this method again without stacking a second copy
		// of every table.
		tableLayout.removeAllViews();

		// The title is added straight to the TableLayout, not inside a TableRow, so it is not
		// split into the three columns and spans the width given by headerWidth.
		TextView title = new TextView(this);
		title.setWidth(headerWidth);
		title.setHeight(rowHeight);
		title.setPadding(15,5,0,5);
		title.setTypeface(AstroCore.typeface, Typeface.BOLD);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.labelFontSize);
		title.setGravity(Gravity.LEFT);
		title.setText(pointsData.firstTitle);
		tableLayout.addView(title);

		TableRow headerRow = new TableRow(this);

		// Column 0 of the header is left-aligned with a 20-pixel indent, the same as the row
		// labels beneath it. Columns 1 and 2 are centred, like the values in their columns.
		for(int i=0; i<3; i++)
		{
			TextView headerCell = new TextView(this);
			headerCell.setWidth(columnWidths[i]);
			headerCell.setHeight(rowHeight);
			headerCell.setTypeface(AstroCore.typeface, Typeface.NORMAL);
			headerCell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
			headerCell.setText(labels[i]);	
			if(i==0)
			{
				headerCell.setPadding(20,0,0,5);
				headerCell.setGravity(Gravity.LEFT);
			}
			else
			{
				headerCell.setPadding(5,0,0,5);
				headerCell.setGravity(Gravity.CENTER);
			}
			headerRow.addView(headerCell);
		}

		tableLayout.addView(headerRow);

		// Long Tamil labels get taller rows
		int height = rowHeight;
		if(AstroCore.getLanguage().equals("TAM") && pointsData.firstRowLabel.length() >= 8)
		{
			// height is an int, so this compound assignment truncates the result. Example: a
			// rowHeight of 45 gives 67, not 67.5.
			height *= 1.5;
		}
		
		// setMinimumHeight lets a row grow taller when its text wraps but never lets it shrink
		// below height.
		final TableRow dataRow1 = new TableRow(this);
		dataRow1.setMinimumHeight(height);

		TextView dataCell11 = new TextView(this);
		dataCell11.setWidth(columnWidths[0]);	
		dataCell11.setText(pointsData.firstRowLabel);
		dataCell11.setPadding(20,5,0,5);
		dataCell11.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell11.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell11.setGravity(Gravity.LEFT);
		dataRow1.addView(dataCell11);

		TextView dataCell12 = new TextView(this);
		dataCell12.setWidth(columnWidths[1]);			
		// Column 1 shows the row's house value and column 2 its points. Each of the four rows
		// reads a different entry of firstTable: first, second, third, fourth.
		dataCell12.setText(String.valueOf(pointsData.firstTable.first.house));
		dataCell12.setPadding(5,5,0,5);
		dataCell12.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell12.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell12.setGravity(Gravity.CENTER);
		dataRow1.addView(dataCell12);
		
		// Whole numbers are shown without a decimal part
		TextView dataCell13 = new TextView(this);
		dataCell13.setWidth(columnWidths[2]);
		// Dividing by 0.5 and taking the remainder mod 2 gives zero only for whole numbers.
		// Example: 3.0 gives 6 % 2 = 0 and is shown as "3". For 2.5 the quotient is 5 and the
		// remainder 1, and for 0.25 it is 0.5, so both keep the double text, such as "2.5".
		if(pointsData.firstTable.first.points/0.5 % 2 == 0)
		{
			// The int cast truncates toward zero. That loses nothing here, because this branch
			// runs only for whole values.
			dataCell13.setText(String.valueOf((int)pointsData.firstTable.first.points));
		}
		else
		{
			dataCell13.setText(String.valueOf(pointsData.firstTable.first.points));	
		}		
		dataCell13.setPadding(5,5,0,5);
		dataCell13.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell13.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell13.setGravity(Gravity.CENTER);
		dataRow1.addView(dataCell13);		

		// Row backgrounds alternate between two colours: the first and third data rows and the
		// total row share one, and the second and fourth rows use the other.
		dataRow1.setBackgroundColor(-4271371);
		tableLayout.addView(dataRow1);

		// height is reset to the base value for each row, so one long label does not enlarge the
		// rows after it.
		height = rowHeight;
		if(AstroCore.getLanguage().equals("TAM") && pointsData.secondRowLabel.length() >= 8)
		{
			height *= 1.5;
		}
		
		TableRow dataRow2 = new TableRow(this);
		dataRow2.setMinimumHeight(height);

		TextView dataCell21 = new TextView(this);
		dataCell21.setWidth(columnWidths[0]);	
		dataCell21.setText(pointsData.secondRowLabel);
		dataCell21.setPadding(20,5,0,5);
		dataCell21.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell21.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell21.setGravity(Gravity.LEFT);
		dataRow2.addView(dataCell21);

		TextView dataCell22 = new TextView(this);
		dataCell22.setWidth(columnWidths[1]);			
		dataCell22.setText(String.valueOf(pointsData.firstTable.second.house));
		dataCell22.setPadding(5,5,0,5);
		dataCell22.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell22.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell22.setGravity(Gravity.CENTER);
		dataRow2.addView(dataCell22);
		
		TextView dataCell23 = new TextView(this);
		dataCell23.setWidth(columnWidths[2]);
		if(pointsData.firstTable.second.points/0.5 % 2 == 0)
		{
			dataCell23.setText(String.valueOf((int)pointsData.firstTable.second.points));
		}
		else
		{
			dataCell23.setText(String.valueOf(pointsData.firstTable.second.points));	
		}		
		dataCell23.setPadding(5,5,0,5);
		dataCell23.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell23.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell23.setGravity(Gravity.CENTER);
		dataRow2.addView(dataCell23);		

		dataRow2.setBackgroundColor(-1971206);
		tableLayout.addView(dataRow2);

		height = rowHeight;
		// The third row label needs 10 or more characters, not 8, before its row is made taller.
		// This holds in all three tables.
		if(AstroCore.getLanguage().equals("TAM") && pointsData.thirdRowLabel.length() >= 10)
		{
			height *= 1.5;
		}
		
		TableRow dataRow3 = new TableRow(this);
		dataRow3.setMinimumHeight(height);

		TextView dataCell31 = new TextView(this);
		dataCell31.setWidth(columnWidths[0]);	
		dataCell31.setText(pointsData.thirdRowLabel);
		dataCell31.setPadding(20,5,0,5);
		dataCell31.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell31.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell31.setGravity(Gravity.LEFT);
		dataRow3.addView(dataCell31);

		TextView dataCell32 = new TextView(this);
		dataCell32.setWidth(columnWidths[1]);			
		dataCell32.setText(String.valueOf(pointsData.firstTable.third.house));
		dataCell32.setPadding(5,5,0,5);
		dataCell32.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell32.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell32.setGravity(Gravity.CENTER);
		dataRow3.addView(dataCell32);
		
		TextView dataCell33 = new TextView(this);
		dataCell33.setWidth(columnWidths[2]);
		if(pointsData.firstTable.third.points/0.5 % 2 == 0)
		{
			dataCell33.setText(String.valueOf((int)pointsData.firstTable.third.points));
		}
		else
		{
			dataCell33.setText(String.valueOf(pointsData.firstTable.third.points));	
		}		
		dataCell33.setPadding(5,5,0,5);
		dataCell33.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell33.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell33.setGravity(Gravity.CENTER);
		dataRow3.addView(dataCell33);		

		dataRow3.setBackgroundColor(-4271371);
		tableLayout.addView(dataRow3);

		height = rowHeight;
		if(AstroCore.getLanguage().equals("TAM") && pointsData.fourthRowLabel.length() >= 8)
		{
			height *= 1.5;
		}
		
		TableRow dataRow4 = new TableRow(this);
		dataRow4.setMinimumHeight(height);

		TextView dataCell41 = new TextView(this);
		dataCell41.setWidth(columnWidths[0]);	
		dataCell41.setText(pointsData.fourthRowLabel);
		dataCell41.setPadding(20,5,0,5);
		dataCell41.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell41.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell41.setGravity(Gravity.LEFT);
		dataRow4.addView(dataCell41);

		TextView dataCell42 = new TextView(this);
		dataCell42.setWidth(columnWidths[1]);			
		dataCell42.setText(String.valueOf(pointsData.firstTable.fourth.house));
		dataCell42.setPadding(5,5,0,5);
		dataCell42.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell42.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell42.setGravity(Gravity.CENTER);
		dataRow4.addView(dataCell42);
		
		TextView dataCell43 = new TextView(this);
		dataCell43.setWidth(columnWidths[2]);
		if(pointsData.firstTable.fourth.points/0.5 % 2 == 0)
		{
			dataCell43.setText(String.valueOf((int)pointsData.firstTable.fourth.points));
		}
		else
		{
			dataCell43.setText(String.valueOf(pointsData.firstTable.fourth.points));	
		}		
		dataCell43.setPadding(5,5,0,5);
		dataCell43.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell43.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell43.setGravity(Gravity.CENTER);
		dataRow4.addView(dataCell43);		

		dataRow4.setBackgroundColor(-1971206);
		tableLayout.addView(dataRow4);

		height = rowHeight;
		// The total row applies the same rule to the length of its own label.
		if(AstroCore.getLanguage().equals("TAM") && pointsData.totalLabel.length() >= 8)
		{
			height *= 1.5;
		}
		
		// Summed from the four raw points values before any display formatting. Example: 3 + 2.5 +
		// 1 + 0.5 = 7.0, which the check below shows as "7".
		totalFirst = pointsData.firstTable.first.points + pointsData.firstTable.second.points + pointsData.firstTable.third.points + pointsData.firstTable.fourth.points;
		
		TableRow dataRow5 = new TableRow(this);
		dataRow5.setMinimumHeight(height);

		TextView dataCell51 = new TextView(this);
		dataCell51.setWidth(columnWidths[0]);	
		dataCell51.setText(pointsData.totalLabel);
		dataCell51.setPadding(20,5,0,5);
		dataCell51.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell51.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell51.setGravity(Gravity.LEFT);
		dataRow5.addView(dataCell51);

		// This middle cell stays blank but keeps the house column's width, so the total lands
		// under the points column.
		TextView dataCell52 = new TextView(this);
		dataCell52.setWidth(columnWidths[1]);
		dataCell52.setPadding(5,5,0,5);
		dataRow5.addView(dataCell52);
		
		TextView dataCell53 = new TextView(this);
		dataCell53.setWidth(columnWidths[2]);
		if(totalFirst/0.5 % 2 == 0)
		{
			dataCell53.setText(String.valueOf((int)totalFirst));
		}
		else
		{
			dataCell53.setText(String.valueOf(totalFirst));	
		}			
		dataCell53.setPadding(5,5,0,5);
		dataCell53.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell53.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell53.setGravity(Gravity.CENTER);
		dataRow5.addView(dataCell53);		

		dataRow5.setBackgroundColor(-4271371);
		tableLayout.addView(dataRow5);

		// The other two tables are appended below this one. They reuse the labels and pointsData
		// set above, so this order must be kept.
		buildSecondTable();
		buildThirdTable();

		// Adds 10 pixels of bottom padding below the last table.
		tableLayout.setPadding(0,0,0,10);
	}

	/**
	 * Appends the second table below the first, using the same row layout but reading
	 * pointsData.secondTable. It neither clears the layout nor fetches data, so each call adds
	 * another copy of the table to whatever is already shown.
	 */
	private void buildSecondTable()
	{
		TextView title = new TextView(this);
		title.setWidth(headerWidth);
		title.setText(pointsData.secondTitle);
		// The top padding of 10 rather than the first title's 5 separates this title from the
		// table above it. Unlike the first title, it is given no fixed height.
		title.setPadding(15,10,0,5);
		title.setTypeface(AstroCore.typeface, Typeface.BOLD);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.labelFontSize);
		title.setGravity(Gravity.LEFT);
		tableLayout.addView(title);

		TableRow headerRow = new TableRow(this);

		for(int i=0; i<3; i++)
		{
			TextView headerCell = new TextView(this);
			headerCell.setWidth(columnWidths[i]);
			headerCell.setHeight(rowHeight);
			headerCell.setText(labels[i]);
			headerCell.setTypeface(AstroCore.typeface, Typeface.NORMAL);
			headerCell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
			// This left gravity is overwritten in both branches below, so the branch decides the
			// final alignment.
			headerCell.setGravity(Gravity.LEFT);
			if(i==0)
			{
				headerCell.setPadding(20,0,0,5);
				headerCell.setGravity(Gravity.LEFT);
			}
			else
			{
				headerCell.setPadding(5,0,0,5);
				headerCell.setGravity(Gravity.CENTER);
			}
			headerRow.addView(headerCell);
		}

		tableLayout.addView(headerRow);

		int height = rowHeight;
		if(AstroCore.getLanguage().equals("TAM") && pointsData.firstRowLabel.length() >= 8)
		{
			height *= 1.5;
		}
		
		final TableRow dataRow1 = new TableRow(this);
		dataRow1.setMinimumHeight(height);

		TextView dataCell11 = new TextView(this);
		dataCell11.setWidth(columnWidths[0]);	
		dataCell11.setText(pointsData.firstRowLabel);
		dataCell11.setPadding(20,5,0,5);
		dataCell11.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell11.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell11.setGravity(Gravity.LEFT);
		dataRow1.addView(dataCell11);

		TextView dataCell12 = new TextView(this);
		dataCell12.setWidth(columnWidths[1]);			
		// Same cell layout as the first table, but every value here comes from secondTable.
		dataCell12.setText(String.valueOf(pointsData.secondTable.first.house));
		dataCell12.setPadding(5,5,0,5);
		dataCell12.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell12.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell12.setGravity(Gravity.CENTER);
		dataRow1.addView(dataCell12);
		
		TextView dataCell13 = new TextView(this);
		dataCell13.setWidth(columnWidths[2]);
		if(pointsData.secondTable.first.points/0.5 % 2 == 0)
		{
			dataCell13.setText(String.valueOf((int)pointsData.secondTable.first.points));
		}
		else
		{
			dataCell13.setText(String.valueOf(pointsData.secondTable.first.points));	
		}		
		dataCell13.setPadding(5,5,0,5);
		dataCell13.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell13.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell13.setGravity(Gravity.CENTER);
		dataRow1.addView(dataCell13);		

		dataRow1.setBackgroundColor(-4271371);
		tableLayout.addView(dataRow1);

		height = rowHeight;
		if(AstroCore.getLanguage().equals("TAM") && pointsData.secondRowLabel.length() >= 8)
		{
			height *= 1.5;
		}
		
		TableRow dataRow2 = new TableRow(this);
		dataRow2.setMinimumHeight(height);

		TextView dataCell21 = new TextView(this);
		dataCell21.setWidth(columnWidths[0]);	
		dataCell21.setText(pointsData.secondRowLabel);
		dataCell21.setPadding(20,5,0,5);
		dataCell21.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell21.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell21.setGravity(Gravity.LEFT);
		dataRow2.addView(dataCell21);

		TextView dataCell22 = new TextView(this);
		dataCell22.setWidth(columnWidths[1]);			
		dataCell22.setText(String.valueOf(pointsData.secondTable.second.house));
		dataCell22.setPadding(5,5,0,5);
		dataCell22.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell22.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell22.setGravity(Gravity.CENTER);
		dataRow2.addView(dataCell22);
		
		TextView dataCell23 = new TextView(this);
		dataCell23.setWidth(columnWidths[2]);
		if(pointsData.secondTable.second.points/0.5 % 2 == 0)
		{
			dataCell23.setText(String.valueOf((int)pointsData.secondTable.second.points));
		}
		else
		{
			dataCell23.setText(String.valueOf(pointsData.secondTable.second.points));	
		}		
		dataCell23.setPadding(5,5,0,5);
		dataCell23.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell23.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell23.setGravity(Gravity.CENTER);
		dataRow2.addView(dataCell23);		

		dataRow2.setBackgroundColor(-1971206);
		tableLayout.addView(dataRow2);

		height = rowHeight;
		// As in the first table, a third row label needs at least 10 characters before the row
		// grows to one and a half times rowHeight.
		if(AstroCore.getLanguage().equals("TAM") && pointsData.thirdRowLabel.length() >= 10)
		{
			height *= 1.5;
		}
		
		TableRow dataRow3 = new TableRow(this);
		dataRow3.setMinimumHeight(height);

		TextView dataCell31 = new TextView(this);
		dataCell31.setWidth(columnWidths[0]);	
		dataCell31.setText(pointsData.thirdRowLabel);
		dataCell31.setPadding(20,5,0,5);
		dataCell31.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell31.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell31.setGravity(Gravity.LEFT);
		dataRow3.addView(dataCell31);

		TextView dataCell32 = new TextView(this);
		dataCell32.setWidth(columnWidths[1]);			
		dataCell32.setText(String.valueOf(pointsData.secondTable.third.house));
		dataCell32.setPadding(5,5,0,5);
		dataCell32.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell32.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell32.setGravity(Gravity.CENTER);
		dataRow3.addView(dataCell32);
		
		TextView dataCell33 = new TextView(this);
		dataCell33.setWidth(columnWidths[2]);
		if(pointsData.secondTable.third.points/0.5 % 2 == 0)
		{
			dataCell33.setText(String.valueOf((int)pointsData.secondTable.third.points));
		}
		else
		{
			dataCell33.setText(String.valueOf(pointsData.secondTable.third.points));	
		}		
		dataCell33.setPadding(5,5,0,5);
		dataCell33.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell33.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell33.setGravity(Gravity.CENTER);
		dataRow3.addView(dataCell33);		

		dataRow3.setBackgroundColor(-4271371);
		tableLayout.addView(dataRow3);

		height = rowHeight;
		if(AstroCore.getLanguage().equals("TAM") && pointsData.fourthRowLabel.length() >= 8)
		{
			height *= 1.5;
		}
		
		TableRow dataRow4 = new TableRow(this);
		dataRow4.setMinimumHeight(height);

		TextView dataCell41 = new TextView(this);
		dataCell41.setWidth(columnWidths[0]);	
		dataCell41.setText(pointsData.fourthRowLabel);
		dataCell41.setPadding(20,5,0,5);
		dataCell41.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell41.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell41.setGravity(Gravity.LEFT);
		dataRow4.addView(dataCell41);

		TextView dataCell42 = new TextView(this);
		dataCell42.setWidth(columnWidths[1]);			
		dataCell42.setText(String.valueOf(pointsData.secondTable.fourth.house));
		dataCell42.setPadding(5,5,0,5);
		dataCell42.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell42.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell42.setGravity(Gravity.CENTER);
		dataRow4.addView(dataCell42);
		
		TextView dataCell43 = new TextView(this);
		dataCell43.setWidth(columnWidths[2]);
		if(pointsData.secondTable.fourth.points/0.5 % 2 == 0)
		{
			dataCell43.setText(String.valueOf((int)pointsData.secondTable.fourth.points));
		}
		else
		{
			dataCell43.setText(String.valueOf(pointsData.secondTable.fourth.points));	
		}		
		dataCell43.setPadding(5,5,0,5);
		dataCell43.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell43.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell43.setGravity(Gravity.CENTER);
		dataRow4.addView(dataCell43);		

		dataRow4.setBackgroundColor(-1971206);
		tableLayout.addView(dataRow4);

		height = rowHeight;
		if(AstroCore.getLanguage().equals("TAM") && pointsData.totalLabel.length() >= 8)
		{
			height *= 1.5;
		}
		
		// Recomputed on every build from the second table's four points values, and stored in the
		// field only for this total row.
		totalSecond = pointsData.secondTable.first.points + pointsData.secondTable.second.points + pointsData.secondTable.third.points + pointsData.secondTable.fourth.points;
		TableRow dataRow5 = new TableRow(this);
		dataRow5.setMinimumHeight(height);

		TextView dataCell51 = new TextView(this);
		dataCell51.setWidth(columnWidths[0]);	
		dataCell51.setText(pointsData.totalLabel);
		dataCell51.setPadding(20,5,0,5);
		dataCell51.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell51.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell51.setGravity(Gravity.LEFT);
		dataRow5.addView(dataCell51);

		TextView dataCell52 = new TextView(this);
		dataCell52.setWidth(columnWidths[1]);
		dataCell52.setPadding(5,5,0,5);
		dataRow5.addView(dataCell52);
		
		TextView dataCell53 = new TextView(this);
		dataCell53.setWidth(columnWidths[2]);	
		// Example: a total of 12.5 gives 25 % 2 = 1, so "12.5" is shown. A total of 12.0 gives 24
		// % 2 = 0, so "12" is shown.
		if(totalSecond/0.5 % 2 == 0)
		{
			dataCell53.setText(String.valueOf((int)totalSecond));
		}
		else
		{
			dataCell53.setText(String.valueOf(totalSecond));	
		}		
		dataCell53.setPadding(5,5,0,5);
		dataCell53.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell53.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell53.setGravity(Gravity.CENTER);
		dataRow5.addView(dataCell53);		

		dataRow5.setBackgroundColor(-4271371);
		tableLayout.addView(dataRow5);			
	}
	
	/**
	 * Appends the third and last table, reading pointsData.thirdTable. Like buildSecondTable, it
	 * depends on buildFirstTable for clearing the layout, the data and the column labels.
	 */
	private void buildThirdTable()
	{
		TextView title = new TextView(this);
		title.setWidth(headerWidth);
		title.setText(pointsData.thirdTitle);
		title.setPadding(15,10,0,5);
		title.setTypeface(AstroCore.typeface, Typeface.BOLD);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.labelFontSize);
		title.setGravity(Gravity.LEFT);
		tableLayout.addView(title);

		TableRow headerRow = new TableRow(this);

		for(int i=0; i<3; i++)
		{
			TextView headerCell = new TextView(this);
			headerCell.setWidth(columnWidths[i]);
			headerCell.setHeight(rowHeight);
			headerCell.setText(labels[i]);
			headerCell.setTypeface(AstroCore.typeface, Typeface.NORMAL);
			headerCell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
			headerCell.setGravity(Gravity.LEFT);

			if(i==0)
			{
				headerCell.setPadding(20,0,0,5);
				headerCell.setGravity(Gravity.LEFT);
			}
			else
			{
				headerCell.setPadding(5,0,0,5);
				headerCell.setGravity(Gravity.CENTER);
			}
			headerRow.addView(headerCell);
		}

		tableLayout.addView(headerRow);

		int height = rowHeight;
		if(AstroCore.getLanguage().equals("TAM") && pointsData.firstRowLabel.length() >= 8)
		{
			height *= 1.5;
		}
		
		final TableRow dataRow1 = new TableRow(this);
		dataRow1.setMinimumHeight(height);

		TextView dataCell11 = new TextView(this);
		dataCell11.setWidth(columnWidths[0]);	
		dataCell11.setText(pointsData.firstRowLabel);
		dataCell11.setPadding(20,5,0,5);
		dataCell11.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell11.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell11.setGravity(Gravity.LEFT);
		dataRow1.addView(dataCell11);

		TextView dataCell12 = new TextView(this);
		dataCell12.setWidth(columnWidths[1]);			
		// Each data row of this table reads its house and points from the matching entry of
		// thirdTable.
		dataCell12.setText(String.valueOf(pointsData.thirdTable.first.house));
		dataCell12.setPadding(5,5,0,5);
		dataCell12.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell12.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell12.setGravity(Gravity.CENTER);
		dataRow1.addView(dataCell12);
		
		TextView dataCell13 = new TextView(this);
		dataCell13.setWidth(columnWidths[2]);
		if(pointsData.thirdTable.first.points/0.5 % 2 == 0)
		{
			dataCell13.setText(String.valueOf((int)pointsData.thirdTable.first.points));
		}
		else
		{
			dataCell13.setText(String.valueOf(pointsData.thirdTable.first.points));	
		}		
		dataCell13.setPadding(5,5,0,5);
		dataCell13.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell13.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell13.setGravity(Gravity.CENTER);
		dataRow1.addView(dataCell13);		

		dataRow1.setBackgroundColor(-4271371);
		tableLayout.addView(dataRow1);

		height = rowHeight;
		if(AstroCore.getLanguage().equals("TAM") && pointsData.secondRowLabel.length() >= 8)
		{
			height *= 1.5;
		}
		
		TableRow dataRow2 = new TableRow(this);
		dataRow2.setMinimumHeight(height);

		TextView dataCell21 = new TextView(this);
		dataCell21.setWidth(columnWidths[0]);	
		dataCell21.setText(pointsData.secondRowLabel);
		dataCell21.setPadding(20,5,0,5);
		dataCell21.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell21.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell21.setGravity(Gravity.LEFT);
		dataRow2.addView(dataCell21);

		TextView dataCell22 = new TextView(this);
		dataCell22.setWidth(columnWidths[1]);			
		dataCell22.setText(String.valueOf(pointsData.thirdTable.second.house));
		dataCell22.setPadding(5,5,0,5);
		dataCell22.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell22.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell22.setGravity(Gravity.CENTER);
		dataRow2.addView(dataCell22);
		
		TextView dataCell23 = new TextView(this);
		dataCell23.setWidth(columnWidths[2]);
		if(pointsData.thirdTable.second.points/0.5 % 2 == 0)
		{
			dataCell23.setText(String.valueOf((int)pointsData.thirdTable.second.points));
		}
		else
		{
			dataCell23.setText(String.valueOf(pointsData.thirdTable.second.points));	
		}		
		dataCell23.setPadding(5,5,0,5);
		dataCell23.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell23.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell23.setGravity(Gravity.CENTER);
		dataRow2.addView(dataCell23);		

		dataRow2.setBackgroundColor(-1971206);
		tableLayout.addView(dataRow2);

		height = rowHeight;
		if(AstroCore.getLanguage().equals("TAM") && pointsData.thirdRowLabel.length() >= 10)
		{
			height *= 1.5;
		}
		
		TableRow dataRow3 = new TableRow(this);
		dataRow3.setMinimumHeight(height);

		TextView dataCell31 = new TextView(this);
		dataCell31.setWidth(columnWidths[0]);	
		dataCell31.setText(pointsData.thirdRowLabel);
		dataCell31.setPadding(20,5,0,5);
		dataCell31.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell31.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell31.setGravity(Gravity.LEFT);
		dataRow3.addView(dataCell31);

		TextView dataCell32 = new TextView(this);
		dataCell32.setWidth(columnWidths[1]);			
		dataCell32.setText(String.valueOf(pointsData.thirdTable.third.house));
		dataCell32.setPadding(5,5,0,5);
		dataCell32.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell32.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell32.setGravity(Gravity.CENTER);
		dataRow3.addView(dataCell32);
		
		TextView dataCell33 = new TextView(this);
		dataCell33.setWidth(columnWidths[2]);
		if(pointsData.thirdTable.third.points/0.5 % 2 == 0)
		{
			dataCell33.setText(String.valueOf((int)pointsData.thirdTable.third.points));
		}
		else
		{
			dataCell33.setText(String.valueOf(pointsData.thirdTable.third.points));	
		}		
		dataCell33.setPadding(5,5,0,5);
		dataCell33.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell33.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell33.setGravity(Gravity.CENTER);
		dataRow3.addView(dataCell33);		

		dataRow3.setBackgroundColor(-4271371);
		tableLayout.addView(dataRow3);

		height = rowHeight;
		if(AstroCore.getLanguage().equals("TAM") && pointsData.fourthRowLabel.length() >= 8)
		{
			height *= 1.5;
		}
		
		TableRow dataRow4 = new TableRow(this);
		dataRow4.setMinimumHeight(height);

		TextView dataCell41 = new TextView(this);
		dataCell41.setWidth(columnWidths[0]);	
		dataCell41.setText(pointsData.fourthRowLabel);
		dataCell41.setPadding(20,5,0,5);
		dataCell41.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell41.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell41.setGravity(Gravity.LEFT);
		dataRow4.addView(dataCell41);

		TextView dataCell42 = new TextView(this);
		dataCell42.setWidth(columnWidths[1]);			
		dataCell42.setText(String.valueOf(pointsData.thirdTable.fourth.house));
		dataCell42.setPadding(5,5,0,5);
		dataCell42.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell42.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell42.setGravity(Gravity.CENTER);
		dataRow4.addView(dataCell42);
		
		TextView dataCell43 = new TextView(this);
		dataCell43.setWidth(columnWidths[2]);
		if(pointsData.thirdTable.fourth.points/0.5 % 2 == 0)
		{
			dataCell43.setText(String.valueOf((int)pointsData.thirdTable.fourth.points));
		}
		else
		{
			dataCell43.setText(String.valueOf(pointsData.thirdTable.fourth.points));	
		}		
		dataCell43.setPadding(5,5,0,5);
		dataCell43.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell43.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell43.setGravity(Gravity.CENTER);
		dataRow4.addView(dataCell43);		

		dataRow4.setBackgroundColor(-1971206);
		tableLayout.addView(dataRow4);

		height = rowHeight;
		if(AstroCore.getLanguage().equals("TAM") && pointsData.totalLabel.length() >= 8)
		{
			height *= 1.5;
		}
		
		// Example: points of 1, 1.5, 2 and 0.5 add up to 5.0, which is shown as "5".
		totalThird = pointsData.thirdTable.first.points + pointsData.thirdTable.second.points + pointsData.thirdTable.third.points + pointsData.thirdTable.fourth.points;
		TableRow dataRow5 = new TableRow(this);
		dataRow5.setMinimumHeight(height);

		TextView dataCell51 = new TextView(this);
		dataCell51.setWidth(columnWidths[0]);	
		dataCell51.setText(pointsData.totalLabel);
		dataCell51.setPadding(20,5,0,5);
		dataCell51.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell51.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell51.setGravity(Gravity.LEFT);
		dataRow5.addView(dataCell51);

		TextView dataCell52 = new TextView(this);
		dataCell52.setWidth(columnWidths[1]);
		dataCell52.setPadding(5,5,0,5);
		dataRow5.addView(dataCell52);
		
		TextView dataCell53 = new TextView(this);
		dataCell53.setWidth(columnWidths[2]);
		if(totalThird/0.5 % 2 == 0)
		{
			dataCell53.setText(String.valueOf((int)totalThird));
		}
		else
		{
			dataCell53.setText(String.valueOf(totalThird));	
		}		
		dataCell53.setPadding(5,5,0,5);
		dataCell53.setTypeface(AstroCore.typeface, Typeface.NORMAL);
		dataCell53.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
		dataCell53.setGravity(Gravity.CENTER);
		dataRow5.addView(dataCell53);		

		dataRow5.setBackgroundColor(-4271371);
		// This is the last view added. buildFirstTable then sets the layout's bottom padding after
		// this method returns.
		tableLayout.addView(dataRow5);				
	}
	
	public void ShowUpgrade(View view)
	{
	}

	/**
	 * Delegates to the shared SCMainActivity.appHelper, passing the view and this activity.
	 */
	public void ShowList(View view)
	{
		SCMainActivity.appHelper.showDataOptions(view, this);	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Returning true allows the options menu to be shown. This method adds no items itself.
		return(true);	
	}

	/**
	 * Each known item opens its screen and counts as handled. Any other id goes to the superclass,
	 * and its answer is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) 
	{
		boolean handled = true;

		switch (menuItem.getItemId()) 
		{
		case R.id.menu_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case R.id.menu_home:
			Intent intent = new Intent(this, SCMainActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if the main screen is already in the task, the
			// activities above it, this one included, are finished and the main screen comes to
			// the front.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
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
			handled = super.onOptionsItemSelected(menuItem);
			break;
		}
		return(handled);
	}

	@Override
	public final void openFileChooser()
	{
		// Request code 1 must match the check in onActivityResult.
		Intent intent = new Intent(context, FileOpenActivity.class);
		startActivityForResult(intent, 1);
	}
	
	@Override
	public final void onDataRead(String record)
	{
		// Order matters: the record is parsed first, then the chart is recalculated from it, and
		// only then are the tables rebuilt from the new data.
		AstroCore.parsePersonData(record);
		SCMainActivity.appHelper.recalculateChart();
		// The caption is set again after each change so the title bar shows this screen's name
		// rather than the new record.
		titleBar.setCaption("Papa Points");
		titleBar.setTime();
		// invalidate asks the title bar to redraw with the caption and time set just above.
		titleBar.invalidate();
		// Rebuilds all three tables. buildFirstTable removes the old views first.
		buildFirstTable();
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Any other request code, or a cancelled or failed result, leaves the screen as it was.
		if (requestCode == 1) 
		{ 
			if (resultCode == RESULT_OK) 
			{
				// The file to load is taken from AppState.selectedFile, not from the returned
				// Intent. This activity is passed as both callback arguments.
				AstroCore.loadSavedFile(AppState.selectedFile, this, this);				
			}
		} 
	}	
	
	@Override
	public void onBackPressed() 
	{		
		// super.onBackPressed is not called, so Back does not just finish this activity.
		// AstroCore.goHome handles it instead.
		AstroCore.goHome(this);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) 
	{
		// The handler sees each event before normal dispatch, and the superclass result is
		// returned unchanged, so swipe detection does not keep touches from reaching the views.
		touchHandler.handleTouch(event);
		return super.dispatchTouchEvent(event);	
	}	
	
	@Override
	public final void onSwipe(int direction)
	{
		// This runs even when no screen opens: in ModeZ, or for directions other than 3 and 4.
		if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();
		// In ModeZ, no swipe opens a screen.
		if(!SCMainActivity.appMode.equals(AppMode.ModeZ))
		{
			switch(direction)
			{
			case 3:
				startActivity(new Intent(this, BhavabalaActivity.class));
				// The slide direction follows the swipe: direction 3 enters from the left side
				// animation and direction 4 from the right.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 4:
				startActivity(new Intent(this, AstroDayActivity.class));
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				break;
			}
		}
	}
	
	/**
	 * Stores the three recent-file slots from AppState in the "AppSettings" preferences and writes
	 * record to a private file. The record itself goes only to the file, not to the preferences.
	 */
	@Override
	public final void saveLastData(String record)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("LastSaved[0]", AppState.recentFiles[0]);
		editor.putString("LastSaved[1]", AppState.recentFiles[1]);
		editor.putString("LastSaved[2]", AppState.recentFiles[2]);
		// commit writes synchronously before returning, so the slots are saved before the file
		// write begins.
		editor.commit();

		//************** Write last chart data into the LastData directory *****************//

		File lastDataDir = getDir("LastData", Context.MODE_PRIVATE);
		File lastDataFile = new File(lastDataDir, "last_data");
		FileOutputStream stream;
		try {
			// Opening with FileOutputStream replaces any earlier content, so the file holds only
			// the latest record.
			stream = new FileOutputStream(lastDataFile);
			try {
				// getBytes uses the platform default charset, which is UTF-8 on Android.
				stream.write(record.getBytes());
			} 
			catch (IOException e) 
			{
			}    
			// close still runs when the write fails, because the inner catch ignores the write
			// error. IOExceptions from opening or closing are caught by the outer catch, so none
			// of them reaches the caller.
			stream.close();
		} 
		catch (IOException e) 
		{			
		}
	}
}
