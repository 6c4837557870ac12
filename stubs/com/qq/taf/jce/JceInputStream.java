// Stand-in for the codec library's JceInputStream: reads what JceOutputStream writes. Fields come
// in rising tag order; a reader skips lower tags, and an absent optional field gives the default.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class JceInputStream
{
  private final ByteBuffer buffer;

  public JceInputStream(byte[] data)
  {
    this.buffer = ByteBuffer.wrap(data);
  }

  // Moves to the field with this tag and tells whether it is there.
  private boolean skipToTag(int tag, int type, boolean isRequire)
  {
    while (this.buffer.remaining() >= 2)
    {
      int fieldTag = this.buffer.get(this.buffer.position()) & 0xFF;
      int fieldType = this.buffer.get(this.buffer.position() + 1);
      if ((fieldType == JceStruct.STRUCT_END) || (fieldTag > tag))
        break;
      this.buffer.position(this.buffer.position() + 2);
      if (fieldTag == tag)
      {
        if (fieldType != type)
          throw new IllegalStateException("field " + tag + " has type " + fieldType + ", not " + type);
        return true;
      }
      skipField(fieldType);
    }
    if (isRequire)
      throw new IllegalStateException("required field " + tag + " is missing");
    return false;
  }

  private void skipField(int type)
  {
    // This stub writes every number as eight bytes after separate tag and type bytes, whereas the
    // JCE library packs tag and type into one byte and numbers into the fewest bytes that fit.
    if (type == JceStruct.NUMBER)
      this.buffer.position(this.buffer.position() + 8);
    else if (type == JceStruct.STRING)
    {
      int length = this.buffer.getInt();
      this.buffer.position(this.buffer.position() + length);
    }
    else
      skipToStructEnd();
  }

  private void skipToStructEnd()
  {
    int type;
    while ((type = this.buffer.get(this.buffer.position() + 1)) != JceStruct.STRUCT_END)
    {
      this.buffer.position(this.buffer.position() + 2);
      skipField(type);
    }
    this.buffer.position(this.buffer.position() + 2);
  }

  public long read(long value, int tag, boolean isRequire)
  {
    return skipToTag(tag, JceStruct.NUMBER, isRequire) ? this.buffer.getLong() : value;
  }

  public int read(int value, int tag, boolean isRequire)
  {
    return (int)read((long)value, tag, isRequire);
  }

  public short read(short value, int tag, boolean isRequire)
  {
    return (short)read((long)value, tag, isRequire);
  }

  public String readString(int tag, boolean isRequire)
  {
    // An absent optional string gives an empty string in this stub, whereas the library's
    // readString returns null.
    if (!skipToTag(tag, JceStruct.STRING, isRequire))
      return "";
    byte[] data = new byte[this.buffer.getInt()];
    this.buffer.get(data);
    return new String(data, StandardCharsets.UTF_8);
  }

  // Reads a new struct of the given one's class; an absent optional struct gives null.
  public JceStruct read(JceStruct paramJceStruct, int tag, boolean isRequire)
  {
    if (!skipToTag(tag, JceStruct.STRUCT_BEGIN, isRequire))
      return null;
    JceStruct struct;
    try
    {
      struct = paramJceStruct.getClass().getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(e);
    }
    struct.readFrom(this);
    skipToStructEnd();
    return struct;
  }
}
