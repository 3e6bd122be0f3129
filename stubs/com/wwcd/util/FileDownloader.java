// Stand-in for the wwcd downloader (com.wwcd.util.FileDownloader): an HTTP GET saved to a file.
package com.wwcd.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
	/**
	 * Fetches url into the file at path (its folder is created). Returns false on any failure and
	 * then leaves no partial file. The flag of the original API is not used here.
	 */
	public static boolean download(String url, String path, boolean flag) {
		File file = new File(path);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			File dir = file.getParentFile();
			if (dir != null)
				dir.mkdirs();
			InputStream in = conn.getInputStream();
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0)
						out.write(buf, 0, n);
				} finally {
					out.close();
				}
			} finally {
				in.close();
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
