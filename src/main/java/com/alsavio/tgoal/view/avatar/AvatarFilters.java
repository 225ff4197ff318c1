package com.alsavio.tgoal.view.avatar;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * File filters for the local photos offered as avatars.
 */
public class AvatarFilters {

	/**
	 * Accepts folders (so a scan can go down into them) and JPEG or PNG pictures; hidden files and
	 * folders are skipped.
	 */
	public static class AvatarFileFilter implements FileFilter {
		@Override
		public boolean accept(File file) {
			if (file.getName().startsWith(".")) {
				return false;
			}
			if (file.isDirectory()) {
				return true;
			}
			String name = file.getName().toLowerCase(Locale.US);
			return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
		}
	}
}
