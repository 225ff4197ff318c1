/*
 * Shows the device's pictures in a grid for choosing, shaped by the ImageConfig from the launching
 * intent. Grid positions map onto images shifted by cameraCells(), so position 0 is the camera
 * cell when it is shown. The selected list feeds the grid, the check marks and the submit label,
 * and it survives recreation together with cameraUri, which links openCamera to onActivityResult.
 * Each exit with a result goes through finishWith.
 */
package com.solladex.imageselector;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页面
 *
 * Lists the device's pictures (newest first, the config's paths marked as chosen), with a camera
 * cell first when the config asks for it. A single-select pick, a camera picture or the submit
 * button of a multi-select returns RESULT_OK with the paths under EXTRA_RESULT.
 */
public class ImageSelectorActivity extends Activity {

	public static final String EXTRA_CONFIG = "image_config";
	public static final String EXTRA_RESULT = "select_result";

	/**
	 * The only request code onActivityResult acts on.
	 */
	private static final int REQUEST_CAMERA = 1;

	private ImageConfig config;
	/**
	 * Paths behind the picture cells, in grid order, filled once by loadImages during onCreate.
	 */
	private final List<String> images = new ArrayList<String>();
	private final ArrayList<String> selected = new ArrayList<String>();
	private TextView submitView;
	private BaseAdapter adapter;
	/**
	 * Non-null only while a capture is pending; it is saved with the instance state because the
	 * activity can be recreated while the camera app runs.
	 */
	private Uri cameraUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		config = (ImageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
		// setStatusBarColor exists only from API 21.
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(config.getSteepToolBarColor());
		}
		// Restored choices take precedence over the config's preset paths, so a recreation keeps
		// what the user picked.
		if (savedInstanceState != null) {
			cameraUri = savedInstanceState.getParcelable("camera_uri");
			ArrayList<String> saved = savedInstanceState.getStringArrayList("selected");
			if (saved != null) {
				selected.addAll(saved);
			}
		} else if (config.getPathList() != null) {
			selected.addAll(config.getPathList());
		}
		// Runs after selected is filled, because loadImages adds chosen paths that the media query
		// lacks.
		loadImages();

		setContentView(R.layout.activity_image_selector);
		findViewById(R.id.title_bar).setBackgroundColor(config.getTitleBgColor());
		((TextView) findViewById(R.id.title)).setTextColor(config.getTitleTextColor());
		submitView = (TextView) findViewById(R.id.submit);
		submitView.setTextColor(config.getTitleSubmitTextColor());
		submitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!selected.isEmpty()) {
					finishWith(selected);
				}
			}
		});
		// In single-select a tap returns at once, so there is nothing to submit.
		if (!config.isMutiSelect()) {
			submitView.setVisibility(View.GONE);
		}

		GridView grid = (GridView) findViewById(R.id.grid);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onCellClick(position);
			}
		});
		updateSubmit();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("camera_uri", cameraUri);
		outState.putStringArrayList("selected", selected);
	}

	private void updateSubmit() {
		// The count and the limit go to the string resource as its two arguments, for example 2
		// and 9 with the default limit.
		submitView.setText(getString(R.string.image_selector_submit, selected.size(), config.getMaxSize()));
		submitView.setEnabled(!selected.isEmpty());
	}

	/**
	 * The device's pictures, newest first; chosen paths that it lacks go first.
	 */
	private void loadImages() {
		// Only the file path column is read, newest additions first; rows with no path or a
		// missing file are skipped.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					if (path != null && new File(path).exists()) {
						images.add(path);
					}
				}
			} finally {
				cursor.close();
			}
		}
		// Walking backwards and inserting at 0 keeps the preset order: with missing chosen paths
		// [a, b], b goes in first and then a before it, giving [a, b, ...].
		for (int i = selected.size() - 1; i >= 0; i--) {
			if (!images.contains(selected.get(i))) {
				images.add(0, selected.get(i));
			}
		}
	}

	private int cameraCells() {
		return config.isShowCamera() ? 1 : 0;
	}

	private void onCellClick(int position) {
		if (position < cameraCells()) {
			openCamera();
			return;
		}
		// The camera cell shifts every picture by one: with it shown, position 3 reads images[2].
		String path = images.get(position - cameraCells());
		if (!config.isMutiSelect()) {
			ArrayList<String> result = new ArrayList<String>();
			result.add(path);
			finishWith(result);
			return;
		}
		// A chosen path can always be removed; adding past the limit shows a message and returns
		// before any redraw.
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= config.getMaxSize()) {
			Toast.makeText(this, getString(R.string.image_selector_max, config.getMaxSize()), Toast.LENGTH_SHORT).show();
			return;
		} else {
			selected.add(path);
		}
		// Redraws the check marks, then refreshes the count.
		adapter.notifyDataSetChanged();
		updateSubmit();
	}

	/**
	 * The picture is written through a new MediaStore entry in the config's folder.
	 */
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// No app handles the capture intent, so starting it would fail.
		if (intent.resolveActivity(getPackageManager()) == null) {
			Toast.makeText(this, R.string.image_selector_no_camera, Toast.LENGTH_SHORT).show();
			return;
		}
		String name = "IMG_" + System.currentTimeMillis() + ".jpg";
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// From API 29 the entry gets a relative folder under Pictures; below that, the folder is
		// created and the absolute file path is given.
		if (Build.VERSION.SDK_INT >= 29) {
			values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + config.getFilePath());
		} else {
			File dir = new File(Environment.getExternalStorageDirectory(), config.getFilePath());
			dir.mkdirs();
			values.put(MediaStore.Images.Media.DATA, new File(dir, name).getAbsolutePath());
		}
		// The entry is inserted first so the camera writes into it through EXTRA_OUTPUT; if the
		// insertion fails, nothing happens.
		cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		if (cameraUri == null) {
			return;
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other requests, and results that arrive with no pending entry.
		if (requestCode != REQUEST_CAMERA || cameraUri == null) {
			return;
		}
		String path = null;
		if (resultCode == RESULT_OK) {
			// The path comes from the entry made in openCamera, not from the returned intent.
			Cursor cursor = getContentResolver().query(cameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						path = cursor.getString(0);
					}
				} finally {
					cursor.close();
				}
			}
		}
		// A cancelled or unreadable capture removes the empty entry, so no blank record stays in
		// the media store.
		if (path == null) {
			getContentResolver().delete(cameraUri, null, null);
			cameraUri = null;
			return;
		}
		cameraUri = null;
		ArrayList<String> result = new ArrayList<String>();
		result.add(path);
		finishWith(result);
	}

	private void finishWith(ArrayList<String> paths) {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_RESULT, paths);
		setResult(RESULT_OK, data);
		finish();
	}

	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cameraCells() + images.size();
		}

		@Override
		public Object getItem(int position) {
			return position < cameraCells() ? null : images.get(position - cameraCells());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Two view types keep a recycled camera cell from being handed to a picture position,
		 * which lets getView cast convertView to SquareCell.
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return position < cameraCells() ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < cameraCells()) {
				return convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.image_selector_camera_item, parent, false);
			}
			// The item layout's root must be a SquareCell; its two image views are looked up once
			// per new cell and kept in fields for reuse.
			SquareCell cell = (SquareCell) convertView;
			if (cell == null) {
				cell = (SquareCell) getLayoutInflater().inflate(R.layout.image_selector_item, parent, false);
				cell.image = (ImageView) cell.findViewById(R.id.image);
				cell.check = (ImageView) cell.findViewById(R.id.check);
			}
			String path = images.get(position - cameraCells());
			config.getLoader().displayImage(ImageSelectorActivity.this, path, cell.image);
			// Both the visibility and the check state are reset, since a reused view keeps
			// whatever its last binding set.
			cell.check.setVisibility(config.isMutiSelect() ? View.VISIBLE : View.GONE);
			cell.check.setImageResource(selected.contains(path)
					? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
			return cell;
		}
	}

	/**
	 * A cell as tall as it is wide.
	 */
	private static class SquareCell extends FrameLayout {
		ImageView image;
		ImageView check;

		/**
		 * The two-argument constructor is the one layout inflation calls.
		 */
		public SquareCell(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The height spec from the grid is ignored; the width spec is used for both sides.
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}
	}
}
