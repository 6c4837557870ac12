/*
 * Runs off the UI thread and fills the payment screen from what earlier sessions stored on disk.
 * It decodes the cached brand picture for the channel's paySubType and reads the saved config
 * file. Each result goes to a small task posted with runOnUiThread, so views are only touched on
 * the UI thread.
 */
package com.tencent.mobileqq.thirdpay.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mobileqq.thirdpay.jar.JarPaths;
import com.tencent.mobileqq.thirdpay.util.FileDigestUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BottomViewInitTask implements Runnable{
	final PayBusCardActivity activity;
	
	BottomViewInitTask(PayBusCardActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		String picPath = JarPaths.getPicPath(activity.channel.paySubType);
		File picFile = new File(picPath);
		if(picFile.exists()){
			Bitmap pic = BitmapFactory.decodeFile(picPath);
			if(pic != null){
				activity.runOnUiThread(new BrandImageTask(this, pic));
			}else{
				new File(picPath).delete();
			}
		}
		
		
		File file = new File(activity.getFilesDir(), "nfc_jar_config.json");
		String local = FileDigestUtil.readFileToString(file);
		
		if(QLog.isColorLevel()){
			QLog.d(PayBusCardActivity.Tag, 2, "init bottom views, json=" + local);
		}
		
		try {
			// Only resource[0].<paySubType>.bottom_views is read. A missing key throws
			// JSONException and leaves the bottom view without data.
			if(!TextUtils.isEmpty(local)){
				JSONObject localObj = new JSONObject(local);
				JSONArray localList = localObj.getJSONArray("resource");
				JSONObject localDetail = localList.getJSONObject(0);
				JSONArray bottomViews = localDetail.getJSONObject(activity.channel.paySubType).getJSONArray("bottom_views");
				activity.runOnUiThread(new BottomViewTask(this, bottomViews));
			}
		} catch (JSONException e) {
			if (QLog.isColorLevel()) {
				QLog.e(PayBusCardActivity.Tag, 2, "", e);
			}
		}
	}
}
