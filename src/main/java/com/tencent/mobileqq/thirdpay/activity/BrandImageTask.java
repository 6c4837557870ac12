/*
 * Runs on the UI thread and shows the cached brand picture decoded by BottomViewInitTask in
 * pay_brand_image. The bitmap is never null here, because the caller checks it first.
 */
package com.tencent.mobileqq.thirdpay.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.mobileqq.nfc.payplugin.R;

class BrandImageTask implements Runnable{
	final BottomViewInitTask task;
	final Bitmap bitmap;
	
	BrandImageTask(BottomViewInitTask task, Bitmap bitmap){
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		((ImageView)task.activity.findViewById(R.id.pay_brand_image)).setImageBitmap(bitmap);
	}
}
