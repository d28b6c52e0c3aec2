/*
 * Packs a file or a whole directory tree into a zip archive named after the source and placed
 * beside it. zipFile opens the archive stream and hands it to addToZip. addToZip recurses through
 * directories and writes one entry per regular file. Closing the archive stream in zipFile's
 * finally block completes the archive.
 */
package com.iflytek.crashcollect.compress;

import com.iflytek.crashcollect.util.file.FileUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	/**
	 * 压缩文件成压缩包
	 * 
	 * @param sourcePath 压缩的源文件
	 * @return 返回值为压缩之后文件,源文件不存在时为null
	 */
	public static File zipFile(String sourcePath) {
		File zipFile = null;
		File file = new File(sourcePath);

		if (file.exists()) {

			String zipName = file.getName() + ".zip";
			zipFile = new File(file.getParent(), zipName);
			if (zipFile.exists()) {
				zipFile.delete();
			}

			FileOutputStream fos = null;
			ZipOutputStream zos = null;
			try {
				fos = new FileOutputStream(zipFile);
				zos = new ZipOutputStream(new BufferedOutputStream(fos));
				// Entry names start with "/", so a directory "logs" holding "a.txt" is stored as
				// "/logs/a.txt".
				addToZip("/", file, zos);

				return zipFile;
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			} finally {

				FileUtils2.closeQuietly(zos);
				FileUtils2.closeQuietly(fos);
			}

		} else {
			return zipFile;
		}
	}

	private static void addToZip(String path, File srcFile, ZipOutputStream zos)
			throws IOException {

		path = path + srcFile.getName();
		// Directories add no entry of their own, so an empty directory leaves nothing in the
		// archive.
		if (srcFile.isDirectory()) {
			File[] fileList = srcFile.listFiles();
			for (File file : fileList) {
				addToZip(path + "/", file, zos);
			}
		} else {
			byte[] buf = new byte[10240];
			int len;
			BufferedInputStream in = null;
			FileInputStream is = null;
			try {
				is = new FileInputStream(srcFile);
				in = new BufferedInputStream(is, buf.length);
				zos.putNextEntry(new ZipEntry(path));
				while ((len = in.read(buf, 0, buf.length)) != -1) {
					zos.write(buf, 0, len);
				}
				zos.closeEntry();
			} finally {

				FileUtils2.closeQuietly(in);
				FileUtils2.closeQuietly(is);

			}
		}
	}
}
