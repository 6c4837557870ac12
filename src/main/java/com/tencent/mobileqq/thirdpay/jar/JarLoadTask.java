/*
 * Produces the IPay implementation for one pay type from a jar named in the server config. A local
 * jar whose md5 equals the config's md5 is loaded directly. Otherwise the jar is downloaded from
 * jar_url, checked again and loaded through JarManager.loadPay using cls_name. The listener's
 * onLoadFinish is always called once, with null on any failure.
 */
package com.tencent.mobileqq.thirdpay.jar;

import com.tencent.mobileqq.thirdpay.iface.IPay;
import com.tencent.mobileqq.thirdpay.util.DownloadHelper;
import com.tencent.mobileqq.thirdpay.util.FileDigestUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

class JarLoadTask implements Runnable{
	final JarManager manager;
	final String jsonInfo;
	final String key;
	final JarLoadListener listener;
	
	JarLoadTask(JarManager manager, String jsonInfo, String key, JarLoadListener listener){
		this.manager = manager;
		this.jsonInfo = jsonInfo;
		this.key = key;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		IPay pay = null;
		try{
			JSONObject jsonObj = new JSONObject(jsonInfo);
			JSONArray array = jsonObj.getJSONArray("resource");
			JSONObject detail = array.getJSONObject(0);
			JSONObject payInfo = detail.getJSONObject(key);
			String jarPath = JarPaths.getJarPath(manager.context, key);
			boolean result = false;
			
			if(QLog.isColorLevel()){
				QLog.d("JarManager", 2, "handleJarInfo, " + new File(jarPath).exists());
			}
			
			// The remote md5 is upper-cased and then compared case-sensitively with the value
			// FileDigestUtil returns.
			String remoteMd5 = payInfo.getString("md5").toUpperCase();
			if(new File(jarPath).exists()){
				// the local jar is reused only if its md5 matches the remote one
				String fileMd5 = FileDigestUtil.getFileMd5(jarPath);
				if(QLog.isColorLevel()){
					QLog.d("JarManager", 2, "remote md5:" + remoteMd5 + ", local md5:" + fileMd5);
				}
				
				if(remoteMd5.equals(fileMd5)){
					pay = manager.loadPay(jarPath, payInfo.getString("cls_name"));
				}else{
					result = DownloadHelper.download(payInfo.getString("jar_url"), new File(jarPath));
					if(QLog.isColorLevel()){
						QLog.d("JarManager", 2, "download, result=" + result + ", " + payInfo.getString("jar_url"));
					}
					
					if(result && md5Matches(jarPath, remoteMd5)){
						pay = manager.loadPay(jarPath, payInfo.getString("cls_name"));
					}
				}
			}else{
				result = DownloadHelper.download(payInfo.getString("jar_url"), new File(jarPath));
				if(result && md5Matches(jarPath, remoteMd5)){
					pay = manager.loadPay(jarPath, payInfo.getString("cls_name"));
				}
				
				if(QLog.isColorLevel()){
					QLog.d("JarManager", 2, "download, result=" + result + ", " + payInfo.getString("jar_url"));
				}
			}
		}catch(Exception e){
			if(QLog.isColorLevel()){
				QLog.e("JarManager", 2, "", e);
			}
		}
		
		listener.onLoadFinish(pay);
	}
	
	/**
	 * Returns true when the file's md5 equals remoteMd5. On a mismatch it deletes the file, so a
	 * bad download is never reused and the next run downloads again.
	 */
	private boolean md5Matches(String jarPath, String remoteMd5){
		String fileMd5 = FileDigestUtil.getFileMd5(jarPath);
		if(QLog.isColorLevel()){
			QLog.d("JarManager", 2, "downloaded md5:" + fileMd5 + ", remote md5:" + remoteMd5);
		}
		if(remoteMd5.equals(fileMd5)){
			return true;
		}
		new File(jarPath).delete();
		return false;
	}
}
