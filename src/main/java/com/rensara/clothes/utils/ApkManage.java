/*
 * Helps with recommended apps: boolApp checks whether a package is installed, startAPP launches
 * it, and LoadApk downloads a package file on a worker thread and then opens the system installer
 * on the main thread. One shared instance comes from getApkManage.
 */
package com.rensara.clothes.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 推荐应用：判断是否已安装、启动、下载并交给安装程序
 */
public class ApkManage {
	private static ApkManage mApkManage;
	/**
	 * Bound to the main looper, so posts from the download thread run on the main thread whatever
	 * thread created this object.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public static ApkManage getApkManage() {
		if (mApkManage == null) {
			mApkManage = new ApkManage();
		}
		return mApkManage;
	}

	/**
	 * 应用是否已安装
	 */
	public boolean boolApp(Context context, String packageName) {
		// getPackageInfo throws NameNotFoundException for an unknown package, which is read as not
		// installed.
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void startAPP(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				packageName);
		// A package without a launcher activity gives null, and then nothing is started.
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * 在后台线程下载安装包到应用自己的目录，然后打开安装界面
	 */
	public void LoadApk(final Context context, final String url) {
		File dir = context.getExternalFilesDir(null);
		// getExternalFilesDir gives null when shared storage is unavailable, so the app's internal
		// files directory is used instead.
		if (dir == null) {
			dir = context.getFilesDir();
		}
		// Named after the URL's last path segment, so a URL ending in /x/app.apk saves app.apk; a
		// URL without a path gives null and the File constructor throws here, on the caller's
		// thread.
		final File file = new File(dir, Uri.parse(url).getLastPathSegment());
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url)
							.openConnection();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buf = new byte[4096];
					int len;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
					}
					fos.close();
					is.close();
					conn.disconnect();
				} catch (Exception e) {
					// On any failure the installer is not opened; the error is only printed.
					e.printStackTrace();
					return;
				}
				handler.post(new Runnable() {
					public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file),
								"application/vnd.android.package-archive");
						// NEW_TASK lets the installer start from a context that is not an
						// activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
			}
		}.start();
	}
}
