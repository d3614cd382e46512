/*
 * Lists the files saved in the app's private PERSON_DATA directory and deletes one on request. A
 * deleted file is also dropped from the three-slot recent files list, which is kept both in
 * AppState and in the AppSettings preferences. FileOpenAdapter receives the names and this
 * activity, and deleteSavedFile rebuilds the list after a successful delete.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;

public class FileOpenActivity extends AvActivity {
	private SharedPreferences preferences;
	private ListView fileList;
	Context context;

	@Override
	public void onCreate (Bundle savedInstanceState) {

		super.onCreate (savedInstanceState);
		setContentView(R.layout.activity_file_open);
		context = this;

		preferences = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
		fileList = (ListView) findViewById(R.id.lstFiles);
		populateFileList();
        AstroCore.trackScreen("/FileOpen", this);
	}
	
	private void populateFileList() {
		
		File dir;
        dir = getDir("PERSON_DATA", Context.MODE_PRIVATE);
        
		String[] files = dir.list();
		// An empty directory shows one placeholder row instead of file names.
		if (files.length == 0) {
			files = new String[] {"No Files Found"};
		}
		
		FileOpenAdapter listAdapter = new FileOpenAdapter(FileOpenActivity.this, context, files);
		fileList.setAdapter(listAdapter);		
	}

	public final void deleteSavedFile(String fileName) {
		File dir;
        dir = getDir("PERSON_DATA", Context.MODE_PRIVATE);
        
		File file = new File(dir, fileName);
		boolean deleted = file.delete();
		if (deleted) {
			// drop the deleted file from the last saved list
			String[] newList = new String[3];
			for (int i=0;i < 3;i++) {
				newList[i] = "";
			}
			int savedCount = 0;
			// Surviving names keep their order and move to the front, and empty slots are dropped
			// as well. For example, ["a","b","c"] with "b" deleted becomes ["a","c",""] and
			// recentCount 2.
			for (int i=0;i < 3;i++) {
	        	if (!AppState.recentFiles[i].equals(fileName) && !AppState.recentFiles[i].equals("")) {
	        		newList[savedCount++] = AppState.recentFiles[i];
		        }
			}
			
			for (int i=0;i < 3;i++) {
				AppState.recentFiles[i] = newList[i];
			}
			
			AppState.recentCount = savedCount;
			
			// The keys LastSaved[0] to LastSaved[2] mirror the three slots.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("LastSaved[0]", newList[0]);
			editor.putString("LastSaved[1]", newList[1]);
			editor.putString("LastSaved[2]", newList[2]);
			editor.commit();

			new AlertDialog.Builder(context)
			.setMessage("File deleted")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.show();
			// The list is rebuilt while the dialog is showing, so the deleted name is already gone
			// when it closes.
			populateFileList();
		}
		else {
			new AlertDialog.Builder(context)
			.setMessage("Unable to delete file")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.show();
		}
        // The event is tracked for both a successful and a failed delete.
        AstroCore.trackEvent("saved_files_delete", context);
	}
}
