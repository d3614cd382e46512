/*
 * Lets the user pick the app language. onCreate checks the radio button for AstroCore.languageCode
 * and falls back to English for any code it does not recognise. RadioButtonClick turns the checked
 * button's label into a three-letter code, saves it under "Language" in "AppSettings", loads that
 * language into languageStore and confirms with a toast.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import av.engine.model.AstroMath;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.Locale;

@SuppressWarnings("static-access")
public class LanguageActivity extends AvActivity {
 SharedPreferences prefs;
    RadioGroup languageGroup;
    RadioButton selectedButton;
	Activity host;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language);

		prefs = getSharedPreferences("AppSettings",
                Context.MODE_PRIVATE);

		languageGroup = (RadioGroup) findViewById(R.id.rgLanguage);
        int checkId = R.id.rbEnglish;
        String curLang = AstroCore.languageCode;
        if(curLang.equals("KAN"))
            checkId = R.id.rbKannada;
        else if(curLang.equals("MAL"))
            checkId = R.id.rbMalayalam;
        else if(curLang.equals("TAM"))
            checkId = R.id.rbTamil;
        else if(curLang.equals("TEL"))
            checkId = R.id.rbTelugu;
        else if(curLang.equals("HIN"))
            checkId = R.id.rbHindi;
        else if(curLang.equals("MAR"))
            checkId = R.id.rbMarathi;
        languageGroup.check(checkId);
		host = this;
		languageGroup.setOnCheckedChangeListener(new LanguageSelectListener(this));
		// Clears the loading indicator once the screen is built.
		AstroCore.hideLoading();
	}

    /**
     * Receives the language data loaded in RadioButtonClick.
     */
    private AstroMath languageStore = new AstroMath();

    public void RadioButtonClick(View v) {
        int radioId = languageGroup.getCheckedRadioButtonId();
        selectedButton = (RadioButton) findViewById(radioId);
        // The code is the first three letters of the checked label, uppercased in the default
        // locale; for example, "Tamil" gives "TAM". A label shorter than three characters throws.
        AstroCore.setLanguage(selectedButton.getText().toString()
                .substring(0, 3).toUpperCase(Locale.getDefault()));
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", AstroCore.languageCode);
			editor.commit();

        try {
            // Load failures are ignored, so the code is still saved and the toast still appears.
            languageStore.loadLanguage(AstroCore.getLanguage());
        } catch (Exception e) {
        }
		ToastHelper.showToast(this, "Language set to " + ((RadioButton)v).getText()) ;
	}
}
