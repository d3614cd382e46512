/*
 * Lets the user pick or type a default place, then saves it with the current AppState latitude,
 * longitude and time zone to the AppSettings preferences. Choosing an autocomplete suggestion and
 * calling SetDefaultPlace from the layout both do the same steps: they store the values, reset
 * AstroCore state, set AppState.placeChanged and finish with RESULT_OK. While the user types,
 * AstroCore state is reset whenever the trimmed input is exactly three characters long.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.galnoto.astrologytools.clickastro.tel.R;

public class DefaultPlaceActivity extends AvActivity implements TextWatcher {

	Context context;
	SharedPreferences preferences;
	AutoCompleteTextView placeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default_place);
		context = this;
		preferences = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
		placeInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteDefPlace5);
		// The listener is added before setText, so both setText calls below also run
		// onTextChanged.
		placeInput.addTextChangedListener(this);
		placeInput.setText(preferences.getString("Place", ""));
		placeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id){
				// The suggestion text goes to person.place, while the Place preference takes the
				// field's text.
				String place = (String)adapterView.getItemAtPosition(pos);
				AstroCore.resetState();
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("Place", placeInput.getText().toString());				
				// Each coordinate string has one character replaced by a dot: index 2 for latitude
				// and time zone, index 3 for longitude. For example, "12x34N" becomes "12.34N". A
				// string shorter than the cut points throws StringIndexOutOfBoundsException.
				editor.putString("Latitude", AppState.latitude.substring(0, 2)+"."+AppState.latitude.substring(3,5)+AppState.latitude.substring(5));
				editor.putString("Longitude", AppState.longitude.substring(0, 3)+"."+AppState.longitude.substring(4,6)+AppState.longitude.substring(6));
				editor.putString("TimeZone", AppState.timeZone.substring(0, 2)+"."+AppState.timeZone.substring(3,5)+AppState.timeZone.substring(5));
				// commit writes synchronously, so the values are stored before finish.
				editor.commit();
				AstroCore.person.place = place;
				AppState.placeChanged = true;
				setResult(RESULT_OK);
				finish();
			}
		});
		// This replaces the preference text set above, so the field ends up showing the current
		// person's place.
		placeInput.setText(AstroCore.person.place);
	}	
	
	/**
	 * Public with a View parameter so that a layout onClick can call it. It does the same save as
	 * the suggestion handler but uses the typed text for both the preference and person.place.
	 */
	public void SetDefaultPlace(View view) {
		
		String place = placeInput.getText().toString();
		AstroCore.resetState();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("Place", placeInput.getText().toString());				
		editor.putString("Latitude", AppState.latitude.substring(0, 2)+"."+AppState.latitude.substring(3,5)+AppState.latitude.substring(5));
		editor.putString("Longitude", AppState.longitude.substring(0, 3)+"."+AppState.longitude.substring(4,6)+AppState.longitude.substring(6));
		editor.putString("TimeZone", AppState.timeZone.substring(0, 2)+"."+AppState.timeZone.substring(3,5)+AppState.timeZone.substring(5));
		editor.commit();
		AstroCore.person.place = placeInput.getText().toString();
		AppState.placeChanged = true;
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit. Only exactly three trimmed characters trigger a reset: "Che" does,
        // while "Ch" and "Chen" do not.
        if (placeInput.getText().toString().trim().length() == 3) {
    		AstroCore.resetState();
        }
	}
}
