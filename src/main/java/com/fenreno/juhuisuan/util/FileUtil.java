/*
 * Reads an asset as text and writes a byte array to a file path.
 */
package com.fenreno.juhuisuan.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtil {

	public static String readAssetText(Context context, String file) {
		String ret = null;
		try {
			InputStream is = context.getResources().getAssets().open(file);
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			ret = "";
			// Line breaks are dropped: an asset holding "a" and "b" on two lines yields "ab".
			while ((line = br.readLine()) != null) {
				ret += line;
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing asset, gives null rather than partial text.
			ret = null;
		}
		return ret;
	}

	public static File writeBytes(byte[] data, String path) throws IOException {
		File file = null;
		OutputStream os = null;
		try {
			file = new File(path);
			os = new FileOutputStream(file);
			os.write(data);
			os.flush();
		} finally {
			if (os != null) {
				os.close();
			}
		}
		return file;
	}

}
