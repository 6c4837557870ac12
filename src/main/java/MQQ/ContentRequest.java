/*
 * Request struct carrying an id, an optional LBSInfo and a version string under Jce tags 0 to 2.
 * When reading, only the id is required, and writeTo skips whichever optional fields are null.
 */
package MQQ;

import LBS.LBSInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ContentRequest extends JceStruct
{
  /**
   * Shared template passed to the reader for tag 1. It is created on the first readFrom of any
   * instance and reused by all instances afterwards.
   */
  static LBSInfo cache_lbsInfo;
  public long id = 0L;
  public LBSInfo lbsInfo = null;
  public String version = "";

  public ContentRequest()
  {
  }

  public ContentRequest(long id, LBSInfo lbsInfo, String version)
  {
    this.id = id;
    this.lbsInfo = lbsInfo;
    this.version = version;
  }

  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.id = paramJceInputStream.read(this.id, 0, true);
    if (cache_lbsInfo == null)
      cache_lbsInfo = new LBSInfo();
    // If tag 1 is absent, the reader falls back to the template.
    this.lbsInfo = ((LBSInfo)paramJceInputStream.read(cache_lbsInfo, 1, false));
    this.version = paramJceInputStream.readString(2, false);
  }

  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.id, 0);
    // A null field is left out of the stream, so a reader sees that tag as absent.
    if (this.lbsInfo != null)
      paramJceOutputStream.write(this.lbsInfo, 1);
    if (this.version != null)
      paramJceOutputStream.write(this.version, 2);
  }
}
