/*
 * Holds the picker's settings, made once by Builder, whose fields start at defaults and change
 * through chained setters before build copies them into the final fields. The whole object is
 * Serializable, loader included, so it can travel as an intent extra to ImageSelectorActivity,
 * which reads it through the getters.
 */
package com.solladex.imageselector;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片选择的配置，由 Builder 生成
 */
public class ImageConfig implements Serializable {

	private final GlideImageLoader loader;
	private final int steepToolBarColor;
	private final int titleBgColor;
	private final int titleSubmitTextColor;
	private final int titleTextColor;
	/**
	 * True unless singleSelect was called; when false, the submit button and check marks are
	 * hidden and one tap returns a single path.
	 */
	private final boolean mutiSelect;
	/**
	 * The limit on chosen paths in multi-select, also passed to the submit label; with 0, every
	 * tap on an unchosen picture only shows the limit message.
	 */
	private final int maxSize;
	/**
	 * May be null if the Builder was given null; the picker then starts with nothing chosen.
	 */
	private final ArrayList<String> pathList;
	private final String filePath;
	private final boolean showCamera;

	private ImageConfig(Builder builder) {
		loader = builder.loader;
		steepToolBarColor = builder.steepToolBarColor;
		titleBgColor = builder.titleBgColor;
		titleSubmitTextColor = builder.titleSubmitTextColor;
		titleTextColor = builder.titleTextColor;
		mutiSelect = builder.mutiSelect;
		maxSize = builder.maxSize;
		pathList = builder.pathList;
		filePath = builder.filePath;
		showCamera = builder.showCamera;
	}

	public GlideImageLoader getLoader() {
		return loader;
	}

	public int getSteepToolBarColor() {
		return steepToolBarColor;
	}

	public int getTitleBgColor() {
		return titleBgColor;
	}

	public int getTitleSubmitTextColor() {
		return titleSubmitTextColor;
	}

	public int getTitleTextColor() {
		return titleTextColor;
	}

	public boolean isMutiSelect() {
		return mutiSelect;
	}

	public int getMaxSize() {
		return maxSize;
	}

	/**
	 * Paths shown as already selected.
	 */
	public ArrayList<String> getPathList() {
		return pathList;
	}

	/**
	 * The folder under external storage that camera pictures go to.
	 */
	public String getFilePath() {
		return filePath;
	}

	public boolean isShowCamera() {
		return showCamera;
	}

	public static class Builder {
		private final GlideImageLoader loader;
		/**
		 * Colours are ARGB ints; the defaults are opaque black for the status and title bars and
		 * opaque white for the title and submit text.
		 */
		private int steepToolBarColor = 0xFF000000;
		private int titleBgColor = 0xFF000000;
		private int titleSubmitTextColor = 0xFFFFFFFF;
		private int titleTextColor = 0xFFFFFFFF;
		private boolean mutiSelect = true;
		private int maxSize = 9;
		private ArrayList<String> pathList = new ArrayList<String>();
		/**
		 * Appended as a relative path, so it needs a leading separator: on API 29 and up it
		 * becomes Pictures/ImageSelector/Pictures, and below that it is resolved against the
		 * external storage root.
		 */
		private String filePath = "/ImageSelector/Pictures";
		private boolean showCamera = false;

		public Builder(GlideImageLoader loader) {
			this.loader = loader;
		}

		public Builder steepToolBarColor(int color) {
			steepToolBarColor = color;
			return this;
		}

		public Builder titleBgColor(int color) {
			titleBgColor = color;
			return this;
		}

		public Builder titleSubmitTextColor(int color) {
			titleSubmitTextColor = color;
			return this;
		}

		public Builder titleTextColor(int color) {
			titleTextColor = color;
			return this;
		}

		public Builder singleSelect() {
			mutiSelect = false;
			return this;
		}

		/**
		 * Sets only the limit; multi-select is already the default, and singleSelect turns it off
		 * whatever limit is set.
		 */
		public Builder mutiSelectMaxSize(int size) {
			maxSize = size;
			return this;
		}

		public Builder pathList(ArrayList<String> paths) {
			pathList = paths;
			return this;
		}

		public Builder filePath(String path) {
			filePath = path;
			return this;
		}

		public Builder showCamera() {
			showCamera = true;
			return this;
		}

		public ImageConfig build() {
			return new ImageConfig(this);
		}
	}
}
