/*
 * Plugin runtime for the payment plugin. It runs background tasks on a pool of three threads that
 * is created on first use. From onCreate until onDestroy it keeps a QQExitReceiver registered on
 * the application, so the exit broadcast can end this process.
 */
package com.tencent.mobileqq.thirdpay;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThirdPayInterface extends PluginRuntime
{
  public static final String Tag = "ThirdPayInterface";
  /**
   * Created on the first execute and shut down in onDestroy. Tasks must therefore be submitted
   * before onDestroy, since a shut-down pool rejects new work.
   */
  private ExecutorService executor;
  QQExitReceiver exitReceiver = new QQExitReceiver();

  public void execute(Runnable task)
  {
    if (this.executor == null)
      this.executor = Executors.newFixedThreadPool(3);
    this.executor.execute(task);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (QLog.isColorLevel())
      QLog.d(Tag, 2, "ThirdPayInterface onCreate");
    IntentFilter exitFilter = new IntentFilter(QQExitReceiver.exitAction);
    // Not exported, so only the host's own processes can send the exit broadcast (Android 13 and later).
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
      getApplication().registerReceiver(this.exitReceiver, exitFilter, Context.RECEIVER_NOT_EXPORTED);
    else
      getApplication().registerReceiver(this.exitReceiver, exitFilter);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (QLog.isColorLevel())
      QLog.d(Tag, 2, "ThirdPayInterface onDestroy");
    // The executor may never have been created if execute was never called. shutdown lets queued
    // tasks finish but accepts no new ones.
    if (this.executor != null)
      this.executor.shutdown();
    // Pairs with the registration in onCreate. Android throws IllegalArgumentException if the
    // receiver is not registered.
    getApplication().unregisterReceiver(this.exitReceiver);
  }
}
