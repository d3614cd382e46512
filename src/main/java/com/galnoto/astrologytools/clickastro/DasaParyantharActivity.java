/*
 * Lists the paryanthar labels of one bhukti and opens the sukshma screen for a tapped row. It
 * takes the bhukti index from the SELINDEX extra and looks it up in the dasa that
 * DasaBhuktiActivity left in its static field. The result goes into this class's own static
 * selectedBhukti, where DasaSukshmaActivity reads it. Each static is set only when its screen is
 * created, so the three screens must be opened in order.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.ArrayList;

public class DasaParyantharActivity extends AvActivity implements AdapterView.OnItemClickListener {
	private Context context;
	private ListView listView;
	private int selectedIndex;
	/**
	 * Read by DasaSukshmaActivity's onCreate and overwritten each time this screen is created.
	 */
	public static BhuktiItem selectedBhukti;
	private ArrayList items = new ArrayList();	

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		context = this;
		setContentView(R.layout.activity_dasa_paryanthar);

		listView = (ListView) findViewById(R.id.lvDasaParyanthar);

		// The index is a row position from the bhukti list, or 0 when the extra is missing.
		selectedIndex = getIntent().getIntExtra("com.galnoto.astrologytools.clickastro.SELINDEX",0);	
		// Relies on DasaBhuktiActivity.selectedDasa having been set by an earlier screen; a screen
		// restored after the process was killed finds it null and closes.
		if (DasaBhuktiActivity.selectedDasa == null) {
			finish();
			return;
		}
		selectedBhukti = DasaBhuktiActivity.selectedDasa.getBhukti(selectedIndex);
		items = selectedBhukti.labels;
		
		String[] itemList = new String[items.size()];
		for (int i=0;i<items.size();i++) {
			itemList[i] = (String) items.get(i);
		}		

		// The same adapter as the bhukti screen, fed the labels as a String array.
		YogasListAdapter adapter = new YogasListAdapter(this, context, itemList);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(DasaParyantharActivity.this);
        AstroCore.scheduleStart(this);
        AstroCore.trackScreen("/DasaParyanthar", this);        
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
	    	// Brings an existing main screen to the top and closes the drill-down screens above
	    	// it.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
		Intent intent = new Intent(DasaParyantharActivity.this, DasaSukshmaActivity.class);
		// The position becomes the paryanthar index that DasaSukshmaActivity passes to
		// getParyanthar.
		intent.putExtra("com.galnoto.astrologytools.clickastro.SELINDEX", position);
		startActivity(intent);
	}	
}
