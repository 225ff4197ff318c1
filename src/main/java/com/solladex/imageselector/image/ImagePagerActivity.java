/*
 * Pages through a list of picture and video URLs, reading a PictureConfig from the intent that
 * startActivity builds. A FragmentStatePagerAdapter makes one MediaDetailFragment per URL, while
 * the optional number label and save button both read the pager's current position. savePicture
 * loads the current URL through Glide as a bitmap and writes it out as a JPEG file. The
 * placeholder is set on a static field of MediaDetailFragment, and the video frame cache is static
 * too, so both outlive this activity.
 */
package com.solladex.imageselector.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solladex.imageselector.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片浏览页面
 *
 * Pages through the config's pictures and videos (one MediaDetailFragment each), starting at its
 * position, with "n/total" on top and a save button when the config asks for them.
 */
public class ImagePagerActivity extends FragmentActivity {

	/**
	 * Private, so startActivity is the way to pass the config in.
	 */
	private static final String EXTRA_CONFIG = "picture_config";

	/**
	 * First-frame pictures of the videos, by URL, shared by every page and the media lists.
	 */
	private static final Map<String, Bitmap> firstVideoBitmapCache =
			Collections.synchronizedMap(new HashMap<String, Bitmap>());

	private PictureConfig config;
	private ViewPager pager;

	public static void startActivity(Context context, PictureConfig config) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra(EXTRA_CONFIG, config);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Callers get the synchronized map itself; iterating over it still needs a lock on the map.
	 */
	public static Map<String, Bitmap> getFirstVideoBitmapCache() {
		return firstVideoBitmapCache;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		config = (PictureConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
		// With 0, the static placeholder keeps whatever value it had, which may come from an
		// earlier launch.
		if (config.getPlaceHolder() != 0) {
			MediaDetailFragment.placeholderIcon = config.getPlaceHolder();
		}
		final List<String> urls = config.getListData();

		setContentView(R.layout.activity_image_pager);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return MediaDetailFragment.newInstance(urls.get(position));
			}

			@Override
			public int getCount() {
				return urls.size();
			}
		});

		if (config.isShowNumber()) {
			final TextView number = (TextView) findViewById(R.id.number);
			number.setVisibility(View.VISIBLE);
			pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// Positions count from 0, so the first page reads 1/n.
					number.setText((position + 1) + "/" + urls.size());
				}
			});
			// Set here as well so the label is right before any page change.
			number.setText((config.getPosition() + 1) + "/" + urls.size());
		}

		if (config.isNeedDownload()) {
			View save = findViewById(R.id.save);
			save.setVisibility(View.VISIBLE);
			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					savePicture(urls.get(pager.getCurrentItem()));
				}
			});
		}

		// Done last, once the adapter and the listener are in place.
		pager.setCurrentItem(config.getPosition());
	}

	/**
	 * Writes the picture, as JPEG, into the config's folder under external storage.
	 */
	private void savePicture(String url) {
		Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
				File dir = new File(Environment.getExternalStorageDirectory(), config.getDownloadPath());
				// The file is named by the current time in milliseconds, inside the download
				// folder, which defaults to pictureviewer.
				File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
				OutputStream out = null;
				try {
					dir.mkdirs();
					out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
				} catch (IOException e) {
					// A file that cannot be opened gives the same failure message as a failed load
					// and skips the media scan.
					onLoadFailed(e, null);
					return;
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException ignored) {
						}
					}
				}
				// Scanning lets the media store list the new file.
				MediaScannerConnection.scanFile(ImagePagerActivity.this,
						new String[]{file.getAbsolutePath()}, null, null);
				Toast.makeText(ImagePagerActivity.this,
						getString(R.string.image_selector_save_done, file.getAbsolutePath()), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				Toast.makeText(ImagePagerActivity.this, R.string.image_selector_save_failed, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
