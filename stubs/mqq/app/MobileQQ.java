// Stand-in for the host's application class: the host sets the name of the process it runs in.
package mqq.app;

import android.app.Application;

public class MobileQQ extends Application
{
  public static String processName = "";
}
