/*
 * Builds directory path constants under external storage, each nested in the one before: app, then
 * nfc, then pic. Every path ends with a slash.
 */
package com.tencent.mobileqq.thirdpay;

import android.os.Environment;

public class PayPaths
{
  public static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
  public static final String appDir = storageRoot + "/Tencent/MobileQQ/";
  public static final String nfcDir = appDir + "nfc/";
  public static final String picDir = nfcDir + "pic/";
}
