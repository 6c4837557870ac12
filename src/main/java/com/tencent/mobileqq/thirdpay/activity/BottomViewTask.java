/*
 * Runs on the UI thread and passes the bottom_views array read from the stored config into the
 * activity's BottomView.
 */
package com.tencent.mobileqq.thirdpay.activity;

import org.json.JSONArray;

class BottomViewTask implements Runnable{
	final BottomViewInitTask task;
	final JSONArray array;
	
	BottomViewTask(BottomViewInitTask task, JSONArray array){
		this.task = task;
		this.array = array;
	}

	@Override
	public void run() {
		task.activity.bottomView.setData(array);
	}
}
