/*
 * Shows a local file's picture in an ImageView through Glide, centre-cropped, with a dark grey
 * placeholder until loading ends; it is Serializable so ImageConfig can carry it.
 */
package com.solladex.imageselector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;

/**
 * Loads the picker's thumbnails with Glide.
 */
public class GlideImageLoader implements Serializable {

	public void displayImage(Context context, String path, ImageView imageView) {
		Glide.with(context)
				.load(new File(path))
				.placeholder(new ColorDrawable(Color.DKGRAY))
				.centerCrop()
				.into(imageView);
	}
}
