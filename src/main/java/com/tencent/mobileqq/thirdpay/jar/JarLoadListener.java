/*
 * Callbacks run on JarManager's worker threads, so implementers such as the activity post any view
 * work to the UI thread.
 */
package com.tencent.mobileqq.thirdpay.jar;

import android.graphics.Bitmap;

import com.tencent.mobileqq.thirdpay.iface.IPay;

import org.json.JSONArray;

public interface JarLoadListener {
	void onLoadFinish(IPay pay);
	
	void onLoadBottomView(JSONArray bottomViews);
	
	void onLoadPic(Bitmap bitmap);
}
