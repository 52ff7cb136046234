/*
 * Lets the user browse the device file system from a starting directory and hands the chosen
 * file's absolute path back to the calling activity. onCreate reads the intent extras and binds an
 * adapter to the shared Files list. onResume and every navigation step then call refreshFilesList,
 * which refills Files in place from Directory, sorts it and notifies the adapter. Tapping a
 * directory moves into it, and back moves up one level until the root, where back closes the
 * screen. Tapping a file returns RESULT_OK with EXTRA_FILE_PATH and finishes.
 */
package mibeto.File_Browser;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import mibeto.MeetingRoomSchedule.AnalyticsApplication;
import mibeto.MeetingRoomSchedule.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilePicker extends ListActivity {

	/**
	 * One key serves both directions: the caller passes the start directory under it, and the
	 * selected file's absolute path is returned under it.
	 */
	public static final String EXTRA_FILE_PATH = "file_path";
	public static final String EXTRA_SHOW_HIDDEN_FILES = "show_hidden_files";
	public static final String EXTRA_ACCEPTED_FILE_EXTENSIONS = "accepted_file_extensions";
	private static final String DEFAULT_INITIAL_DIRECTORY = "/";

	/**
	 * Current directory being listed; every assignment (back, item tap) is immediately followed by
	 * refreshFilesList.
	 */
	protected File Directory;
	/**
	 * Same list instance the adapter holds, so it is only cleared and refilled, never reassigned;
	 * a new list would leave the adapter showing stale rows.
	 */
	protected ArrayList<File> Files;
	protected FilePickerListAdapter Adapter;

	protected boolean ShowHiddenFiles = false;
	/**
	 * Starts empty and is replaced from the intent; handed to each new ExtensionFilenameFilter on
	 * refresh.
	 */
	protected String[] acceptedFileExtensions;

	Tracker tracker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from analytics setup is caught and ignored, so the picker still opens.
		try {
			AnalyticsApplication application = (AnalyticsApplication) getApplicationContext();
			tracker = application.getDefaultTracker(AnalyticsApplication.TrackerName.APP_TRACKER);
			tracker.setScreenName("File Browser Screen");
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		} catch (Exception e) {}

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View emptyView = inflater.inflate(R.layout.empty_view, null);
		((ViewGroup) getListView().getParent()).addView(emptyView);
		getListView().setEmptyView(emptyView);

		Directory = new File(DEFAULT_INITIAL_DIRECTORY);

		Files = new ArrayList<File>();
		Adapter = new FilePickerListAdapter(this, Files);
		setListAdapter(Adapter);

		acceptedFileExtensions = new String[0];

		// Overrides the root default; this runs before onResume's first refresh, so the initial
		// listing already uses the caller's path.
		if (getIntent().hasExtra(EXTRA_FILE_PATH)) {
			Directory = new File(getIntent().getStringExtra(EXTRA_FILE_PATH));
		}

		if (getIntent().hasExtra(EXTRA_SHOW_HIDDEN_FILES)) {
			ShowHiddenFiles = getIntent().getBooleanExtra(
					EXTRA_SHOW_HIDDEN_FILES, false);
		}

		if (getIntent().hasExtra(EXTRA_ACCEPTED_FILE_EXTENSIONS)) {
			ArrayList<String> collection = getIntent()
					.getStringArrayListExtra(EXTRA_ACCEPTED_FILE_EXTENSIONS);
			acceptedFileExtensions = (String[]) collection
					.toArray(new String[collection.size()]);
		}
	}

	@Override
	protected void onResume() {
		// Also performs the first listing after onCreate, and re-lists after returning from
		// another screen so changes made meanwhile appear.
		refreshFilesList();
		super.onResume();
	}

	protected void refreshFilesList() {
		Files.clear();

		FilenameFilter filenameFilter = new ExtensionFilenameFilter(
				acceptedFileExtensions);

		// listFiles returns null when Directory is not a readable directory; the guard below then
		// leaves Files empty.
		File[] files = Directory.listFiles(filenameFilter);

		if (files != null && files.length > 0) {
			for (File file : files) {
				// Hidden entries are kept only when the caller asked for them.
				if (ShowHiddenFiles || !file.isHidden()) {
					Files.add(file);
				}
			}

			// Example: "b.ics", "Docs", "a.ics" sort to Docs, a.ics, b.ics.
			Collections.sort(Files, new FileComparator());
		}

		// Called even when nothing was added, so a cleared list redraws and the empty view
		// appears.
		Adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Example: /sdcard/Download, then /sdcard, then /; at / getParentFile is null, so the next
		// back closes the activity.
		if (Directory.getParentFile() != null) {
			Directory = Directory.getParentFile();
			refreshFilesList();
			return;
		}

		super.onBackPressed();
	}

	@Override
	protected void onListItemClick(ListView listView, View v, int position,
			long id) {
		File file = (File) listView.getItemAtPosition(position);

		// isFile is false for directories and for entries deleted since listing; the latter
		// becomes Directory and lists as empty.
		if (file.isFile()) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_FILE_PATH, file.getAbsolutePath());
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Directory = file;
			refreshFilesList();
		}

		super.onListItemClick(listView, v, position, id);
	}

	/**
	 * Renders each File as an icon plus name, reusing convertView when the list recycles a row.
	 */
	private class FilePickerListAdapter extends ArrayAdapter<File> {
		private List<File> mObjects;

		public FilePickerListAdapter(Context context, List<File> objects) {
			super(context, R.layout.activity_conn_frag_local_file_browser,
					android.R.id.text1, objects);
			mObjects = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;

			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(
						R.layout.activity_conn_frag_local_file_browser, parent,
						false);
			}

			// mObjects is the Files list, so positions match what refreshFilesList built.
			File object = mObjects.get(position);

			ImageView imageView = (ImageView) row.findViewById(R.id.fd_Icon1);
			TextView textView = (TextView) row.findViewById(R.id.name);
			textView.setSingleLine(true);

			textView.setText(object.getName());

			// If the item is not a directory, use the file icon
			if (object.isFile()) {
				imageView.setImageResource(R.drawable.file);
			}
			// If the item is a directory, use the folder icon
			else {
				imageView.setImageResource(R.drawable.folder);
			}
			return row;
		}
	}

	private class FileComparator implements Comparator<File> {
		@Override
		public int compare(File f1, File f2) {
			// Identity shortcut; equal-but-distinct File objects fall through to the name
			// comparison.
			if (f1 == f2) {
				return 0;
			}

			if (f1.isDirectory() && f2.isFile()) {
				// Show directories above files
				return -1;
			}

			if (f1.isFile() && f2.isDirectory()) {
				// Show files below directories
				return 1;
			}

			// Sort items of the same kind alphabetically
			return f1.getName().compareToIgnoreCase(f2.getName());
		}
	}

	/**
	 * Accepts every directory, and a file only when its name ends with Extensions.
	 */
	private class ExtensionFilenameFilter implements FilenameFilter {
		/**
		 * endsWith is case-sensitive, so "MEETING.ICS" is rejected while "meeting.ics" is
		 * accepted.
		 */
		String Extensions = ".ics";

		public ExtensionFilenameFilter(String[] acceptedExtensions) {

		}

		@Override
		public boolean accept(File dir, String name) {
			// Directories must pass so the user can still navigate into them.
			if (new File(dir, name).isDirectory()) {
				// Accept all directory names
				return true;
			}

			if (Extensions != null) {
				if (name.endsWith(Extensions)) {
					// The filename ends with the extension
					return true;
				}

				// The filename does not end with the extension
				return false;
			}

			// No extension has been set. Accept all file extensions.
			return true;
		}

	}
}
