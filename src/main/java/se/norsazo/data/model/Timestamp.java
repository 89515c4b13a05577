/*
 * Holds a timestamp as a nullable seconds count and a nullable nanos count, plus any fields read
 * from the wire whose tags it does not know. ADAPTER converts between instances and tagged
 * protobuf bytes: tag 1 is seconds as INT64, tag 2 is nanos as INT32, and any other tag is kept
 * during decode and written back out on encode. Builder collects values and build() makes the
 * immutable message. newBuilder() copies an instance back into a builder, so a changed copy can be
 * made without touching the original.
 */
package se.norsazo.data.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Timestamp extends Message<Timestamp, Timestamp.Builder> {
  public static final ProtoAdapter<Timestamp> ADAPTER = new ProtoAdapter_Timestamp();

  private static final long serialVersionUID = 0L;

  /**
   * These zero defaults are not applied by the constructors, so an unset field stays null rather
   * than becoming 0.
   */
  public static final Long DEFAULT_SECONDS = 0L;

  public static final Integer DEFAULT_NANOS = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 1
  )
  public final Long seconds;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
  )
  public final Integer nanos;

  public Timestamp(Long seconds, Integer nanos) {
    // An empty unknown-fields buffer means a hand-built instance adds no extra bytes when encoded.
    this(seconds, nanos, ByteString.EMPTY);
  }

  public Timestamp(Long seconds, Integer nanos, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seconds = seconds;
    this.nanos = nanos;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seconds = seconds;
    builder.nanos = nanos;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Timestamp)) return false;
    Timestamp o = (Timestamp) other;
    // Unknown fields take part in equality. Two messages with the same seconds and nanos but
    // different unrecognised tags are therefore not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(seconds, o.seconds)
        && Internal.equals(nanos, o.nanos);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
    // message whose computed hash really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (seconds != null ? seconds.hashCode() : 0);
      result = result * 37 + (nanos != null ? nanos.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (seconds != null) builder.append(", seconds=").append(seconds);
    if (nanos != null) builder.append(", nanos=").append(nanos);
    // Each present field is prefixed with ", ", and replace swaps the first two characters for the
    // opening brace. With seconds=5 and nanos null, ", seconds=5" becomes "Timestamp{seconds=5}".
    // With both null, the end of the replace is clamped to the empty length, giving "Timestamp{}".
    return builder.replace(0, 2, "Timestamp{").append('}').toString();
  }

  private static final class ProtoAdapter_Timestamp extends ProtoAdapter<Timestamp> {
    public ProtoAdapter_Timestamp() {
      super(FieldEncoding.LENGTH_DELIMITED, Timestamp.class);
    }

    @Override
    public int encodedSize(Timestamp value) {
      // Must agree with encode: the two tagged fields plus the raw byte length of the kept unknown
      // fields.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.seconds)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.nanos)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Timestamp value) throws IOException {
      // Writes tag 1, then tag 2, then the unknown fields copied as raw bytes, so tags this class
      // does not know survive a decode and re-encode round trip.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seconds);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.nanos);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Timestamp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage once nextTag reports -1, which
      // closes this message's bounds in the reader.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.seconds(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.nanos(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // For an unknown tag, the value is decoded with the raw adapter for its wire encoding
            // and stored with its tag, so encode can re-emit it unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Timestamp redact(Timestamp value) {
      // Redaction keeps seconds and nanos and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Timestamp, Builder> {
    public Long seconds;

    public Integer nanos;

    public Builder seconds(Long seconds) {
      this.seconds = seconds;
      return this;
    }

    public Builder nanos(Integer nanos) {
      this.nanos = nanos;
      return this;
    }

    @Override
    public Timestamp build() {
      // Hands over the unknown fields gathered by addUnknownField or addUnknownFields, so decoded
      // extras reach the message.
      return new Timestamp(seconds, nanos, super.buildUnknownFields());
    }
  }
}
