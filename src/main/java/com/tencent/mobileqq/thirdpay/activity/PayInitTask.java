/*
 * Runs on the UI thread when the jar load ends, storing a non-null IPay in the activity and
 * calling initPay. A null result leaves the waiting view shown.
 */
package com.tencent.mobileqq.thirdpay.activity;

import com.tencent.mobileqq.thirdpay.iface.IPay;

class PayInitTask implements Runnable{
	final PayBusCardActivity activity;
	final IPay pay;
	
	PayInitTask(PayBusCardActivity activity, IPay pay){
		this.activity = activity;
		this.pay = pay;
	}

	@Override
	public void run() {
		if (pay != null) {
			activity.pay = pay;
			activity.initPay();
		}
	}
}
