// Stand-in for the host's observer of a servlet's answer.
package mqq.observer;

import android.os.Bundle;

public interface BusinessObserver
{
  void onReceive(int type, boolean isSuccess, Bundle data);
}
