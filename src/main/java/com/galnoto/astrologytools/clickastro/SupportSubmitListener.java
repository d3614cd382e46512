/*
 * Validates the support form and starts SupportRequestTask when every field passes, then logs the
 * analytics event.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

final class SupportSubmitListener implements View.OnClickListener {
    final GetSupportActivity activity;

    SupportSubmitListener(GetSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String name = this.activity.nameInput.getText().toString();
        String email = this.activity.emailInput.getText().toString();
        String query = this.activity.queryInput.getText().toString();
        String phone = this.activity.phoneInput.getText().toString();

        // Checks run in order (name, email, phone, query) and only the first failing field gets an
        // error.
        if(name.length() <= 0) {
            this.activity.nameInput.setError("Please provide name");
        } else if(!GetSupportActivity.isValidEmail(email)) {
            this.activity.emailInput.setError("Please provide a valid email!");
        } else if(phone.length() < 7) {
            this.activity.phoneInput.setError("Please provide a valid phone number");
        } else if(query.length() <= 0) {
            this.activity.queryInput.setError("Please enter your query");
        } else {
            // Runs only after every check passes; the task reads the trimmed-free values exactly
            // as typed.
            new SupportRequestTask(this, name, email, phone, query).execute();
            AstroCore.trackEvent("settings_send_support_request", v.getContext());
        }
    }
}
