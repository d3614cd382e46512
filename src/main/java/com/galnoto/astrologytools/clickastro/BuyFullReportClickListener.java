/*
 * Handles the full report button on the result screen. It opens the purchase flow through
 * TabviewCompatibilityResult's static helper, then logs a buy_full_report event through AstroCore
 * using the clicked view's context.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

final class BuyFullReportClickListener implements View.OnClickListener {
    final TabviewCompatibilityResult tabviewCompatibilityResult;

    BuyFullReportClickListener(TabviewCompatibilityResult tabviewCompatibilityResult) {
        this.tabviewCompatibilityResult = tabviewCompatibilityResult;
    }

    @Override
    public final void onClick(View v) {
        TabviewCompatibilityResult.showFullReportPurchase(tabviewCompatibilityResult);
        AstroCore.trackEvent("buy_full_report", v.getContext());
    }
}
