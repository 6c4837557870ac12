package com.tencent.mobileqq.thirdpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import mqq.app.MobileQQ;

public class QQExitReceiver extends BroadcastReceiver
{
  public static String exitAction = "com.tencent.process.exit";

  // Token derived from the action, the current time (to the minute) and the process list;
  // paramBoolean uses the previous minute to tolerate a minute boundary.
  private String buildToken(ArrayList<String> paramArrayList, boolean paramBoolean)
  {
    Time localTime = new Time();
    localTime.setToNow();
    if (paramBoolean)
    {
      localTime.minute -= 1;
      localTime.normalize(true);
    }
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(exitAction);
    localStringBuilder.append(localTime.year).append(1 + localTime.month).append(localTime.monthDay);
    localStringBuilder.append(localTime.hour);
    localStringBuilder.append(localTime.minute);
    localStringBuilder.append(paramArrayList == null ? "null" : paramArrayList.toString());
    return MD5.toMD5(MD5.toMD5(localStringBuilder.toString()) + localStringBuilder.toString());
  }

  private boolean isTokenValid(String paramString, ArrayList<String> paramArrayList)
  {
    return (paramString != null) && (paramString.length() != 0) && ((paramString.equals(buildToken(paramArrayList, false))) || (paramString.equals(buildToken(paramArrayList, true))));
  }

  // An empty or missing list targets every process; otherwise only listed processes exit.
  private boolean shouldKillProcess(ArrayList<String> paramArrayList, Context paramContext)
  {
    if ((paramArrayList == null) || (paramArrayList.size() == 0))
      return true;
    for (int j = 0; j < paramArrayList.size(); j++)
    {
      if (MobileQQ.processName.equals(paramArrayList.get(j)))
        return true;
    }
    return false;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    if (QLog.isColorLevel())
      QLog.d("QQExitReceiver", 2, "onReceive:" + str);
    if ((exitAction.equals(str)) && (paramIntent.getExtras() != null))
    {
      ArrayList<String> localArrayList = paramIntent.getExtras().getStringArrayList("procNameList");
      if ((isTokenValid(paramIntent.getExtras().getString("verify"), localArrayList)) && (shouldKillProcess(localArrayList, paramContext)))
      {
        if (QLog.isColorLevel())
          QLog.d("QQExitReceiver", 2, "onReceive, kill process");
        android.os.Process.killProcess(android.os.Process.myPid());
      }
    }
  }
}
