// Stand-in for the third-party pay SDK that the config's cls_name names, and for the bus card it
// reads (a device): the host delivers the card as the extra "cardBalance" (fen) of an intent; an
// intent without it is a card that could not be read. Messages are the SDK's own, in Chinese:
// 支付成功，余额 = paid, balance; 余额不足 = balance too low; 读卡失败 = card not read.
package sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mobileqq.thirdpay.iface.IPay;

public class BusCardPay implements IPay
{
  // The what codes of the pay screen's handler.
  private static final int PAY_RESULT = 0;
  private static final int PAY_PROCESS = 1;

  public Activity activity;
  public Handler handler;
  public Bundle bundle;

  @Override
  public void init(Activity activity, Handler handler, Bundle bundle)
  {
    this.activity = activity;
    this.handler = handler;
    this.bundle = bundle;
  }

  @Override
  public void pay(Intent intent)
  {
    this.handler.obtainMessage(PAY_PROCESS).sendToTarget();
    int amount = this.bundle.getInt(Key_Pay_Amt);
    int balance = intent.getIntExtra("cardBalance", -1);
    String result;
    if (balance < 0)
      result = "responseCode=8001&responseMsg=读卡失败";
    else if (balance < amount)
      result = "responseCode=8002&responseMsg=余额不足";
    else
      result = "responseCode=9000&responseMsg=支付成功，余额" + String.format("%.2f", (balance - amount) / 100.0);
    this.handler.obtainMessage(PAY_RESULT, result).sendToTarget();
  }
}
