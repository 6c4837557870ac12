/*
 * Keeps the stored config file in step with the config fetched from the server for one pay type.
 * With no stored config, it saves the remote one and reports its bottom_views through the
 * listener, since BottomViewInitTask found nothing to show. With a stored config, it replaces the
 * file only when the remote version is higher, and does not notify.
 */
package com.tencent.mobileqq.thirdpay.jar;

import android.text.TextUtils;

import com.tencent.mobileqq.thirdpay.util.FileDigestUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigCheckTask implements Runnable{
	final JarManager manager;
	final String jsonInfo;
	final String key;
	final JarLoadListener listener;
	
	ConfigCheckTask(JarManager manager, String jsonInfo, String key, JarLoadListener listener){
		this.manager = manager;
		this.jsonInfo = jsonInfo;
		this.key = key;
		this.listener = listener;
	}

	@Override
	public void run() {
		File file = new File(manager.context.getFilesDir(), "nfc_jar_config.json");
		String local = FileDigestUtil.readFileToString(file);
		
		if(QLog.isColorLevel()){
			QLog.d("JarManager", 2, "handleJarInfo, local=" + local);
		}
		
		try {
			if(!TextUtils.isEmpty(local)){
				JSONObject localObj = new JSONObject(local);
				JSONArray localList = localObj.getJSONArray("resource");
				JSONObject localDetail = localList.getJSONObject(0);
				
				JSONObject remoteObj = new JSONObject(jsonInfo);
				JSONArray remoteList = remoteObj.getJSONArray("resource");
				JSONObject remoteDetail = remoteList.getJSONObject(0);
				
				// only a newer remote config replaces the stored one
				int localVersion = localDetail.getJSONObject(key).getInt("version");
				int remoteVersion = remoteDetail.getJSONObject(key).getInt("version");
				// Example: a stored version of 3 and a remote version of 4 saves the file, while a
				// remote 3 or lower keeps it. A key missing on either side throws JSONException
				// and nothing is saved.
				if(remoteVersion > localVersion){
					JarPaths.saveConfig(manager.context, jsonInfo);
				}
			}else{
				JarPaths.saveConfig(manager.context, jsonInfo);
				
				JSONObject remoteObj = new JSONObject(jsonInfo);
				JSONArray remoteList = remoteObj.getJSONArray("resource");
				JSONObject remoteDetail = remoteList.getJSONObject(0);
				JSONArray bottomViews = remoteDetail.getJSONObject(key).getJSONArray("bottom_views");
				// This runs on a worker thread, so the listener must move any view work to the UI
				// thread.
				listener.onLoadBottomView(bottomViews);
			}
		} catch (JSONException e) {
			if (QLog.isColorLevel()) {
				QLog.e("JarManager", 2, "", e);
			}
		}
	}
}
