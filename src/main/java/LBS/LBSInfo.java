/*
 * An empty struct: writeTo emits nothing and readFrom consumes nothing, so only the bare instance
 * round-trips.
 */
package LBS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LBSInfo extends JceStruct
{
  public LBSInfo()
  {
  }

  public void readFrom(JceInputStream paramJceInputStream)
  {
  }

  public void writeTo(JceOutputStream paramJceOutputStream)
  {
  }
}
