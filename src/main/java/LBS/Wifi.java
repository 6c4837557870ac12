/*
 * Holds one Wi-Fi reading, a MAC value and a signal strength, as a Jce struct whose readFrom and
 * writeTo use tags 0 and 1.
 */
package LBS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Wifi extends JceStruct
{
  public long lMac = -1L;
  public short shRssi = 0;

  public Wifi()
  {
  }

  public Wifi(long lMac, short shRssi)
  {
    this.lMac = lMac;
    this.shRssi = shRssi;
  }

  public void readFrom(JceInputStream paramJceInputStream)
  {
    // Tag 0 is required. A missing tag 1 keeps the current shRssi, because that value is passed in
    // as the default.
    this.lMac = paramJceInputStream.read(this.lMac, 0, true);
    this.shRssi = paramJceInputStream.read(this.shRssi, 1, false);
  }

  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.lMac, 0);
    paramJceOutputStream.write(this.shRssi, 1);
  }
}
