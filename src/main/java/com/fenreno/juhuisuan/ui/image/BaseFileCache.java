/*
 * Base for file caches that map a URL to a file. Subclasses give the directory and the path for a
 * URL, and getFile wraps that path in a File.
 */
package com.fenreno.juhuisuan.ui.image;

import android.content.Context;
import android.util.Log;

import com.fenreno.juhuisuan.util.StorageUtils;

import java.io.File;

public abstract class BaseFileCache {

	// Attributes
	private String directory;
	
	// Constructors
	public BaseFileCache(Context context) {
		super();
		// getDirectory runs from this constructor before subclass fields are initialised, so an
		// override must not depend on them.
		this.directory = getDirectory();
		
		Log.e("", "FileHelper.createDirectory:"+directory+", ret = "+StorageUtils.createDirectory(directory));
	}

	// Abstract Methods
	public abstract String getDirectory();

	public abstract String getFilePath(String url); //获取文件路径
	
	public File getFile(String url){
		return new File(getFilePath(url));
	}

	
}
