// Stand-in for the servers behind the host's network service. Answers a packet's bytes by its SSO
// command, from the data files of the folder that -Dserver.data names (default stubs/data):
// queryPayOrder looks the order id up in orders.json; getContentList answers content_<id>.json,
// its ${port} set to the file server's port. An unknown command or an unreadable file: no answer.
package server;

import CardPay.Order;
import CardPay.ReqPayOrder;
import CardPay.ResPayOrder;

import MQQ.ContentRequest;
import MQQ.ContentResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mqq.app.Packet;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoServer
{
  public static final int RET_NO_SUCH_ORDER = 1;
  public static final int RET_NO_SUCH_CONTENT = 2;

  private static File dataFile(String name)
  {
    return new File(System.getProperty("server.data", "stubs/data"), name);
  }

  private static String read(File file) throws IOException
  {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }

  public static byte[] answer(String ssoCommand, byte[] request)
  {
    Packet answer = new Packet();
    try
    {
      if ("CardPayControl.queryPayOrder".equals(ssoCommand))
      {
        ReqPayOrder req = (ReqPayOrder)Packet.decodePacket(request, "ReqPayOrder", new ReqPayOrder());
        JSONObject found = new JSONObject(read(dataFile("orders.json"))).optJSONObject(req.orderId);
        ResPayOrder res = new ResPayOrder(RET_NO_SUCH_ORDER, null);
        if (found != null)
          res = new ResPayOrder(0, new Order(req.orderId, found.getInt("PayAmt"), found.getInt("PayUnit"),
              found.getString("PayInfo"), found.getLong("Time"), found.getLong("QQuin")));
        answer.addRequestPacket("ResPayOrder", res);
      }
      else if ("IxriViaSvc.getContentList".equals(ssoCommand))
      {
        ContentRequest req = (ContentRequest)Packet.decodePacket(request, "req", new ContentRequest());
        ContentResponse res = new ContentResponse(RET_NO_SUCH_CONTENT, "");
        File content = dataFile("content_" + req.id + ".json");
        if (content.isFile())
          res = new ContentResponse(0, read(content).replace("${port}", String.valueOf(FileServer.port())));
        answer.addRequestPacket("ContentResponse", res);
      }
      else
        return null;
    }
    catch (IOException | JSONException e)
    {
      return null;
    }
    return answer.encode();
  }
}
