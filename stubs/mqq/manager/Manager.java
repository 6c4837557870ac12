// Stand-in for the host's manager interface: a part that the host ends with onDestroy.
package mqq.manager;

public interface Manager
{
  void onDestroy();
}
