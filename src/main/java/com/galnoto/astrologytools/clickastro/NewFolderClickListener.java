package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * The New Folder button of the folder chooser: asks for a name, which CreateFolderListener
 * creates in the current folder.
 */
final class NewFolderClickListener implements View.OnClickListener {
    final FileChooser browser;

    NewFolderClickListener(FileChooser browser) {
        this.browser = browser;
    }

    @Override
    public final void onClick(View view) {
        EditText input = new EditText(browser);
        // CreateFolderListener gets this EditText and runs on OK; Cancel has no listener, so it
        // only closes the dialog.
        new AlertDialog.Builder(browser).setTitle("New Folder").setView(input)
                .setPositiveButton("OK", new CreateFolderListener(this, input))
                .setNegativeButton("Cancel", null).show();
    }
}
