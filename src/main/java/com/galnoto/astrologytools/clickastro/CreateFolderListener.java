/*
 * Creates a subfolder under the file browser's current path from the name typed in a dialog. On
 * success the new folder becomes the current path and the browser is redrawn; otherwise a short
 * toast reports the failure.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

/**
 * Holds the dialog's text field and the listener that owns the browser, so the click can read the
 * name and update that browser.
 */
final class CreateFolderListener implements DialogInterface.OnClickListener {

    final NewFolderClickListener newFolderListener;
    final EditText input;

    CreateFolderListener(NewFolderClickListener newFolderListener, EditText input) {
        this.newFolderListener = newFolderListener;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String folderName = this.input.getText().toString();
        // Joins the current path and the typed name with a slash, e.g. current path
        // "/sdcard/charts" and name "old" give "/sdcard/charts/old"; an empty name gives
        // "/sdcard/charts/", which already exists and so fails.
        CharSequence file = new StringBuilder(String.valueOf(this.newFolderListener.browser.currentPath)).append("/").append(folderName).toString();
        // An existing folder counts as a failure, and File.mkdir makes only one level, so a name
        // like "a/b" whose "a" is missing also fails.
        boolean mkdir = new File(file.toString()).exists()?false:new File(file.toString()).mkdir();
        if(mkdir) {
            // The current path must change before showFolder runs, because showFolder draws
            // whatever the browser's current path is.
            this.newFolderListener.browser.currentPath = new StringBuilder(String.valueOf(this.newFolderListener.browser.currentPath)).append("/").append(folderName).toString();
            FileChooser.showFolder(this.newFolderListener.browser);
        } else {
            Toast.makeText(this.newFolderListener.browser.context, "Failed to create \'" + folderName + "\' folder", Toast.LENGTH_SHORT).show();
        }
    }
}
