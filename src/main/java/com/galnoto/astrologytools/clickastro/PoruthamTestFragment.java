/*
 * Screen for choosing a boy's and a girl's rasi and star plus a region, then opening the
 * star-match result. The rasi spinners list twelve zodiac names looked up in AppState.strings.
 * Picking a rasi refills the matching star spinner with three star names worked out from that
 * choice. Every pick is copied into public static position fields, so the last selections are
 * shared across instances of the fragment. The continue button opens the result screen.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import av.engine.model.AstroMath;

import com.galnoto.astrologytools.clickastro.tel.R;

public class PoruthamTestFragment extends Fragment implements AdapterView.OnItemSelectedListener {

	public TitleBar titleBar;
	private Context context;

	private SharedPreferences preferences;
	/**
	 * Holds the three star names from the latest selection event; a new star adapter is built on
	 * this array whenever a rasi is picked.
	 */
	private String[] starNames=new String[3];
	private String[] zodiacNames=new String[12];
	private Spinner boyRasiSpinner;
	private Spinner boyStarSpinner;
	private Spinner girlRasiSpinner;
	private Spinner girlStarSpinner;
	private Spinner regionSpinner;
	/**
	 * Static, so every instance shares these and they outlive the fragment; they hold spinner
	 * positions, not rasi or star numbers.
	 */
	public static int boyRasiPosition;
	public static int girlRasiPosition;
	public static int boyStarPosition;
	public static int girlStarPosition;
	public static int regionPosition;
    Button continueButton;
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_porutham_test, container, false); 
		continueButton=(Button)v.findViewById(R.id.btnContinue);
		continueButton.setOnClickListener(new ContinueClickListener(this));
		context = getActivity();
		// The same AppSettings preferences that loadLastSaved reads, so this must be assigned
		// before that call.
		preferences = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
		titleBar = (TitleBar) v.findViewById(R.id.TitleBarPorutham);
		boyRasiSpinner = (Spinner) v.findViewById(R.id.spnBoyRasi);
		girlRasiSpinner = (Spinner) v.findViewById(R.id.spnGirlRasi);
		for (int i = 0; i < zodiacNames.length; i++) {
			// Keys run Zodiac[1] to Zodiac[12], so spinner position i shows zodiac number i + 1.
			zodiacNames[i]=AstroMath.lookup(AppState.strings, "Zodiac["+ (i + 1) + "]").trim();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, zodiacNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	     

		boyRasiSpinner.setAdapter(adapter);
		girlRasiSpinner.setAdapter(adapter);
		boyRasiSpinner.setOnItemSelectedListener(this);
		girlRasiSpinner.setOnItemSelectedListener(this);
		boyStarSpinner = (Spinner) v.findViewById(R.id.spnBoyStar);
		girlStarSpinner = (Spinner) v.findViewById(R.id.spnGirlStar);
		boyStarSpinner.setOnItemSelectedListener(this);
		girlStarSpinner.setOnItemSelectedListener(this);
		regionSpinner = (Spinner) v.findViewById(R.id.spnRegion);
	    ArrayAdapter<CharSequence> regionAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.region_array, android.R.layout.simple_spinner_item);
	    regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		regionSpinner.setAdapter(regionAdapter);
		regionSpinner.setOnItemSelectedListener(this);
		// The default region follows the language: index 2 for ENG, HIN and MAR, index 1 for TAM,
		// TEL and KAN, and index 0 for MAL. Any other language keeps the spinner's default.
		if (AstroCore.getLanguage().equals("ENG")||AstroCore.getLanguage().equals("HIN")||AstroCore.getLanguage().equals("MAR")) {
			regionSpinner.setSelection(2);
		} else if (AstroCore.getLanguage().equals("TAM")||AstroCore.getLanguage().equals("TEL")||AstroCore.getLanguage().equals("KAN")) {
				regionSpinner.setSelection(1);
		} else if(AstroCore.getLanguage().equals("MAL")) {
				regionSpinner.setSelection(0);
		}

		loadLastSaved();		
		AstroCore.showLoading(getActivity());
		AstroCore.trackScreen("/Porutham", getActivity());
		AstroCore.hideLoading();
		return v;
	}
	/**
	 * Restores up to three saved entries into AppState and counts them, resetting the count
	 * first.
	 */
	private void loadLastSaved() {
		
		AppState.recentCount = 0;
		for (int i = 0; i < 3; i++) {
			String lastSaved = preferences.getString("LastSaved[" + i + "]", "");
			
			if (!lastSaved.equals("")) {
				AppState.recentFiles[i] = lastSaved;
				AppState.recentCount++;
			}
		}
		
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
	{
		// For an ArrayAdapter the row id equals the position, so after this increment id is the
		// 1-based number of the chosen item.
		id++;

		// Each rasi covers three entries: rasi 1 gives entries 1 to 3, rasi 2 gives 4 to 6, and
		// rasi 12 gives 34 to 36.
		int firstStarIndex = (int) ((id - 1) * 3 + 1);
		int lastStarIndex = firstStarIndex + 2;

		// Three entries per selected item, each mapped to a star number
		int[] starNumbers = new int[3];

		// Thirty-six entries map onto 27 stars, and the star on each border is shared by
		// neighbouring rasis. For example, rasi 2 (entries 4, 5, 6) gives stars 3, 4, 5, because
		// entry 4 repeats star 3 from rasi 1. Entries above 36 match no case, so their star number
		// stays 0.
		for (int i = firstStarIndex; i <= lastStarIndex; i++) {
			switch (i) {
			case 1:
				starNumbers[i - firstStarIndex] = 1;
				break;
			case 2:
				starNumbers[i - firstStarIndex] = 2;
				break;
			case 3:
			case 4:
				starNumbers[i - firstStarIndex] = 3;
				break;
			case 5:
				starNumbers[i - firstStarIndex] = 4;
				break;
			case 6:
			case 7:
				starNumbers[i - firstStarIndex] = 5;
				break;
			case 8:
				starNumbers[i - firstStarIndex] = 6;
				break;
			case 9:
			case 10:
				starNumbers[i - firstStarIndex] = 7;
				break;
			case 11:
				starNumbers[i - firstStarIndex] = 8;
				break;
			case 12:
				starNumbers[i - firstStarIndex] = 9;
				break;
			case 13:
				starNumbers[i - firstStarIndex] = 10;
				break;
			case 14:
				starNumbers[i - firstStarIndex] = 11;
				break;
			case 15:
			case 16:
				starNumbers[i - firstStarIndex] = 12;
				break;
			case 17:
				starNumbers[i - firstStarIndex] = 13;
				break;
			case 18:
			case 19:
				starNumbers[i - firstStarIndex] = 14;
				break;
			case 20:
				starNumbers[i - firstStarIndex] = 15;
				break;
			case 21:
			case 22:
				starNumbers[i - firstStarIndex] = 16;
				break;
			case 23:
				starNumbers[i - firstStarIndex] = 17;
				break;
			case 24:
				starNumbers[i - firstStarIndex] = 18;
				break;
			case 25:
				starNumbers[i - firstStarIndex] = 19;
				break;
			case 26:
				starNumbers[i - firstStarIndex] = 20;
				break;
			case 27:
			case 28:
				starNumbers[i - firstStarIndex] = 21;
				break;
			case 29:
				starNumbers[i - firstStarIndex] = 22;
				break;
			case 30:
			case 31:
				starNumbers[i - firstStarIndex] = 23;
				break;
			case 32:
				starNumbers[i - firstStarIndex] = 24;
				break;
			case 33:
			case 34:
				starNumbers[i - firstStarIndex] = 25;
				break;
			case 35:
				starNumbers[i - firstStarIndex] = 26;
				break;
			case 36:
				starNumbers[i - firstStarIndex] = 27;
				break;
			}
		}

		// This lookup runs for every spinner, including the star and region spinners, but the
		// names only reach an adapter in the rasi branches below.
		String[] names = new String[3];
		for (int index = 0; index <= 2; index++) {
			names[index] = AstroMath.lookup(AppState.strings, "Star["
					+ starNumbers[index] + "]").trim();
		}
		this.starNames = names;


		// Picking a rasi gives its star spinner a new adapter with the three new names; the star
		// position fields change only through the star spinners' own selection events.
		if (((Spinner) parent).getId() == R.id.spnBoyRasi)
		{
			boyRasiPosition = boyRasiSpinner.getSelectedItemPosition();
			ArrayAdapter<String> boyStarAdapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_spinner_item,
					this.starNames);
			boyStarAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			boyStarSpinner.setAdapter(boyStarAdapter);
		} else if (((Spinner) parent).getId() == R.id.spnGirlRasi) {
			girlRasiPosition = girlRasiSpinner.getSelectedItemPosition();
			ArrayAdapter<String> girlStarAdapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_spinner_item,
					this.starNames);
			girlStarAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			girlStarSpinner.setAdapter(girlStarAdapter);
		} else if (((Spinner) parent).getId() == R.id.spnBoyStar) {
			boyStarPosition = boyStarSpinner.getSelectedItemPosition();
		} else if (((Spinner) parent).getId() == R.id.spnGirlStar) {
			girlStarPosition = girlStarSpinner.getSelectedItemPosition();
		} else if (((Spinner) parent).getId() == R.id.spnRegion) {
			regionPosition = regionSpinner.getSelectedItemPosition();
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	
	/**
	 * Marks a load start, shows the loading indicator, opens PoruthamViewActivity and records an
	 * analytics event. It reads no spinner directly and only uses the context stored in
	 * onCreateView.
	 */
	public final void openStarMatchResult() {
		  AvActivity.markLoadStart();
		  AstroCore.showLoading(context);
		  Intent i = new Intent(getActivity(), PoruthamViewActivity.class);
		  getActivity().startActivity(i);
		  AstroCore.trackEvent("star_match_continue", getActivity());
	  }
}
