// Stand-in for the host's servlet base: builds a request packet and reads the answer.
package mqq.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qphone.base.remote.FromServiceMsg;

public abstract class MSFServlet
{
  public abstract void onReceive(Intent request, FromServiceMsg response);

  public abstract void onSend(Intent request, Packet packet);

  // Delivers the result to the request's observer on the main thread.
  public void notifyObserver(Intent request, int type, boolean isSuccess, Bundle data, Class<?> observerClass)
  {
    NewIntent intent = (NewIntent)request;
    new Handler(Looper.getMainLooper()).post(() -> intent.getObserver().onReceive(type, isSuccess, data));
  }
}
