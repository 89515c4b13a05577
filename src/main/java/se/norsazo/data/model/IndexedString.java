/*
 * Holds an immutable protobuf message that pairs an int32 index with a string, built on Wire's
 * Message. The Builder collects fields and build() passes them to the full constructor, while
 * newBuilder() copies a message back into a Builder. The nested adapter converts messages to and
 * from bytes. Fields equal to their proto3 defaults, 0 and "", are left off the wire, and tags it
 * does not read are kept as unknown fields and written after the known ones.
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
 * Proto3 message event.IndexedString: a string value with its position, as in Product's
 * triggerPosition list.
 */
public final class IndexedString extends Message<IndexedString, IndexedString.Builder> {
  /**
   * Shared adapter that the constructor hands to Message; every encode, decode and redact of this
   * type runs through it.
   */
  public static final ProtoAdapter<IndexedString> ADAPTER = new ProtoAdapter_IndexedString();

  private static final long serialVersionUID = 0L;

  /**
   * The adapter compares fields against these defaults and writes none that equal them, so a
   * decoded index of 0 cannot be told apart from an absent one.
   */
  public static final Integer DEFAULT_INDEX = 0;

  public static final String DEFAULT_VALUE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int index;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String value;

  public IndexedString(int index, String value) {
    this(index, value, ByteString.EMPTY);
  }

  public IndexedString(int index, String value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.index = index;
    // Null is refused, so build() throws if Builder.value(null) was called; the Builder starts
    // value at "" so an untouched builder still builds.
    if (value == null) {
      throw new IllegalArgumentException("value == null");
    }
    this.value = value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.index = index;
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof IndexedString)) return false;
    IndexedString o = (IndexedString) other;
    // Unknown fields are compared too, so two messages with the same index and value but different
    // unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(index, o.index)
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in Message's hashCode field with 0 meaning not yet computed, so a hash
    // that is itself 0 is recomputed on each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(index);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", index=").append(index);
    if (value != null) builder.append(", value=").append(Internal.sanitize(value));
    // Each part starts with ", ", so the first two characters become the type name: index 5 and
    // value "x" give IndexedString{index=5, value=x}.
    return builder.replace(0, 2, "IndexedString{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<IndexedString, Builder> {
    public int index;

    public String value;

    public Builder() {
      index = DEFAULT_INDEX;
      value = "";
    }

    public Builder index(int index) {
      this.index = index;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    @Override
    public IndexedString build() {
      return new IndexedString(index, value, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_IndexedString extends ProtoAdapter<IndexedString> {
    ProtoAdapter_IndexedString() {
      super(FieldEncoding.LENGTH_DELIMITED, IndexedString.class, "type.googleapis.com/event.IndexedString", Syntax.PROTO_3, null, "event.proto");
    }

    @Override
    public int encodedSize(IndexedString value) {
      int size = 0;
      // Index 3 costs one tag byte and one varint byte, and value "ab" costs one tag byte, one
      // length byte and two data bytes, 6 in all; a negative index takes ten varint bytes.
      if (!Objects.equals(value.index, DEFAULT_INDEX)) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.index);
      if (!Objects.equals(value.value, DEFAULT_VALUE)) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, IndexedString value) throws IOException {
      if (!Objects.equals(value.index, DEFAULT_INDEX)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.index);
      if (!Objects.equals(value.value, DEFAULT_VALUE)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, IndexedString value) throws IOException {
      // The reverse writer fills from the end, so unknown fields go first and tags follow in
      // descending order, giving the same bytes as the forward encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.value, DEFAULT_VALUE)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
      if (!Objects.equals(value.index, DEFAULT_INDEX)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.index);
    }

    @Override
    public IndexedString decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice keeps the later value, and
      // any other tag becomes an unknown field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.index(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.value(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public IndexedString redact(IndexedString value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so redaction only drops unknown fields and keeps index and
      // value.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
