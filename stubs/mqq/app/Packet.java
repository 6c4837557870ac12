// Stand-in for the host's request packet: servant, function and named structs, encoded with the
// codec as servant (tag 0), function (1), then each name and struct (tags 2 and 3, 4 and 5, ...).
// The SSO command routes the packet and is not part of its bytes.
package mqq.app;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.LinkedHashMap;
import java.util.Map;

public class Packet
{
  private String servantName = "";
  private String ssoCommand = "";
  private String funcName = "";
  private final Map<String, JceStruct> requests = new LinkedHashMap<>();

  public void setServantName(String servantName)
  {
    this.servantName = servantName;
  }

  public void setSSOCommand(String ssoCommand)
  {
    this.ssoCommand = ssoCommand;
  }

  public String getSSOCommand()
  {
    return this.ssoCommand;
  }

  public void setFuncName(String funcName)
  {
    this.funcName = funcName;
  }

  public void addRequestPacket(String name, JceStruct struct)
  {
    this.requests.put(name, struct);
  }

  public byte[] encode()
  {
    JceOutputStream out = new JceOutputStream();
    out.write(this.servantName, 0);
    out.write(this.funcName, 1);
    int tag = 2;
    for (Map.Entry<String, JceStruct> request : this.requests.entrySet())
    {
      out.write(request.getKey(), tag);
      out.write(request.getValue(), tag + 1);
      tag += 2;
    }
    return out.toByteArray();
  }

  // Reads the struct of that name from a packet's bytes (an empty name: the first), or null.
  public static JceStruct decodePacket(byte[] data, String name, JceStruct struct)
  {
    JceInputStream in = new JceInputStream(data);
    for (int tag = 2; ; tag += 2)
    {
      String found = in.readString(tag, false);
      if (found.isEmpty())
        return null;
      if (name.isEmpty() || name.equals(found))
        return in.read(struct, tag + 1, true);
    }
  }
}
