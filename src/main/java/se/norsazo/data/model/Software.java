/*
 * Defines an immutable proto3 Software message of four string fields (name, type, subtype and
 * version at tags 1 to 4) on the Wire runtime, with its Builder and the adapter that reads and
 * writes it. The adapter's decode fills a Builder whose fields start as empty strings, then builds
 * through the constructor, which throws on any null. Encoding leaves out empty strings and
 * re-appends any unknown bytes kept from decoding, and the size computation must follow the same
 * rules.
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

public final class Software extends Message<Software, Software.Builder> {
  /**
   * A single adapter, handed to Message in the constructor so that generic encoding and
   * serialization go through it.
   */
  public static final ProtoAdapter<Software> ADAPTER = new ProtoAdapter_Software();

  private static final long serialVersionUID = 0L;

  /**
   * The adapter compares each field against these defaults. An empty string is never written,
   * since proto3 omits identity values.
   */
  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_TYPE = "";

  public static final String DEFAULT_SUBTYPE = "";

  public static final String DEFAULT_VERSION = "";

  /**
   * Tag numbers here must match decode's switch and both encode methods; type, subtype and version
   * use tags 2, 3 and 4.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String subtype;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String version;

  public Software(String name, String type, String subtype, String version) {
    // Used for new messages, which start with no unknown bytes.
    this(name, type, subtype, version, ByteString.EMPTY);
  }

  public Software(String name, String type, String subtype, String version,
      ByteString unknownFields) {
    // Fields are checked in order, so new Builder().type(null).version(null).build() fails with
    // "type == null".
    super(ADAPTER, unknownFields);
    if (name == null) {
      throw new IllegalArgumentException("name == null");
    }
    this.name = name;
    if (type == null) {
      throw new IllegalArgumentException("type == null");
    }
    this.type = type;
    if (subtype == null) {
      throw new IllegalArgumentException("subtype == null");
    }
    this.subtype = subtype;
    if (version == null) {
      throw new IllegalArgumentException("version == null");
    }
    this.version = version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.type = type;
    builder.subtype = subtype;
    builder.version = version;
    // Carrying the unknown bytes into the builder keeps newBuilder().build() equal to this
    // instance.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Software)) return false;
    Software o = (Software) other;
    // Unknown bytes count toward equality along with the four strings.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(type, o.type)
        && Internal.equals(subtype, o.subtype)
        && Internal.equals(version, o.version);
  }

  @Override
  public int hashCode() {
    // The value is cached lazily in Message's hashCode field. Because 0 marks "not computed", a
    // genuine 0 result is recomputed on each call. Fields are folded in as result * 37 + their
    // hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (subtype != null ? subtype.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(Internal.sanitize(name));
    if (type != null) builder.append(", type=").append(Internal.sanitize(type));
    if (subtype != null) builder.append(", subtype=").append(Internal.sanitize(subtype));
    if (version != null) builder.append(", version=").append(Internal.sanitize(version));
    // Each part starts with ", ". Replacing the first two characters with "Software{" removes the
    // leading separator before the name entry.
    return builder.replace(0, 2, "Software{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Software, Builder> {
    public String name;

    public String type;

    public String subtype;

    public String version;

    public Builder() {
      // Empty starting values make fields that are absent from the input decode to "" rather than
      // null.
      name = "";
      type = "";
      subtype = "";
      version = "";
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder subtype(String subtype) {
      this.subtype = subtype;
      return this;
    }

    public Builder version(String version) {
      // No null check here; a null is rejected only when build() calls the constructor.
      this.version = version;
      return this;
    }

    @Override
    public Software build() {
      // Passes on the unknown bytes collected through addUnknownFields, for example during decode.
      return new Software(name, type, subtype, version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Software extends ProtoAdapter<Software> {
    ProtoAdapter_Software() {
      super(FieldEncoding.LENGTH_DELIMITED, Software.class, "type.googleapis.com/event.Software", Syntax.PROTO_3, null, "event.proto");
    }

    @Override
    public int encodedSize(Software value) {
      int size = 0;
      // Mirrors encode's skip rule. For example, version "1.0" adds one key byte, one length byte
      // and three bytes of UTF-8, 5 in total. Any divergence would make the computed size disagree
      // with the bytes actually written.
      if (!Objects.equals(value.name, DEFAULT_NAME)) size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name);
      if (!Objects.equals(value.type, DEFAULT_TYPE)) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.type);
      if (!Objects.equals(value.subtype, DEFAULT_SUBTYPE)) size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.subtype);
      if (!Objects.equals(value.version, DEFAULT_VERSION)) size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.version);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, Software value) throws IOException {
      if (!Objects.equals(value.name, DEFAULT_NAME)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      if (!Objects.equals(value.type, DEFAULT_TYPE)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
      if (!Objects.equals(value.subtype, DEFAULT_SUBTYPE)) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.subtype);
      if (!Objects.equals(value.version, DEFAULT_VERSION)) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Software value) throws IOException {
      // The reverse writer fills its buffer from the end. Writing the unknown bytes first and then
      // tags 4 down to 1 gives the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.version, DEFAULT_VERSION)) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.version);
      if (!Objects.equals(value.subtype, DEFAULT_SUBTYPE)) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.subtype);
      if (!Objects.equals(value.type, DEFAULT_TYPE)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
      if (!Objects.equals(value.name, DEFAULT_NAME)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
    }

    @Override
    public Software decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. A repeated tag overwrites its earlier value, so the
      // last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.subtype(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.version(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are buffered by the reader and attached after the loop, so they survive
            // re-encoding.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Software redact(Software value) {
      Builder builder = value.newBuilder();
      // Only the unknown bytes are removed; the four strings are kept unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
