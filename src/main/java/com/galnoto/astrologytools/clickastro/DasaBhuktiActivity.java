/*
 * Shows the bhukti labels of one dasa as a list and opens the paryanthar screen for a tapped row.
 * The dasa index arrives as the SELINDEX extra and picks an entry of DasaActivity.dasaData. The
 * chosen DasaItem is kept in the static selectedDasa, which DasaParyantharActivity reads after the
 * tap, so this screen has to be created before that one.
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

public class DasaBhuktiActivity extends AvActivity implements AdapterView.OnItemClickListener {
	private Context context;
	private ListView listView;
	private int selectedIndex;
	/**
	 * Read by DasaParyantharActivity in its own onCreate, and replaced each time this screen is
	 * created.
	 */
	public static DasaItem selectedDasa;
	private ArrayList items = new ArrayList();	

	@Override
	public void onCreate (Bundle savedInstanceState) {

		super.onCreate (savedInstanceState);
		setContentView(R.layout.activity_dasa_bhukti);
		context = this;

		listView = (ListView) findViewById(R.id.lvDasaBhukti);		
		// Defaults to 0, the first dasa, when the extra is absent.
		selectedIndex = getIntent().getIntExtra("com.galnoto.astrologytools.clickastro.SELINDEX",0);
		// DasaActivity.dasaData is filled by the dasa screen; a screen restored after the process
		// was killed finds it empty and closes.
		if (DasaActivity.dasaData == null) {
			finish();
			return;
		}
		selectedDasa = DasaActivity.dasaData.getDasa(selectedIndex);		
		items = selectedDasa.labels;
		
		// The raw list is copied into a String array because the adapter takes one, and each label
		// is cast to String.
		String[] itemList = new String[items.size()];
		for (int i=0;i<items.size();i++) {
			itemList[i] = (String) items.get(i);
		}		

		YogasListAdapter adapter = new YogasListAdapter(this, context, itemList);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(DasaBhuktiActivity.this);
		
        AstroCore.scheduleStart(this);
        AstroCore.trackScreen("/DasaBhukti", this);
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
	    	// FLAG_ACTIVITY_CLEAR_TOP finishes the screens above an existing main screen rather
	    	// than stacking a new one on top.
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
	        // Items not matched above go to the base activity's handler, and its return value is
	        // passed back.
	        handled = super.onOptionsItemSelected(item);
	        break;
	    }
	    return handled;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(DasaBhuktiActivity.this, DasaParyantharActivity.class);
		// The row position becomes the bhukti index that DasaParyantharActivity passes to
		// getBhukti.
		intent.putExtra("com.galnoto.astrologytools.clickastro.SELINDEX", position);
		startActivity(intent);
	}	
}
