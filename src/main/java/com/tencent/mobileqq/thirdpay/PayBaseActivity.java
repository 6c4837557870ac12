/*
 * Base for payment plugin activities. On creation it casts the plugin runtime to ThirdPayInterface
 * so subclasses can use payInterface.
 */
package com.tencent.mobileqq.thirdpay;

import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.BasePluginActivity;

public abstract class PayBaseActivity extends BasePluginActivity
{
  protected ThirdPayInterface payInterface;

  public boolean IIsWrapContent()
  {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // This cast fails with ClassCastException unless the runtime is a ThirdPayInterface.
    this.payInterface = (ThirdPayInterface) getAppRuntime();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
}
