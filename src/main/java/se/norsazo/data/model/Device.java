/*
 * Holds an immutable proto3 record made of a ua string and three optional nested messages,
 * Hardware, OperatingSystem and Software, and converts it to and from protobuf bytes. ua is never
 * null and is omitted from the bytes when it equals "". Each nested field uses null for absent and
 * is omitted then. ADAPTER hands each nested value to that type's own ADAPTER for sizing, writing,
 * reading and redaction, and decoding collects everything in a Builder before build().
 * Unrecognised tags are kept as unknown-field bytes that count in equals, hashCode and
 * re-encoding.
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

public final class Device extends Message<Device, Device.Builder> {
  /**
   * Created once and passed to the Message superclass by every constructor. The nested fields'
   * adapters are named by string in the WireField annotations.
   */
  public static final ProtoAdapter<Device> ADAPTER = new ProtoAdapter_Device();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String ua;

  /**
   * Absent means null here, not an empty message. A non-null but empty Hardware is still written,
   * as its tag followed by a zero length.
   */
  @WireField(
      tag = 2,
      adapter = "se.norsazo.data.model.Hardware#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final Hardware hardware;

  @WireField(
      tag = 3,
      adapter = "se.norsazo.data.model.OperatingSystem#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final OperatingSystem os;

  @WireField(
      tag = 4,
      adapter = "se.norsazo.data.model.Software#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final Software software;

  public Device(String ua, Hardware hardware, OperatingSystem os,
      Software software) {
    this(ua, hardware, os, software, ByteString.EMPTY);
  }

  /**
   * Only ua is checked for null. hardware, os and software are stored exactly as given, including
   * null.
   */
  public Device(String ua, Hardware hardware, OperatingSystem os, Software software,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (ua == null) {
      throw new IllegalArgumentException("ua == null");
    }
    this.ua = ua;
    this.hardware = hardware;
    this.os = os;
    this.software = software;
  }

  @Override
  public Builder newBuilder() {
    // Copies the nested message references and the unknown bytes, so newBuilder().build() gives an
    // equal value.
    Builder builder = new Builder();
    builder.ua = ua;
    builder.hardware = hardware;
    builder.os = os;
    builder.software = software;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Device)) return false;
    Device o = (Device) other;
    // Nested fields compare through their own equals, so two Devices match only when ua, all three
    // nested messages and the unknown bytes all match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ua, o.ua)
        && Internal.equals(hardware, o.hardware)
        && Internal.equals(os, o.os)
        && Internal.equals(software, o.software);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Fields are folded in declaration order with multiplier 37, and a null nested field
      // contributes 0. The inherited cache treats 0 as not yet computed.
      result = unknownFields().hashCode();
      result = result * 37 + (ua != null ? ua.hashCode() : 0);
      result = result * 37 + (hardware != null ? hardware.hashCode() : 0);
      result = result * 37 + (os != null ? os.hashCode() : 0);
      result = result * 37 + (software != null ? software.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // ua goes through Internal.sanitize while nested messages print through their own toString.
    // Since ua is never null, the leading ", " removed by replace is always there.
    if (ua != null) builder.append(", ua=").append(Internal.sanitize(ua));
    if (hardware != null) builder.append(", hardware=").append(hardware);
    if (os != null) builder.append(", os=").append(os);
    if (software != null) builder.append(", software=").append(software);
    return builder.replace(0, 2, "Device{").append('}').toString();
  }

  private static final class ProtoAdapter_Device extends ProtoAdapter<Device> {
    public ProtoAdapter_Device() {
      super(FieldEncoding.LENGTH_DELIMITED, Device.class, "type.googleapis.com/event.Device", Syntax.PROTO_3, null, "event.proto");
    }

    @Override
    public int encodedSize(Device value) {
      // Example: if ua is "" and only os is set, the size is os's tagged size plus the unknown
      // bytes, and ua adds 0. This sum must follow the same skip rules as encode.
      return (Objects.equals(value.ua, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.ua))
          + (Objects.equals(value.hardware, null) ? 0 : Hardware.ADAPTER.encodedSizeWithTag(2, value.hardware))
          + (Objects.equals(value.os, null) ? 0 : OperatingSystem.ADAPTER.encodedSizeWithTag(3, value.os))
          + (Objects.equals(value.software, null) ? 0 : Software.ADAPTER.encodedSizeWithTag(4, value.software))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Device value) throws IOException {
      if (!Objects.equals(value.ua, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ua);
      if (!Objects.equals(value.hardware, null)) Hardware.ADAPTER.encodeWithTag(writer, 2, value.hardware);
      if (!Objects.equals(value.os, null)) OperatingSystem.ADAPTER.encodeWithTag(writer, 3, value.os);
      if (!Objects.equals(value.software, null)) Software.ADAPTER.encodeWithTag(writer, 4, value.software);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Device value) throws IOException {
      // The reverse writer builds output back to front, so unknown bytes are written first and the
      // fields run 4 down to 1. This yields the forward encode's byte order.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.software, null)) Software.ADAPTER.encodeWithTag(writer, 4, value.software);
      if (!Objects.equals(value.os, null)) OperatingSystem.ADAPTER.encodeWithTag(writer, 3, value.os);
      if (!Objects.equals(value.hardware, null)) Hardware.ADAPTER.encodeWithTag(writer, 2, value.hardware);
      if (!Objects.equals(value.ua, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ua);
    }

    @Override
    public Device decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Each nested case consumes one length-delimited submessage through that type's adapter. A
      // repeated tag replaces the earlier value instead of combining with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ua(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.hardware(Hardware.ADAPTER.decode(reader)); break;
          case 3: builder.os(OperatingSystem.ADAPTER.decode(reader)); break;
          case 4: builder.software(Software.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Tags missing from the input leave ua at "" and the nested fields at null, so build()
      // always succeeds on decoded data.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Device redact(Device value) {
      // Each present nested message is redacted through its own adapter, so redaction reaches
      // every level below this one. Null fields stay null, and unknown bytes are dropped.
      Builder builder = value.newBuilder();
      if (builder.hardware != null) builder.hardware = Hardware.ADAPTER.redact(builder.hardware);
      if (builder.os != null) builder.os = OperatingSystem.ADAPTER.redact(builder.os);
      if (builder.software != null) builder.software = Software.ADAPTER.redact(builder.software);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Device, Builder> {
    public String ua;

    public Hardware hardware;

    public OperatingSystem os;

    public Software software;

    /**
     * Only ua gets a default, the proto3 empty string. The nested fields start as null, meaning
     * absent.
     */
    public Builder() {
      ua = "";
    }

    public Builder ua(String ua) {
      this.ua = ua;
      return this;
    }

    public Builder hardware(Hardware hardware) {
      this.hardware = hardware;
      return this;
    }

    public Builder os(OperatingSystem os) {
      this.os = os;
      return this;
    }

    public Builder software(Software software) {
      this.software = software;
      return this;
    }

    @Override
    public Device build() {
      // If ua was set to null, the constructor throws IllegalArgumentException here, while null
      // nested fields pass through unchanged.
      return new Device(ua, hardware, os, software, super.buildUnknownFields());
    }
  }
}
