/*
 * Downloads the brand picture for one pay type from img_url in the server config, but only when no
 * file exists at its path, so a cached picture is never refreshed here. A picture that decodes is
 * sent to the listener's onLoadPic. One that does not decode is deleted, so a later run fetches it
 * again.
 */
package com.tencent.mobileqq.thirdpay.jar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mobileqq.thirdpay.util.DownloadHelper;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

class PicDownloadTask implements Runnable{
	final JarManager manager;
	final String jsonInfo;
	final String key;
	final JarLoadListener listener;
	
	PicDownloadTask(JarManager manager, String jsonInfo, String key, JarLoadListener listener){
		this.manager = manager;
		this.jsonInfo = jsonInfo;
		this.key = key;
		this.listener = listener;
	}

	@Override
	public void run() {
		try{
			JSONObject jsonObj = new JSONObject(jsonInfo);
			JSONArray array = jsonObj.getJSONArray("resource");
			JSONObject detail = array.getJSONObject(0);
			JSONObject payInfo = detail.getJSONObject(key);
			String picPath = JarPaths.getPicPath(key);
			File picFile = new File(picPath);
			if(!picFile.exists()){
				boolean result = DownloadHelper.download(payInfo.getString("img_url"), new File(picPath));
				if(QLog.isColorLevel()){
					QLog.d("JarManager", 2, "download, result=" + result + ", " + payInfo.getString("img_url"));
				}
				
				if(result){
					Bitmap bitmap = BitmapFactory.decodeFile(picPath);
					if(bitmap != null){
						listener.onLoadPic(bitmap);
					}else{
						new File(picPath).delete();
					}
				}
			}
		}catch(Exception e){
			if(QLog.isColorLevel()){
				QLog.e("JarManager", 2, "", e);
			}
		}
	}
}
