/*
 * Any change of the checked radio button, whichever id, finishes the language activity's host and
 * closes that screen.
 */
package com.galnoto.astrologytools.clickastro;

import android.widget.RadioGroup;

final class LanguageSelectListener implements RadioGroup.OnCheckedChangeListener {
	final LanguageActivity languageActivity;

	LanguageSelectListener(LanguageActivity activity) {
		languageActivity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		languageActivity.host.finish();
	}

}
