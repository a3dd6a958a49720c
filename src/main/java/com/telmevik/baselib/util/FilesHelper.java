package com.telmevik.baselib.util;

import android.os.Environment;

import java.io.File;

public class FilesHelper {
	private static final String PIC_DIR = "ZenneNor/pic/";

	/**
	 * 图片目录，不存在时创建，以"/"结尾
	 */
	public static String getPicDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), PIC_DIR);
		if (!dir.exists())
			dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}

	/**
	 * 删除文件，目录连同其内容一起删除
	 */
	public static void delete(File file) {
		if (file == null || !file.exists())
			return;
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		file.delete();
	}
}
