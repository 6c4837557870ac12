/*
 * Describes a pay-order request: a required int subCmd under tag 0, then optional channel, channel
 * sub id and order id strings under tags 1 to 3. Only subCmd is always written, and null strings
 * are left out of the output. Only the tag numbers tie a value to its field, so readFrom and
 * writeTo must change together.
 */
package CardPay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReqPayOrder extends JceStruct
{
  public int subCmd = 0;
  public String payChannel = "";
  public String payChannelSubId = "";
  public String orderId = "";

  public ReqPayOrder()
  {
  }

  public ReqPayOrder(int subCmd, String payChannel, String payChannelSubId, String orderId)
  {
    this.subCmd = subCmd;
    this.payChannel = payChannel;
    this.payChannelSubId = payChannelSubId;
    this.orderId = orderId;
  }

  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.subCmd = paramJceInputStream.read(this.subCmd, 0, true);
    this.payChannel = paramJceInputStream.readString(1, false);
    this.payChannelSubId = paramJceInputStream.readString(2, false);
    this.orderId = paramJceInputStream.readString(3, false);
  }

  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.subCmd, 0);
    if (this.payChannel != null)
      paramJceOutputStream.write(this.payChannel, 1);
    if (this.payChannelSubId != null)
      paramJceOutputStream.write(this.payChannelSubId, 2);
    if (this.orderId != null)
      paramJceOutputStream.write(this.orderId, 3);
  }
}
