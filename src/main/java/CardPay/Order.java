/*
 * Holds an order: an id and an amount under required tags 0 and 1, then PayUnit, PayInfo, Time and
 * QQuin under optional tags 2 to 5. writeTo writes every field except a null PayInfo. readFrom
 * throws only when tag 0 or 1 is absent.
 */
package CardPay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Order extends JceStruct
{
  public String OrderId = "";
  public int PayAmt = 0;
  public int PayUnit = 0;
  public String PayInfo = "";
  public long Time = 0L;
  public long QQuin = 0L;

  public Order()
  {
  }

  public Order(String orderId, int payAmt, int payUnit, String payInfo, long time, long qqUin)
  {
    this.OrderId = orderId;
    this.PayAmt = payAmt;
    this.PayUnit = payUnit;
    this.PayInfo = payInfo;
    this.Time = time;
    this.QQuin = qqUin;
  }

  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.OrderId = paramJceInputStream.readString(0, true);
    // Each numeric read takes the field's current value as the fallback for an absent optional
    // tag, so a fresh Order keeps 0 there.
    this.PayAmt = paramJceInputStream.read(this.PayAmt, 1, true);
    this.PayUnit = paramJceInputStream.read(this.PayUnit, 2, false);
    this.PayInfo = paramJceInputStream.readString(3, false);
    this.Time = paramJceInputStream.read(this.Time, 4, false);
    this.QQuin = paramJceInputStream.read(this.QQuin, 5, false);
  }

  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.OrderId, 0);
    paramJceOutputStream.write(this.PayAmt, 1);
    paramJceOutputStream.write(this.PayUnit, 2);
    if (this.PayInfo != null)
      paramJceOutputStream.write(this.PayInfo, 3);
    paramJceOutputStream.write(this.Time, 4);
    paramJceOutputStream.write(this.QQuin, 5);
  }
}
