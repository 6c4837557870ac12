/*
 * Describes a pay-order reply: a required int ret under tag 0 and an optional nested Order under
 * tag 1, which is left out when null.
 */
package CardPay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResPayOrder extends JceStruct
{
  static Order cache_order;
  public int ret = 0;
  public Order order = null;

  public ResPayOrder()
  {
  }

  public ResPayOrder(int ret, Order order)
  {
    this.ret = ret;
    this.order = order;
  }

  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.ret = paramJceInputStream.read(this.ret, 0, true);
    // cache_order is static and built once, on the first read; it is only handed to read so the
    // reader knows to decode an Order, and the result is cast back.
    if (cache_order == null)
      cache_order = new Order();
    this.order = ((Order)paramJceInputStream.read(cache_order, 1, false));
  }

  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.ret, 0);
    if (this.order != null)
      paramJceOutputStream.write(this.order, 1);
  }
}
