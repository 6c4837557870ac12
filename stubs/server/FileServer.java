// Stand-in for the file server of the pay SDK's jar and brand image: a small HTTP server on this
// machine that serves the files of the folder -Dfileserver.root names (default stubs/files), on the
// port -Dfileserver.port names (default: one chosen at start).
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FileServer
{
  private static HttpServer server;

  public static synchronized int start() throws IOException
  {
    if (server == null)
    {
      File root = new File(System.getProperty("fileserver.root", "stubs/files"));
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("fileserver.port", 0)), 0);
      server.createContext("/", exchange -> {
        File file = new File(root, exchange.getRequestURI().getPath());
        if (file.isFile())
        {
          exchange.sendResponseHeaders(200, file.length());
          try (OutputStream out = exchange.getResponseBody())
          {
            Files.copy(file.toPath(), out);
          }
        }
        else
          exchange.sendResponseHeaders(404, -1);
        exchange.close();
      });
      server.start();
    }
    return port();
  }

  // The port it serves on, or -1 before it starts.
  public static synchronized int port()
  {
    return server == null ? -1 : server.getAddress().getPort();
  }
}
