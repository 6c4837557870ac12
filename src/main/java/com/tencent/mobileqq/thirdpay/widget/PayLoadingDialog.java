package com.tencent.mobileqq.thirdpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.tencent.mobileqq.nfc.payplugin.R;

public class PayLoadingDialog extends Dialog {
    public PayLoadingDialog(Context context) {
        this(context, 0);
    }

    public PayLoadingDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected void initView(Context context) {
        // No-title must be requested before setContentView or the window throws.
        requestWindowFeature(1);
        setContentView(R.layout.qvip_pay_loading_dialog);
        getWindow().setLayout(-1, -2);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ImageView loadingPointer = (ImageView) findViewById(R.id.qvip_pay_loading_dialog_loading_pointer);
        // Slides the pointer from one own-width left to one parent-width right every 3 seconds,
        // repeating forever.
        TranslateAnimation animation = new TranslateAnimation(1, -1.0f, 2, 1.0f, 1, 0.0f, 1, 0.0f);
        animation.setDuration(3000);
        animation.setRepeatCount(-1);
        loadingPointer.startAnimation(animation);
        setCancelable(false);
    }
}
