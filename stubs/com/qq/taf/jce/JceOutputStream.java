// Stand-in for the codec library's JceOutputStream: writes each field as tag, type and value;
// every integer as 8 bytes, a string as its UTF-8 length and bytes, a struct between begin and end.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class JceOutputStream
{
  private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

  /**
   * Tag and type take a byte each here, while the library packs both into one head byte for tags
   * below 15, with the tag in its upper four bits.
   */
  private void writeHead(int tag, int type)
  {
    this.bytes.write(tag);
    this.bytes.write(type);
  }

  public void write(long value, int tag)
  {
    writeHead(tag, JceStruct.NUMBER);
    this.bytes.writeBytes(ByteBuffer.allocate(8).putLong(value).array());
  }

  public void write(int value, int tag)
  {
    write((long)value, tag);
  }

  public void write(short value, int tag)
  {
    write((long)value, tag);
  }

  public void write(String value, int tag)
  {
    byte[] data = value.getBytes(StandardCharsets.UTF_8);
    writeHead(tag, JceStruct.STRING);
    this.bytes.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
    this.bytes.writeBytes(data);
  }

  public void write(JceStruct paramJceStruct, int tag)
  {
    writeHead(tag, JceStruct.STRUCT_BEGIN);
    paramJceStruct.writeTo(this);
    writeHead(0, JceStruct.STRUCT_END);
  }

  public byte[] toByteArray()
  {
    return this.bytes.toByteArray();
  }
}
