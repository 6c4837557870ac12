/*
 * Kills the current process when the exit broadcast arrives, but only if its extras pass two
 * checks. The verify token must match one rebuilt from the action, the current or previous minute
 * and the process list. That list must also be empty or name this process. onReceive runs both
 * checks, and isTokenValid calls buildToken once for each minute.
 */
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
  // previousMinute builds it for the minute before, to tolerate a minute boundary.
  private String buildToken(ArrayList<String> processNames, boolean previousMinute)
  {
    Time time = new Time();
    time.setToNow();
    if (previousMinute)
    {
      // When minute reaches -1, normalize carries it back into the hour before, so minute 0 of
      // hour 5 becomes minute 59 of hour 4.
      time.minute -= 1;
      time.normalize(true);
    }
    StringBuilder builder = new StringBuilder();
    builder.append(exitAction);
    // Time months are zero-based, hence the plus one. Values are joined with no padding or
    // separators, so the sender must build the string exactly the same way.
    builder.append(time.year).append(1 + time.month).append(time.monthDay);
    builder.append(time.hour);
    builder.append(time.minute);
    builder.append(processNames == null ? "null" : processNames.toString());
    // The outer hash covers the inner hash followed by the plain string.
    return MD5.toMD5(MD5.toMD5(builder.toString()) + builder.toString());
  }

  private boolean isTokenValid(String token, ArrayList<String> processNames)
  {
    // A null or empty token is rejected before any hashing. Checking the previous minute lets a
    // token made just before a minute change still pass.
    return (token != null) && (token.length() != 0) && ((token.equals(buildToken(processNames, false))) || (token.equals(buildToken(processNames, true))));
  }

  // An empty or missing list targets every process; otherwise only listed processes exit.
  private boolean shouldKillProcess(ArrayList<String> processNames, Context context)
  {
    if ((processNames == null) || (processNames.size() == 0))
      return true;
    for (int i = 0; i < processNames.size(); i++)
    {
      // Compares each entry with the name of the process hosting this receiver.
      if (MobileQQ.processName.equals(processNames.get(i)))
        return true;
    }
    return false;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (QLog.isColorLevel())
      QLog.d("QQExitReceiver", 2, "onReceive:" + action);
    // Any other action, or an intent with no extras, is ignored.
    if ((exitAction.equals(action)) && (intent.getExtras() != null))
    {
      ArrayList<String> processNames = intent.getExtras().getStringArrayList("procNameList");
      if ((isTokenValid(intent.getExtras().getString("verify"), processNames)) && (shouldKillProcess(processNames, context)))
      {
        if (QLog.isColorLevel())
          QLog.d("QQExitReceiver", 2, "onReceive, kill process");
        // Ends this process only, using its own pid.
        android.os.Process.killProcess(android.os.Process.myPid());
      }
    }
  }
}
