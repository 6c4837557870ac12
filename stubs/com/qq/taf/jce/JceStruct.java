// Stand-in for the codec library's JceStruct (no registry serves it): the base of every struct
// that the plug-in and its host send. Serializable, since structs travel through a Bundle.
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable
{
  // Wire types of the tagged encoding: each field is a tag byte and a type byte, then its value.
  static final int NUMBER = 0;
  static final int STRING = 1;
  /**
   * The library codes struct begin as 10 and end as 11.
   */
  static final int STRUCT_BEGIN = 2;
  static final int STRUCT_END = 3;

  public abstract void writeTo(JceOutputStream paramJceOutputStream);

  public abstract void readFrom(JceInputStream paramJceInputStream);
}
