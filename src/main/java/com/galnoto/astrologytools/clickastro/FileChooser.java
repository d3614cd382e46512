/*
 * Shows one folder at a time, starting at the root of external storage. showFolder rebuilds the
 * whole list from currentPath each time it is called: once in onCreate and again after every row
 * tap, which first moves currentPath to the tapped row's path. The New Folder button gets its own
 * listener, which is given this chooser.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Browses the folders of the external storage. Select closes it with RESULT_OK and the folder in
 * selectedDirectory, where SettingsActivity looks for the backup file.
 */
public class FileChooser extends AvActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Static, so the calling screen can read it after this activity has finished; it keeps the
     * last selection until Select is pressed again.
     */
    static String selectedDirectory;
    Context context;
    /**
     * The folder on display; showFolder reads it, and onCreate and onItemClick set it.
     */
    String currentPath;
    private ListView folderList;
    private TextView folderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_chooser);
        context = this;
        folderView = (TextView) findViewById(R.id.txtCurrentFolder);
        folderList = (ListView) findViewById(R.id.lstFolders);
        folderList.setOnItemClickListener(this);
        findViewById(R.id.btnSelectFolder).setOnClickListener(this);
        findViewById(R.id.btnNewFolder).setOnClickListener(new NewFolderClickListener(this));
        currentPath = Environment.getExternalStorageDirectory().getPath();
        showFolder(this);
    }

    // Lists the parent and the sub-folders of the current folder.
    static void showFolder(FileChooser chooser) {
        File folder = new File(chooser.currentPath);
        chooser.folderView.setText(chooser.currentPath);
        ArrayList items = new ArrayList();
        // The storage root still has a parent, but a path with none, such as "/", gets no ".."
        // row.
        if (folder.getParent() != null)
            items.add(new FileItem("..", "Parent Folder", folder.getParent()));
        // listFiles gives null when the path is unreadable or not a folder; then only the ".." row
        // is listed.
        File[] files = folder.listFiles();
        if (files != null) {
            // File's natural order compares path names, so the folders appear sorted by name
            // within this folder.
            Arrays.sort(files);
            for (File file : files)
                if (file.isDirectory())
                    items.add(new FileItem(file.getName(), "Folder", file.getPath()));
        }
        // A new adapter replaces the old one each time, so the rows never mix two folders.
        chooser.folderList.setAdapter(new FileViewAdapter(chooser, items));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The ".." row carries the parent's path, so tapping it goes up one level the same way a
        // sub-folder row goes down.
        currentPath = ((FileViewAdapter) parent.getAdapter()).getFile(position).getPath();
        showFolder(this);
    }

    @Override
    public void onClick(View view) {
        // Select takes the folder currently on display, not a highlighted row.
        selectedDirectory = currentPath;
        setResult(RESULT_OK);
        finish();
    }
}
