/*
 * Submit handler for the contact dialog. It reads one input field, validates it, stores it in
 * AppInfo if nothing is stored yet, closes the dialog and then routes onward.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.galnoto.astrologytools.clickastro.tel.R;

final class ContactInputClickListener implements View.OnClickListener {
	
	final SCMainActivity activity;
	final Dialog dialog;
	/**
	 * Only 'p' and 'e' are acted on: 'p' reads the phone field, 'e' turns on the email check, and
	 * any other value reads the email field without that check.
	 */
	final Character inputType;
	
	ContactInputClickListener(SCMainActivity activity,Dialog dialog,Character inputType) {
		this.activity = activity;
		this.dialog = dialog;
		this.inputType = inputType;
	}

	@Override
	public final void onClick(View v) {
		EditText contactInput =  (EditText)dialog.findViewById((inputType.charValue()=='p')?R.id.edtPDPhone_PhNo2:R.id.edtPDEMail_email2);
		if (inputType.charValue()=='e') {
	    	// The email check only requires an '@' and a '.' somewhere in the text: "a.b@c"
	    	// passes, while "abc@d" shows the alert, stores nothing and leaves the dialog open.
	    	int atIndex = contactInput.getText().toString().indexOf("@");
	    	int dotIndex = contactInput.getText().toString().indexOf(".");
	    	if ((atIndex<0)||(dotIndex<0)) {
	    		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity.context);
				alertBuilder
					.setMessage("Please enter a valid email ID")
					.setPositiveButton("OK", null)
					.show();
	    		return;
	    	}
	    }
	    // Blank or whitespace-only input shows a toast and keeps the dialog open.
	    if (contactInput.getText().toString().trim().equals("")) {
	        ToastHelper.showToast((Activity)activity.context, "Please enter a valid Contact No.");
	    } else {
	    	if (inputType.charValue()=='p') {
	    		// The first stored value wins: an existing phone or email is kept, although the
	    		// dialog still closes and routing continues.
	    		if (AppInfo.contactPhone.equals("")) {
	    			AppInfo.contactPhone=contactInput.getText().toString().trim();
	    		}
	    	} else {
	    		if (AppInfo.contactEmail.equals("")) {
	    			AppInfo.contactEmail=contactInput.getText().toString().trim();
	    		}
	    	}
	        dialog.cancel();
	        // Same routing as ContactCancelClickListener: subscription flow starts SCMEPro, otherwise
	        // debug finishes or prompts.
	        if (AppInfo.flowState == 1) {
	        	activity.startSCMEPro();
	        } else {
	        	if (AppState.debugMode) {
	        		activity.finish();
	        	} else {
	        		activity.isPromptable();
	        	}
	        }
	    }
	}

}
