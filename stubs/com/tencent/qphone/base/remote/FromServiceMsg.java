// Stand-in for the host's network answer: the answer's bytes, or none when the request failed.
package com.tencent.qphone.base.remote;

public class FromServiceMsg
{
  private final byte[] wupBuffer;

  public FromServiceMsg(byte[] wupBuffer)
  {
    this.wupBuffer = wupBuffer;
  }

  public boolean isSuccess()
  {
    return this.wupBuffer != null;
  }

  public byte[] getWupBuffer()
  {
    return this.wupBuffer;
  }

  public int getBusinessFailCode()
  {
    return isSuccess() ? 0 : -1;
  }

  public String getBusinessFailMsg()
  {
    return isSuccess() ? "" : "no server answered";
  }
}
