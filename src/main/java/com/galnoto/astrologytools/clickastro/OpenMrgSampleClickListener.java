/*
 * Opens the WebViewMrgSample screen from the compatibility result activity. It passes on the
 * region extra that SubmitClickListener put into the intent that started the result screen.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

final class OpenMrgSampleClickListener implements View.OnClickListener {
    final TabviewCompatibilityResult tabviewCompatibilityResult;

    OpenMrgSampleClickListener(TabviewCompatibilityResult tabviewCompatibilityResult) {
        this.tabviewCompatibilityResult = tabviewCompatibilityResult;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(tabviewCompatibilityResult, WebViewMrgSample.class);
        intent.putExtra("region", tabviewCompatibilityResult.getIntent().getStringExtra("region"));
        tabviewCompatibilityResult.startActivity(intent);
    }
}
