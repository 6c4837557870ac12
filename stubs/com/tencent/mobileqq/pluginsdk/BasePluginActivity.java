// Stand-in for the host's plug-in SDK: the activity base class of a plug-in's screens.
package com.tencent.mobileqq.pluginsdk;

import android.app.Activity;

public class BasePluginActivity extends Activity
{
  public PluginRuntime getAppRuntime()
  {
    return PluginRuntime.getRuntime();
  }
}
