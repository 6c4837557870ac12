/*
 * Runs on the UI thread and gives the activity's BottomView the array that onLoadBottomView
 * delivers from a newly saved remote config.
 */
package com.tencent.mobileqq.thirdpay.activity;

import org.json.JSONArray;

class BottomViewUpdateTask implements Runnable{
	final PayBusCardActivity activity;
	final JSONArray array;
	
	BottomViewUpdateTask(PayBusCardActivity activity, JSONArray array){
		this.activity = activity;
		this.array = array;
	}

	@Override
	public void run() {
		activity.bottomView.setData(array);
	}
}
