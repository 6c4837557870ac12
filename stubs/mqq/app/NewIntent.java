// Stand-in for the host's servlet request: an intent naming the servlet and the observer of its answer.
package mqq.app;

import android.content.Context;
import android.content.Intent;

import mqq.observer.BusinessObserver;

public class NewIntent extends Intent
{
  private final Class<? extends MSFServlet> servletClass;
  private BusinessObserver observer;

  public NewIntent(Context context, Class<? extends MSFServlet> servletClass)
  {
    super(context, servletClass);
    this.servletClass = servletClass;
  }

  public Class<? extends MSFServlet> getServletClass()
  {
    return this.servletClass;
  }

  public void setObserver(BusinessObserver observer)
  {
    this.observer = observer;
  }

  public BusinessObserver getObserver()
  {
    return this.observer;
  }
}
