/*
 * Retry button handler for the no-internet screen. It shows "..." and disables the button; if a
 * connection exists, it flags a retry, asks the activity to contact the server again and closes
 * the dialog; otherwise it restores the button.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

import com.galnoto.astrologytools.clickastro.tel.R;

final class ServerRetryClickListener implements View.OnClickListener {
	
	final ServerRetryDialog dialog;
	
	ServerRetryClickListener(ServerRetryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_retry:
			dialog.retryButton.setText("...");
			dialog.retryButton.setEnabled(false);
			if (AstroCore.hasConnection(v.getContext())) {
				AppInfo.appInitRetry = true;
				dialog.activity.requestServerComm();
				dialog.dismiss();
			} else{
				dialog.retryButton.setText("Retry");
				dialog.retryButton.setEnabled(true);
			}
			break;
		}
	}

}
