// Stand-in for the wwcd downloader (com.wwcd.util.FileDownloader): an HTTP GET saved to a file.
package com.wwcd.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileDownloader {
	/**
	 * Fetches url into the file at path (its folder is created). Returns false on any failure and
	 * then leaves no file at path. The flag of the original API is not used here.
	 */
	public static boolean download(String url, String path, boolean flag) {
		File file = new File(path);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode());
			File dir = file.getParentFile();
			if (dir != null)
				dir.mkdirs();
			try (InputStream in = conn.getInputStream()) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return true;
		} catch (Exception e) {
			file.delete();
			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
