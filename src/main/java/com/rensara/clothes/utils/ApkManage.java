package com.rensara.clothes.utils;

import android.content.Context;

/** SKELETON */
public class ApkManage {
	public static ApkManage getApkManage() { return new ApkManage(); }
	public boolean boolApp(Context c, String p) { return false; }
	public void startAPP(Context c, String p) { }
	public void LoadApk(Context c, String u) { }
}
