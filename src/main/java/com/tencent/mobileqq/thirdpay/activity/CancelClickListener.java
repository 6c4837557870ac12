/*
 * Closes the payment screen from the error dialog's cancel button. It returns result code 2 with a
 * "traces" extra, unlike the RESULT_CANCELED that onBackPressed returns.
 */
package com.tencent.mobileqq.thirdpay.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener{
	final PayBusCardActivity activity;
	
	CancelClickListener(PayBusCardActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("traces", "sdk.buscard.show|sdk.buscard.fail");
		activity.setResult(2, intent);
		activity.finish();
	}
}
