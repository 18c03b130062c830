/*
 * File cache under StorageUtils' image cache directory, naming each file by the URL's hashCode.
 */
package com.fenreno.juhuisuan.ui.image;

import android.content.Context;

import com.fenreno.juhuisuan.util.StorageUtils;

public class DefaultFileCache extends BaseFileCache {

	public DefaultFileCache(Context context) {
		super(context);
	}

	@Override
	public String getDirectory() {
		return StorageUtils.getImageCacheDir();
	}

	/**
	 * No separator is added, so the directory must end with one, and URLs with equal hashCodes
	 * share one file.
	 */
	@Override
	public String getFilePath(String url) {
		// 创建文件路径
		String filename = String.valueOf(url.hashCode()); // 使用URL的hashCode()产生文件名

		// 获取dir
		String dir = getDirectory();

		// 返回文件路径
		return dir + filename;
	}
}
