// Stand-in for the host's plug-in SDK: the runtime that the host creates for a plug-in, and the
// host's network service behind startServlet (the servers it reaches are server.SsoServer).
package com.tencent.mobileqq.pluginsdk;

import android.app.Application;
import android.os.Bundle;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.QLog;

import mqq.app.MSFServlet;
import mqq.app.NewIntent;
import mqq.app.Packet;
import server.SsoServer;

public class PluginRuntime
{
  private static PluginRuntime runtime;
  private Application application;

  public static PluginRuntime getRuntime()
  {
    return runtime;
  }

  // The host hands in its application before onCreate.
  public void setApplication(Application application)
  {
    this.application = application;
  }

  public Application getApplication()
  {
    return this.application;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    runtime = this;
  }

  protected void onDestroy()
  {
    runtime = null;
  }

  // Sends the servlet's request packet, as bytes, to the server of its SSO command, and hands
  // the answer's bytes back to the servlet.
  public void startServlet(NewIntent intent)
  {
    try
    {
      MSFServlet servlet = intent.getServletClass().getDeclaredConstructor().newInstance();
      Packet packet = new Packet();
      servlet.onSend(intent, packet);
      servlet.onReceive(intent, new FromServiceMsg(SsoServer.answer(packet.getSSOCommand(), packet.encode())));
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public void reportClickEvent(String tag, String mainAction, String toUin, String subAction, String actionName,
      int fromType, int result, String r2, String r3, String r4, String r5)
  {
    QLog.d("PluginRuntime", 2, "reportClickEvent " + tag + "," + mainAction + "," + subAction + "," + actionName);
  }
}
