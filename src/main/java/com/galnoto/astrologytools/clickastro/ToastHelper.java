/*
 * Shows a short toast with the app's custom toast layout and the given message.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galnoto.astrologytools.clickastro.tel.R;

public final class ToastHelper {

    public static void showToast(Activity context, String message) {
        View layout = context.getLayoutInflater().inflate(R.layout.layout_toast, null);
        // The toast is built on the application context, while the layout is inflated from the
        // activity; the default short duration applies.
        Toast toast = new Toast(context.getApplicationContext());
        ((TextView)layout.findViewById(R.id.message)).setText(message);
        toast.setView(layout);
        toast.show();
    }

}
