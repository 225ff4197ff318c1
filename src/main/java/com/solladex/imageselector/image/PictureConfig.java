/*
 * Holds the viewer's settings, made once by Builder and carried as a Serializable extra to
 * ImagePagerActivity. Builder fields start at defaults: an empty list, the first page, the
 * pictureviewer folder, the number label on, saving off and placeholder 0.
 */
package com.solladex.imageselector.image;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片浏览的配置，由 Builder 生成
 */
public class PictureConfig implements Serializable {

	/**
	 * The pages in order; it must not be null, since the pager reads its size.
	 */
	private final ArrayList<String> listData;
	/**
	 * Index of the first page shown and of the first number label; it should lie within listData.
	 */
	private final int position;
	private final String downloadPath;
	private final boolean showNumber;
	private final boolean needDownload;
	private final int placeHolder;

	private PictureConfig(Builder builder) {
		listData = builder.listData;
		position = builder.position;
		downloadPath = builder.downloadPath;
		showNumber = builder.showNumber;
		needDownload = builder.needDownload;
		placeHolder = builder.placeHolder;
	}

	public ArrayList<String> getListData() {
		return listData;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * The folder under external storage that saved pictures go to.
	 */
	public String getDownloadPath() {
		return downloadPath;
	}

	public boolean isShowNumber() {
		return showNumber;
	}

	public boolean isNeedDownload() {
		return needDownload;
	}

	/**
	 * The drawable shown while a picture loads; 0 keeps the default.
	 */
	public int getPlaceHolder() {
		return placeHolder;
	}

	public static class Builder {
		private ArrayList<String> listData = new ArrayList<String>();
		private int position;
		private String downloadPath = "pictureviewer";
		private boolean showNumber = true;
		/**
		 * Off unless needDownload(true) is called; when on, the viewer shows its save button.
		 */
		private boolean needDownload;
		private int placeHolder;

		public Builder setListData(ArrayList<String> listData) {
			this.listData = listData;
			return this;
		}

		public Builder setPosition(int position) {
			this.position = position;
			return this;
		}

		public Builder setDownloadPath(String downloadPath) {
			this.downloadPath = downloadPath;
			return this;
		}

		public Builder setIsShowNumber(boolean showNumber) {
			this.showNumber = showNumber;
			return this;
		}

		public Builder needDownload(boolean needDownload) {
			this.needDownload = needDownload;
			return this;
		}

		public Builder setPlacrHolder(int placeHolder) {
			this.placeHolder = placeHolder;
			return this;
		}

		public PictureConfig build() {
			return new PictureConfig(this);
		}
	}
}
