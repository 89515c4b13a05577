/*
 * Holds an immutable protobuf message with two strings, a name and a version, built on Wire's
 * Message. Neither string may be null: the constructor throws on null, and the Builder starts both
 * at "". build() passes the Builder's fields to the full constructor, and newBuilder() copies a
 * message back into a Builder. The nested adapter leaves a string off the wire when it is "" and
 * carries unread tags along as unknown fields, writing them after the known ones.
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

/**
 * Proto3 message event.OperatingSystem: the name and version of the device's operating system.
 */
public final class OperatingSystem extends Message<OperatingSystem, OperatingSystem.Builder> {
  /**
   * Adapter handed to Message by each constructor; all byte conversion and redaction of this type
   * go through it.
   */
  public static final ProtoAdapter<OperatingSystem> ADAPTER = new ProtoAdapter_OperatingSystem();

  private static final long serialVersionUID = 0L;

  /**
   * Both defaults are "", so an empty name or version is never written, and decoding a message
   * without it yields "" again, not null.
   */
  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_VERSION = "";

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
  public final String version;

  public OperatingSystem(String name, String version) {
    this(name, version, ByteString.EMPTY);
  }

  /**
   * The two-argument constructor above supplies ByteString.EMPTY, so a message made by hand
   * carries no unknown fields.
   */
  public OperatingSystem(String name, String version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (name == null) {
      throw new IllegalArgumentException("name == null");
    }
    this.name = name;
    // Checked after name, so with both null the error names name; either string left null in a
    // Builder makes build() throw.
    if (version == null) {
      throw new IllegalArgumentException("version == null");
    }
    this.version = version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.version = version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OperatingSystem)) return false;
    OperatingSystem o = (OperatingSystem) other;
    // Unknown bytes take part in equality, so a decoded message can differ from a hand-built one
    // that has the same two strings.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(version, o.version);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Computed once and stored in Message's hashCode field; 0 marks not yet computed, so a true
    // hash of 0 is recomputed every time.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(Internal.sanitize(name));
    if (version != null) builder.append(", version=").append(Internal.sanitize(version));
    // Each part begins with ", " and the first two characters are replaced, so name "x" and
    // version "y" render as OperatingSystem{name=x, version=y}.
    return builder.replace(0, 2, "OperatingSystem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OperatingSystem, Builder> {
    public String name;

    public String version;

    public Builder() {
      name = "";
      version = "";
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder version(String version) {
      this.version = version;
      return this;
    }

    @Override
    public OperatingSystem build() {
      return new OperatingSystem(name, version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OperatingSystem extends ProtoAdapter<OperatingSystem> {
    ProtoAdapter_OperatingSystem() {
      super(FieldEncoding.LENGTH_DELIMITED, OperatingSystem.class, "type.googleapis.com/event.OperatingSystem", Syntax.PROTO_3, null, "event.proto");
    }

    @Override
    public int encodedSize(OperatingSystem value) {
      int size = 0;
      // Each non-empty string costs one tag byte, its length as a varint and its UTF-8 bytes: name
      // "abc" with version "" sizes to 1 + 1 + 3 = 5, plus any unknown bytes.
      if (!Objects.equals(value.name, DEFAULT_NAME)) size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name);
      if (!Objects.equals(value.version, DEFAULT_VERSION)) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.version);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, OperatingSystem value) throws IOException {
      if (!Objects.equals(value.name, DEFAULT_NAME)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      if (!Objects.equals(value.version, DEFAULT_VERSION)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, OperatingSystem value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // Reverse writing fills the buffer from its end, so unknown fields come first and tag 2
      // comes before tag 1, which matches the forward byte order.
      if (!Objects.equals(value.version, DEFAULT_VERSION)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version);
      if (!Objects.equals(value.name, DEFAULT_NAME)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
    }

    @Override
    public OperatingSystem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag signals the end with -1; a repeated tag overwrites the earlier string,
      // and tags other than 1 and 2 are kept as unknown fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.version(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public OperatingSystem redact(OperatingSystem value) {
      // Neither field is marked redacted, so only the unknown fields are dropped from the copy.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
