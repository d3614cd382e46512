/*
 * Each saved file's row gets its own listener that remembers that row's file name and passes it to
 * the list activity's deleteSavedFile when Delete is tapped.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

/**
 * The Delete button of a saved file's row.
 */
final class FileDeleteClickListener implements View.OnClickListener {
    final FileOpenAdapter adapter;
    final String fileName;

    FileDeleteClickListener(FileOpenAdapter adapter, String fileName) {
        this.adapter = adapter;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.deleteSavedFile(fileName);
    }
}
