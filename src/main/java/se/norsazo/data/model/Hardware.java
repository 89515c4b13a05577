/*
 * Immutable protobuf message describing a piece of hardware by four strings, a type, a sub-type, a
 * manufacturer and a platform, plus any unrecognised fields read from the wire. Instances are made
 * either directly or through Builder, whose fields all default to the empty string, and newBuilder
 * copies an instance back into a Builder. The nested adapter encodes to and decodes from proto3
 * bytes. It leaves out any field equal to the empty string and carries unknown fields through both
 * directions so they survive a round trip.
 */
package se.norsazo.data.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Objects;

import okio.ByteString;

public final class Hardware extends Message<Hardware, Hardware.Builder> {
  /**
   * Single adapter handed to every instance through super(ADAPTER, ...), so all encoding of a
   * Hardware value goes through ProtoAdapter_Hardware.
   */
  public static final ProtoAdapter<Hardware> ADAPTER = new ProtoAdapter_Hardware();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TYPE = "";

  public static final String DEFAULT_SUBTYPE = "";

  public static final String DEFAULT_MANUFACTURER = "";

  public static final String DEFAULT_PLATFORM = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String subType;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String manufacturer;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String platform;

  public Hardware(String type, String subType, String manufacturer, String platform) {
    this(type, subType, manufacturer, platform, okio.ByteString.EMPTY);
  }

  /**
   * Each of the four strings must be non-null, checked in declaration order, so with several nulls
   * the message names the first one, type first. The Builder setters accept null, so a null
   * surfaces only when build() calls this constructor.
   */
  public Hardware(String type, String subType, String manufacturer, String platform, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (type == null) {
      throw new IllegalArgumentException("type == null");
    }
    this.type = type;
    if (subType == null) {
      throw new IllegalArgumentException("subType == null");
    }
    this.subType = subType;
    if (manufacturer == null) {
      throw new IllegalArgumentException("manufacturer == null");
    }
    this.manufacturer = manufacturer;
    if (platform == null) {
      throw new IllegalArgumentException("platform == null");
    }
    this.platform = platform;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.subType = subType;
    builder.manufacturer = manufacturer;
    builder.platform = platform;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Hardware)) return false;
    Hardware o = (Hardware) other;
    // Unknown fields are part of equality, so two Hardware values with the same four strings but
    // different unrecognised wire bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(subType, o.subType)
        && Internal.equals(manufacturer, o.manufacturer)
        && Internal.equals(platform, o.platform);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A hash
    // that truly comes out as 0 is recomputed on every call, with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (subType != null ? subType.hashCode() : 0);
      result = result * 37 + (manufacturer != null ? manufacturer.hashCode() : 0);
      result = result * 37 + (platform != null ? platform.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each part is prefixed with ", " and the first two characters are then swapped for the
    // opening. For example, type "phone", subType "x", manufacturer "m" and platform "p" give
    // Hardware{type=phone, subType=x, manufacturer=m, platform=p}.
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(Internal.sanitize(type));
    if (subType != null) builder.append(", subType=").append(Internal.sanitize(subType));
    if (manufacturer != null) builder.append(", manufacturer=").append(Internal.sanitize(manufacturer));
    if (platform != null) builder.append(", platform=").append(Internal.sanitize(platform));
    return builder.replace(0, 2, "Hardware{").append('}').toString();
  }

  private static final class ProtoAdapter_Hardware extends ProtoAdapter<Hardware> {
    public ProtoAdapter_Hardware() {
      // Declares length-delimited encoding, the type URL for event.Hardware, proto3 syntax and the
      // source file event.proto.
      super(FieldEncoding.LENGTH_DELIMITED, Hardware.class, "type.googleapis.com/event.Hardware", Syntax.PROTO_3, null, "event.proto"
        );
    }

    @Override
    public int encodedSize(Hardware value) {
      // Must skip exactly what encode skips, since an enclosing message writes this number as the
      // length prefix. For example, type "phone" costs 1 tag byte, 1 length byte and 5 bytes, so
      // 7; a string over 127 UTF-8 bytes needs a second length byte; an empty field adds nothing.
      int size = 0;
      size += !Objects.equals(value.type, DEFAULT_TYPE) ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.type) : 0;
      size += !Objects.equals(value.subType, DEFAULT_SUBTYPE) ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.subType) : 0;
      size += !Objects.equals(value.manufacturer, DEFAULT_MANUFACTURER) ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.manufacturer) : 0;
      size += !Objects.equals(value.platform, DEFAULT_PLATFORM) ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.platform) : 0;
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, Hardware value) throws IOException {
      if (!Objects.equals(value.type, DEFAULT_TYPE)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
      if (!Objects.equals(value.subType, DEFAULT_SUBTYPE)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.subType);
      if (!Objects.equals(value.manufacturer, DEFAULT_MANUFACTURER)) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.manufacturer);
      if (!Objects.equals(value.platform, DEFAULT_PLATFORM)) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.platform);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Hardware value) throws IOException {
      // The reverse writer fills its buffer from the end, so unknown fields go first and the
      // fields follow from tag 4 down to 1. The finished bytes match the forward encode: tags 1 to
      // 4, then unknown fields.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.platform, DEFAULT_PLATFORM)) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.platform);
      if (!Objects.equals(value.manufacturer, DEFAULT_MANUFACTURER)) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.manufacturer);
      if (!Objects.equals(value.subType, DEFAULT_SUBTYPE)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.subType);
      if (!Objects.equals(value.type, DEFAULT_TYPE)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
    }

    @Override
    public Hardware decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 when this message ends. A repeated tag overwrites the earlier value in
      // the builder, and tags other than 1 to 4 are kept as unknown fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.subType(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.manufacturer(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.platform(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // The token from beginMessage closes this message and returns the unknown bytes seen inside
      // it, so they can be written back on the next encode.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Hardware redact(Hardware value) {
      // Only unknown fields are cleared; none of the four strings is marked for redaction, so all
      // four stay as they were.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder that checks nothing until build(). With every field at the empty default and no
   * unknown fields added, the built Hardware encodes to zero bytes.
   */
  public static final class Builder extends Message.Builder<Hardware, Builder> {
    public String type;

    public String subType;

    public String manufacturer;

    public String platform;

    /**
     * All four fields start at the empty string rather than null, so a builder given no values
     * still passes the null checks in the constructor.
     */
    public Builder() {
      type = DEFAULT_TYPE;
      subType = DEFAULT_SUBTYPE;
      manufacturer = DEFAULT_MANUFACTURER;
      platform = DEFAULT_PLATFORM;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder subType(String subType) {
      this.subType = subType;
      return this;
    }

    public Builder manufacturer(String manufacturer) {
      this.manufacturer = manufacturer;
      return this;
    }

    public Builder platform(String platform) {
      this.platform = platform;
      return this;
    }

    @Override
    public Hardware build() {
      return new Hardware(type, subType, manufacturer, platform, super.buildUnknownFields());
    }
  }
}
