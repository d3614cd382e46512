/*
 * Full-screen dialog showing the no-internet layout, with its retry button wired to
 * ServerRetryClickListener. Pressing Back closes it, passes the back press on to the activity, and
 * finishes the activity.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.galnoto.astrologytools.clickastro.tel.R;

final class ServerRetryDialog extends Dialog {
	
	Button retryButton;
	final SCMainActivity activity;
	
	ServerRetryDialog(SCMainActivity activity,Context context) {
        super(context, android.R.style.Theme_Light);
        this.activity = activity;
    }
   
   @Override
   protected final void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       setContentView(R.layout.no_internet_screen);
       // Because the dialog is not cancelable, Back and outside touches do not close it by
       // themselves.
       setCancelable(false);
       retryButton = (Button)findViewById(R.id.button_retry);
       ServerRetryClickListener listener = new ServerRetryClickListener(this);
       retryButton.setOnClickListener(listener);
   }

   @Override
   public final void onBackPressed() {
       super.onBackPressed();
       // An explicit dismiss is needed here because, with the dialog not cancelable,
       // super.onBackPressed does not close it.
       dismiss();
       activity.onBackPressed();
       
       activity.finish();
   }
}
