/*
 * Builds the app's external-storage paths from the current storage root on every call, and creates
 * or empties directories given as paths.
 */
package com.fenreno.juhuisuan.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps files on external storage: the image cache and the update download.
 * Both paths end with a separator.
 */
public class StorageUtils {

	private static String baseDir() {
		return Environment.getExternalStorageDirectory() + "/juhuisuan/";
	}

	public static String getImageCacheDir() {
		return baseDir() + "images/";
	}

	public static String getDownloadDir() {
		return baseDir() + "download/";
	}

	/**
	 * Returns true when the directory exists afterwards.
	 */
	public static boolean createDirectory(String path) {
		File dir = new File(path);
		// If a plain file sits at the path, both checks fail and false is returned.
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * Deletes everything in the directory. The directory itself stays, so image loaders made
	 * before keep writing to it. Returns true when it is empty afterwards.
	 */
	public static boolean clearDirectory(String path) {
		File[] children = new File(path).listFiles();
		if (children != null) {
			for (File child : children) {
				// Subdirectories are emptied first because File.delete fails on a directory that
				// is not empty.
				clearDirectory(child.getPath());
				child.delete();
			}
		}
		children = new File(path).listFiles();
		// A missing or unreadable path lists as null and counts as empty; failed deletions show up
		// only as entries left here.
		return children == null || children.length == 0;
	}

}
