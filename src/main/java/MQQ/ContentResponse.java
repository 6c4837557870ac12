/*
 * Response struct holding a return code under tag 0 and a resource string under tag 1. Both tags
 * are required when reading, and writeTo always writes both.
 */
package MQQ;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ContentResponse extends JceStruct
{
  public int ret = 0;
  public String resource = "";

  public ContentResponse()
  {
  }

  public ContentResponse(int ret, String resource)
  {
    this.ret = ret;
    this.resource = resource;
  }

  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.ret = paramJceInputStream.read(this.ret, 0, true);
    // The resource string is required, so a stream without tag 1 fails rather than keeping the
    // empty default.
    this.resource = paramJceInputStream.readString(1, true);
  }

  @Override
  public String toString()
  {
    return "ContentResponse [ret=" + this.ret + ", resource=" + this.resource + "]";
  }

  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.ret, 0);
    // Unlike ContentRequest, resource is written with no null check.
    paramJceOutputStream.write(this.resource, 1);
  }
}
