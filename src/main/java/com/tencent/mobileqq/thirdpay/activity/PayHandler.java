/*
 * Receives messages from the loaded IPay, which gets this handler in initPay, and maps them onto
 * the activity. Pay_Process shows the loading dialog, and Pay_Result passes msg.obj, a result
 * string, to onPayResult.
 */
package com.tencent.mobileqq.thirdpay.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.qphone.base.util.QLog;

class PayHandler extends Handler{
	final PayBusCardActivity activity;
	
	PayHandler(PayBusCardActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (QLog.isColorLevel()) {
			QLog.d(PayBusCardActivity.Tag, 2, "handleMessage, what=" + msg.what);
		}
		switch (msg.what) {
		case PayBusCardActivity.Pay_Process: {
			activity.showLoading();
		}
			break;
			
		case PayBusCardActivity.Pay_Result: {
			activity.onPayResult((String)msg.obj);
		}
			break;

		default:
			break;
		}
	}
}
