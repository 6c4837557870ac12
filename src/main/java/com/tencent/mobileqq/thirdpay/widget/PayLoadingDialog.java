/*
 * Builds a non-cancelable loading dialog with no title bar, full window width and a transparent
 * background. It shows a pointer image that slides horizontally across the dialog on an endless
 * loop.
 */
package com.tencent.mobileqq.thirdpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.tencent.mobileqq.nfc.payplugin.R;

public class PayLoadingDialog extends Dialog {
    public PayLoadingDialog(Context context) {
        // A theme of 0 makes Dialog use the default dialog theme from the context.
        this(context, 0);
    }

    public PayLoadingDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected void initView(Context context) {
        // requestWindowFeature must run before setContentView, because the window features are
        // fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qvip_pay_loading_dialog);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView loadingPointer = findViewById(R.id.qvip_pay_loading_dialog_loading_pointer);
        // X moves from one pointer-width to the left of its position to one parent-width to the
        // right, and Y stays fixed. For a 40px pointer in a 300px parent, the offset goes from -40
        // to +300 every 3000 ms and then restarts.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        loadingPointer.startAnimation(animation);
        setCancelable(false);
    }
}
