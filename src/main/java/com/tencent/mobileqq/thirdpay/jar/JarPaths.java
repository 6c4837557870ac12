/*
 * Static helpers that build the locations of a pay channel's picture and jar, of the stored JSON
 * config, and of two private app directories, each keyed by the given string.
 */
package com.tencent.mobileqq.thirdpay.jar;

import android.content.Context;

import com.tencent.mobileqq.thirdpay.PayPaths;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class JarPaths {
	public static String getPicPath(String key){
		// The key is appended directly after PayPaths.picDir, with no separator added.
		return PayPaths.picDir + key + ".png";
	}
	
	public static String getJarPath(Context context, String key){
		return new File(context.getFilesDir(), key + ".jar").getAbsolutePath();
	}
	
	public static void saveConfig(Context context, String json){
		// Each call overwrites the previous config; a failed write is logged only at colour level,
		// and the caller is never told.
		try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), "nfc_jar_config.json"))) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			if(QLog.isColorLevel()){
				QLog.e("JarManager", 2, "", e);
			}
		}
	}
	
	public static String getOptimizedDir(Context context){
		return context.getDir("nfc_dex", Context.MODE_PRIVATE).getAbsolutePath();
	}
	
	public static String getLibraryDir(Context context){
		return context.getDir("nfc_lib", Context.MODE_PRIVATE).getAbsolutePath();
	}
}
