/*
 * Runs on the UI thread and shows a newly downloaded brand picture in pay_brand_image. A null
 * bitmap is ignored, which keeps any picture BottomViewInitTask already set.
 */
package com.tencent.mobileqq.thirdpay.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.mobileqq.nfc.payplugin.R;

class BrandImageUpdateTask implements Runnable{
	final PayBusCardActivity activity;
	final Bitmap bitmap;
	
	BrandImageUpdateTask(PayBusCardActivity activity, Bitmap bitmap){
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if(bitmap != null){
			((ImageView)activity.findViewById(R.id.pay_brand_image)).setImageBitmap(bitmap);
		}
	}
}
