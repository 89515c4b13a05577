/*
 * Immutable protobuf message holding one keyed event value, with a string part and a double part,
 * plus any unrecognised fields read from the wire. Instances are made through the constructors or
 * through Builder, whose defaults are the empty string and zero, and newBuilder copies an instance
 * back into a Builder. The nested adapter turns instances into proto3 bytes and back. It skips
 * every field left at its default and carries unknown fields through decode and encode unchanged.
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

public final class EventValue extends Message<EventValue, EventValue.Builder> {
  /**
   * Single adapter handed to every instance through super(ADAPTER, ...), so encoding any
   * EventValue goes through ProtoAdapter_EventValue below.
   */
  public static final ProtoAdapter<EventValue> ADAPTER = new ProtoAdapter_EventValue();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_KEY = "";

  public static final String DEFAULT_STRINGVALUE = "";

  /**
   * Boxed so the adapter can compare with Objects.equals. Double.equals compares bit patterns, so
   * 0.0 is omitted on the wire, while -0.0 differs from this default and is written.
   */
  public static final Double DEFAULT_NUMERICVALUE = 0D;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String key;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String stringValue;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final double numericValue;

  public EventValue(String key, String stringValue, double numericValue) {
    this(key, stringValue, numericValue, ByteString.EMPTY);
  }

  /**
   * Nulls are rejected here rather than in the Builder. Builder.key(null) or stringValue(null)
   * therefore fails only when build() runs, with an IllegalArgumentException naming the field.
   */
  public EventValue(String key, String stringValue, double numericValue, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (key == null) {
      throw new IllegalArgumentException("key == null");
    }
    this.key = key;
    if (stringValue == null) {
      throw new IllegalArgumentException("stringValue == null");
    }
    this.stringValue = stringValue;
    this.numericValue = numericValue;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.key = key;
    builder.stringValue = stringValue;
    builder.numericValue = numericValue;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EventValue)) return false;
    EventValue o = (EventValue) other;
    // Unknown fields take part in equality, so two values with the same key and values but
    // different unrecognised wire bytes are not equal. numericValue is boxed for the comparison,
    // so NaN equals NaN while 0.0 and -0.0 differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(key, o.key)
        && Internal.equals(stringValue, o.stringValue)
        && Internal.equals(numericValue, o.numericValue);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really is 0 is recomputed on each call and gets the same answer.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (key != null ? key.hashCode() : 0);
      result = result * 37 + (stringValue != null ? stringValue.hashCode() : 0);
      result = result * 37 + Double.hashCode(numericValue);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every part is prefixed with ", " and the first two characters are then replaced by the
    // opening. For example, key "a", stringValue "b" and 1.5 give EventValue{key=a, stringValue=b,
    // numericValue=1.5}.
    StringBuilder builder = new StringBuilder();
    if (key != null) builder.append(", key=").append(Internal.sanitize(key));
    if (stringValue != null) builder.append(", stringValue=").append(Internal.sanitize(stringValue));
    builder.append(", numericValue=").append(numericValue);
    return builder.replace(0, 2, "EventValue{").append('}').toString();
  }

  private static final class ProtoAdapter_EventValue extends ProtoAdapter<EventValue> {
    public ProtoAdapter_EventValue() {
      // Declares length-delimited encoding, the type URL for event.EventValue, proto3 syntax and
      // the source file event.proto.
      super(FieldEncoding.LENGTH_DELIMITED, EventValue.class, "type.googleapis.com/event.EventValue", Syntax.PROTO_3, null, "event.proto"
        );
    }

    @Override
    public int encodedSize(EventValue value) {
      // Must skip exactly the fields encode skips, because the length prefix written before this
      // message inside another one is taken from this value. For key "abc" that is one tag byte,
      // one length byte and three UTF-8 bytes, so 5; a non-default double adds 9, one tag byte and
      // eight value bytes.
      int size = 0;
      size += !Objects.equals(value.key, DEFAULT_KEY) ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.key) : 0;
      size += !Objects.equals(value.stringValue, DEFAULT_STRINGVALUE) ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.stringValue) : 0;
      size += !Objects.equals(value.numericValue, DEFAULT_NUMERICVALUE) ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.numericValue) : 0;
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, EventValue value) throws IOException {
      if (!Objects.equals(value.key, DEFAULT_KEY)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      if (!Objects.equals(value.stringValue, DEFAULT_STRINGVALUE)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stringValue);
      if (!Objects.equals(value.numericValue, DEFAULT_NUMERICVALUE)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.numericValue);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, EventValue value) throws IOException {
      // The reverse writer fills its buffer from the end, so unknown fields go in first and the
      // fields follow from last to first. The finished bytes match the forward encode: key,
      // stringValue, numericValue, then unknown fields.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.numericValue, DEFAULT_NUMERICVALUE)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.numericValue);
      if (!Objects.equals(value.stringValue, DEFAULT_STRINGVALUE)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stringValue);
      if (!Objects.equals(value.key, DEFAULT_KEY)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
    }

    @Override
    public EventValue decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag repeats, the later value replaces
      // the earlier one in the builder, and any other tag is kept as an unknown field, collected
      // through the token from beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.key(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.stringValue(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.numericValue(ProtoAdapter.DOUBLE.decode(reader).doubleValue()); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EventValue redact(EventValue value) {
      // Only unknown fields are dropped; no field here is marked for redaction, so the key and
      // both values are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder that checks nothing until build(). Its defaults mean build() with nothing set
   * gives a value that encodes to zero bytes, provided no unknown fields were added.
   */
  public static final class Builder extends Message.Builder<EventValue, Builder> {
    public String key;

    public String stringValue;

    public double numericValue;

    public Builder() {
      key = DEFAULT_KEY;
      stringValue = DEFAULT_STRINGVALUE;
      numericValue = DEFAULT_NUMERICVALUE;
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder stringValue(String stringValue) {
      this.stringValue = stringValue;
      return this;
    }

    public Builder numericValue(double numericValue) {
      this.numericValue = numericValue;
      return this;
    }

    @Override
    public EventValue build() {
      return new EventValue(key, stringValue, numericValue, super.buildUnknownFields());
    }
  }
}
