/*
 * Describes a pay channel as four strings under wire tags 0 to 3, all optional on both sides.
 * writeTo leaves out any null field, and readFrom marks none as required, so a peer that sends
 * fewer fields still decodes. Only the tag numbers link each value to its field, so the tags in
 * readFrom and writeTo must stay paired and must change together.
 */
package CardPay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Channel extends JceStruct
{
  public String channelName = "";
  public String payChannel = "";
  public String payChannelSubId = "";
  public String paySubType = "";

  public Channel()
  {
  }

  public Channel(String channelName, String payChannel, String payChannelSubId, String paySubType)
  {
    this.channelName = channelName;
    this.payChannel = payChannel;
    this.payChannelSubId = payChannelSubId;
    this.paySubType = paySubType;
  }

  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.channelName = paramJceInputStream.readString(0, false);
    this.payChannel = paramJceInputStream.readString(1, false);
    this.payChannelSubId = paramJceInputStream.readString(2, false);
    this.paySubType = paramJceInputStream.readString(3, false);
  }

  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    if (this.channelName != null)
      paramJceOutputStream.write(this.channelName, 0);
    if (this.payChannel != null)
      paramJceOutputStream.write(this.payChannel, 1);
    if (this.payChannelSubId != null)
      paramJceOutputStream.write(this.payChannelSubId, 2);
    if (this.paySubType != null)
      paramJceOutputStream.write(this.paySubType, 3);
  }
}
