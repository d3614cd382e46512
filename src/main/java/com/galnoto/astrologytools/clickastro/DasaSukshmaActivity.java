/*
 * Builds in code, with no layout file, a scrolling list of the sukshma labels of one paryanthar.
 * The paryanthar comes from the bhukti that DasaParyantharActivity left in its static field, and
 * the SELINDEX extra is the index. The view tree is a vertical main layout that holds a title bar
 * of fixed height and a scroll view. Inside the scroll view, a vertical layout gets one TextView
 * per label. setContentView is called only after the whole tree is built, and the rows are display
 * only, with no click handling.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.ArrayList;

public class DasaSukshmaActivity extends AvActivity {
	private int selectedIndex;
	private ScrollView scrollView;
	private TitleBar titleBar;
	private TextView itemView;
	private ArrayList items = new ArrayList();
	private ParyantharItem selectedParyanthar;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);				
		// A pixel offset from a dimension resource, used as the top and bottom padding of every
		// row.
		int spaceHeight = getResources().getDimensionPixelOffset(R.dimen.list_text_padding_top);
		LinearLayout.LayoutParams parms;
		// The title bar's container gets exactly this height, and the data area below it takes
		// MATCH_PARENT.
		int titleHeight = getResources().getDimensionPixelOffset(R.dimen.titleBarHeight);
		
		// The row tapped on the paryanthar screen, or 0 when the extra is absent.
		selectedIndex = getIntent().getIntExtra("com.galnoto.astrologytools.clickastro.SELINDEX",0);
		// Reads the bhukti left in the static field by DasaParyantharActivity; a screen restored
		// after the process was killed finds it null and closes.
		if (DasaParyantharActivity.selectedBhukti == null) {
			finish();
			return;
		}
		selectedParyanthar = DasaParyantharActivity.selectedBhukti.getParyanthar(selectedIndex);
		items = selectedParyanthar.labels;
		
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));	
			
		LinearLayout titleBarLayout = new LinearLayout(this);        
		titleBarLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				titleHeight));

		titleBar = new TitleBar(this);
		titleBar.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		titleBar.setTag("Dasa Sukshma");
		
		titleBarLayout.addView(titleBar);
		mainLayout.addView(titleBarLayout);

		LinearLayout dataLayout = new LinearLayout(this);
		dataLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));		      
		scrollView = new ScrollView(this);
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout scrollLayout = new LinearLayout(this);
		scrollLayout.setOrientation(LinearLayout.VERTICAL);  		
		for (int i=0;i<items.size();i++) {
			itemView = new TextView(this);
			// Each row gets full width, MATCH_PARENT height and weight 1 inside the vertical
			// scroll layout.
			parms = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT,
					1.0f);
			itemView.setLayoutParams(parms);
			itemView.setText((CharSequence) items.get(i));
			// The row index is kept as the view's tag.
			itemView.setTag(i);
			// 15 px of left padding, no right padding, and vertical padding from the dimension
			// read above.
			itemView.setPadding(15, spaceHeight, 0, spaceHeight);
			itemView.setTypeface(AstroCore.typeface, Typeface.NORMAL);
			// The size is read from AppState once, at creation, and is interpreted in dip.
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
			// alternate row colours
			if (Math.IEEEremainder(i, 2) == 0) {
				itemView.setBackgroundColor(0xffbed2f5);
			}
			else {
				itemView.setBackgroundColor(0xffe1ebfa);
			}
			scrollLayout.addView(itemView);
		}

		scrollView.addView(scrollLayout);
		parms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Leaves 40 px below the scroll view inside the data layout.
		parms.setMargins(0, 0, 0, 40);
		dataLayout.addView(scrollView, parms);
		mainLayout.addView(dataLayout);

		// Set last, after the title bar and all rows are attached.
		setContentView(mainLayout);
        AstroCore.scheduleStart(this);
        AstroCore.trackScreen("/DasaSukshma", this);

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    return true;
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean handled = true;
	    
	    switch (item.getItemId()) {
	    case R.id.menu_settings:
	        startActivity(new Intent(this, SettingsActivity.class));
	        break;
	    case R.id.menu_home:
	    	Intent intent = new Intent(this, SCMainActivity.class);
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
	        handled = super.onOptionsItemSelected(item);
	        break;
	    }
	    return handled;
	}	

}
