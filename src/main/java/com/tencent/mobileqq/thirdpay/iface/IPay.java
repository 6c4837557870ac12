/*
 * Defines the payment contract: an implementer is initialised with an activity, handler and
 * bundle, then given an intent to pay, with four shared key names.
 */
package com.tencent.mobileqq.thirdpay.iface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public interface IPay {
    static final String Key_Order_ID = "orderId";
    static final String Key_Pay_Amt = "txnAmt";
    static final String Key_Time = "time";
    static final String Key_Uin = "uin";

    void init(Activity activity, Handler handler, Bundle bundle);

    void pay(Intent intent);
}
