/*
 * List adapter for the open-file screen that shows one row per saved file name, with the name, a
 * click handler on the row and a delete button. The name is kept in the row's tag for the row
 * listener, and the delete button is hidden for the "No Files Found" placeholder row.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

public final class FileOpenAdapter extends ArrayAdapter {
    private String[] fileNames;
    final FileOpenActivity activity;

    public FileOpenAdapter(FileOpenActivity activity, Context context, String[] fileNames) {
        super(context, android.R.layout.simple_list_item_1, fileNames);
        this.activity = activity;
        this.fileNames = fileNames;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Reuses a recycled row when one is passed in and inflates a new row only when there is
        // none.
        if (view == null) {
            view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.file_open_list_row, null);
        }
        // The row's tag is set to the file name on every bind, so a recycled row always carries
        // the name it now shows.
        view.setTag(fileNames[position]);
        view.setOnClickListener(new FileRowClickListener(this));
        String fileName = fileNames[position];
        if (fileName != null) {
            TextView fileNameView = (TextView) view.findViewById(R.id.txtFileOpenFileName);
            fileNameView.setText(fileName);
            Button deleteButton = (Button) view.findViewById(R.id.btnFileOpenDelete);
            // The "No Files Found" placeholder has nothing to delete, so its button is hidden;
            // every real name shows the button.
            deleteButton.setVisibility(fileNameView.getText().toString().equals("No Files Found") ? View.GONE : View.VISIBLE);
            // A new delete listener is bound to this row's name each time, so a recycled row
            // cannot delete the file it showed before.
            deleteButton.setOnClickListener(new FileDeleteClickListener(this, fileName));
        }
        return view;
    }
}
