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

  public ReqPayOrder(int paramInt, String paramString1, String paramString2, String paramString3)
  {
    this.subCmd = paramInt;
    this.payChannel = paramString1;
    this.payChannelSubId = paramString2;
    this.orderId = paramString3;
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
