package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.view.View;

/**
 * A tap on a saved file's row picks that file for the screen that opened the list, which loads
 * AppState.selectedFile on RESULT_OK.
 */
final class FileRowClickListener implements View.OnClickListener {
    final FileOpenAdapter adapter;

    FileRowClickListener(FileOpenAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // A row is known by its tag's text, which is either a file name or the placeholder.
        String fileName = view.getTag().toString();
        // The "No Files Found" placeholder is not a file.
        if (fileName.equals("No Files Found"))
            return;
        // Set before finish so the caller can read it when it handles RESULT_OK.
        AppState.selectedFile = fileName;
        adapter.activity.setResult(Activity.RESULT_OK);
        adapter.activity.finish();
    }
}
