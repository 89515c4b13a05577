/*
 * Client is an immutable proto3 message with three required strings, an optional Device, two
 * counters and a repeated Experiment list. Values are assembled through Builder, whose defaults
 * match proto3 defaults, and checked in the constructor. ADAPTER turns instances into bytes and
 * back. Encoding skips any field that holds its default, and decoding keeps tags it does not
 * recognise as unknown fields so they survive a round trip. The hash is computed lazily and cached
 * in the base class.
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
import java.util.List;
import java.util.Objects;

import okio.ByteString;

public final class Client extends Message<Client, Client.Builder> {
  /**
   * Single shared adapter, passed to the base class by every constructor and used for sizing,
   * encoding, decoding and redaction.
   */
  public static final ProtoAdapter<Client> ADAPTER = new ProtoAdapter_Client();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String userId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String sessionId;

  @WireField(
      tag = 4,
      adapter = "se.norsazo.data.model.Device#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final Device device;

  /**
   * Tag 5 is not used here, so a field 5 in the input ends up among the unknown fields when
   * decoded.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long minutesSinceLastSession;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int sessionCount;

  /**
   * Held as an immutable copy, so later changes to the caller's list or to a builder's list do not
   * reach this message.
   */
  @WireField(
      tag = 8,
      adapter = "se.norsazo.data.model.Experiment#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Experiment> experiments;

  public Client(String id, String userId, String sessionId, Device device,
      long minutesSinceLastSession, int sessionCount, List<Experiment> experiments) {
    // Convenience form that starts with no unknown fields.
    this(id, userId, sessionId, device, minutesSinceLastSession, sessionCount, experiments, ByteString.EMPTY);
  }

  public Client(String id, String userId, String sessionId, Device device,
      long minutesSinceLastSession, int sessionCount, List<Experiment> experiments,
      ByteString unknownFields) {
    // The three strings must be non-null or construction fails with IllegalArgumentException;
    // device may stay null and means the field is absent.
    super(ADAPTER, unknownFields);
    if (id == null) {
      throw new IllegalArgumentException("id == null");
    }
    this.id = id;
    if (userId == null) {
      throw new IllegalArgumentException("userId == null");
    }
    this.userId = userId;
    if (sessionId == null) {
      throw new IllegalArgumentException("sessionId == null");
    }
    this.sessionId = sessionId;
    this.device = device;
    this.minutesSinceLastSession = minutesSinceLastSession;
    this.sessionCount = sessionCount;
    this.experiments = Internal.immutableCopyOf("experiments", experiments);
  }

  @Override
  public Client.Builder newBuilder() {
    Client.Builder builder = new Client.Builder();
    builder.id = id;
    builder.userId = userId;
    builder.sessionId = sessionId;
    builder.device = device;
    builder.minutesSinceLastSession = minutesSinceLastSession;
    builder.sessionCount = sessionCount;
    // A mutable copy, so edits made through the builder leave this message's list untouched.
    builder.experiments = Internal.copyOf(experiments);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Client)) return false;
    Client o = (Client) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(userId, o.userId)
        && Internal.equals(sessionId, o.sessionId)
        && Internal.equals(device, o.device)
        && Internal.equals(minutesSinceLastSession, o.minutesSinceLastSession)
        && Internal.equals(sessionCount, o.sessionCount)
        && experiments.equals(o.experiments);
  }

  @Override
  public int hashCode() {
    // Zero means the hash has not been computed yet, so a message whose real hash is 0 recomputes
    // it on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (userId != null ? userId.hashCode() : 0);
      result = result * 37 + (sessionId != null ? sessionId.hashCode() : 0);
      result = result * 37 + (device != null ? device.hashCode() : 0);
      // Folds the long's two 32-bit halves together with XOR; for example, 1L hashes to 1.
      result = result * 37 + Long.hashCode(minutesSinceLastSession);
      result = result * 37 + Integer.hashCode(sessionCount);
      result = result * 37 + experiments.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each entry starts with ", " and the first one is replaced below. With id "a" and both
    // counters 0, the result is "Client{id=a, minutesSinceLastSession=0, sessionCount=0}". Both
    // counters are always appended, so a leading separator is always there to replace.
    if (id != null) builder.append(", id=").append(Internal.sanitize(id));
    if (userId != null) builder.append(", userId=").append(Internal.sanitize(userId));
    if (sessionId != null) builder.append(", sessionId=").append(Internal.sanitize(sessionId));
    if (device != null) builder.append(", device=").append(device);
    builder.append(", minutesSinceLastSession=").append(minutesSinceLastSession);
    builder.append(", sessionCount=").append(sessionCount);
    if (!experiments.isEmpty()) builder.append(", experiments=").append(experiments);
    return builder.replace(0, 2, "Client{").append('}').toString();
  }

  private static final class ProtoAdapter_Client extends ProtoAdapter<Client> {
    public ProtoAdapter_Client() {
      // Declared as a length-delimited proto3 message from event.proto.
      super(FieldEncoding.LENGTH_DELIMITED, Client.class, "type.googleapis.com/event.Client", Syntax.PROTO_3, null, "event.proto");
    }

    @Override
    public int encodedSize(Client value) {
      // The skip conditions must match both encode methods exactly, or the size written ahead of
      // this message would disagree with the bytes that follow. An empty id, for example, adds 0
      // bytes.
      return (Objects.equals(value.id, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.id))
          + (Objects.equals(value.userId, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.userId))
          + (Objects.equals(value.sessionId, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(3, value.sessionId))
          + (Objects.equals(value.device, null) ? 0 : Device.ADAPTER.encodedSizeWithTag(4, value.device))
          + (Objects.equals(value.minutesSinceLastSession, 0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(6, value.minutesSinceLastSession))
          + (Objects.equals(value.sessionCount, 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(7, value.sessionCount))
          + Experiment.ADAPTER.asRepeated().encodedSizeWithTag(8, value.experiments)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Client value) throws IOException {
      // Proto3 leaves default values off the wire, so "" strings, a null device and zero counters
      // write nothing and decode back to the builder defaults.
      if (!Objects.equals(value.id, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      if (!Objects.equals(value.userId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.userId);
      if (!Objects.equals(value.sessionId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sessionId);
      if (!Objects.equals(value.device, null)) Device.ADAPTER.encodeWithTag(writer, 4, value.device);
      if (!Objects.equals(value.minutesSinceLastSession, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.minutesSinceLastSession);
      if (!Objects.equals(value.sessionCount, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.sessionCount);
      // Writes each element under tag 8; an empty list adds no bytes.
      Experiment.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.experiments);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Client value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end backwards, so fields are written in
      // reverse order here to give the same byte order as the forward encoder.
      writer.writeBytes(value.unknownFields());
      Experiment.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.experiments);
      if (!Objects.equals(value.sessionCount, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.sessionCount);
      if (!Objects.equals(value.minutesSinceLastSession, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.minutesSinceLastSession);
      if (!Objects.equals(value.device, null)) Device.ADAPTER.encodeWithTag(writer, 4, value.device);
      if (!Objects.equals(value.sessionId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sessionId);
      if (!Objects.equals(value.userId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.userId);
      if (!Objects.equals(value.id, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
    }

    @Override
    public Client decode(ProtoReader reader) throws IOException {
      Client.Builder builder = new Client.Builder();
      // The token has to be handed back to endMessageAndGetUnknownFields to close this nested
      // message and collect its unknown bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For a scalar tag that appears more than once, each setter call overwrites the last, so
          // the final value wins. Tag 8 adds to the list instead.
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.userId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.sessionId(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.device(Device.ADAPTER.decode(reader)); break;
          case 6: builder.minutesSinceLastSession(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.sessionCount(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.experiments.add(Experiment.ADAPTER.decode(reader)); break;
          default: {
            // Tags with no case here are kept as unknown fields rather than dropped, so
            // re-encoding reproduces them.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Client redact(Client value) {
      // Redacts the nested device and each experiment and drops the unknown fields. The strings
      // and counters here carry no redaction marker, so they are copied unchanged.
      Client.Builder builder = value.newBuilder();
      if (builder.device != null) builder.device = Device.ADAPTER.redact(builder.device);
      Internal.redactElements(builder.experiments, Experiment.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * The public fields and setters accept null; a null id, userId or sessionId only fails when
   * build is called.
   */
  public static final class Builder extends Message.Builder<Client, Client.Builder> {
    public String id;

    public String userId;

    public String sessionId;

    public Device device;

    public long minutesSinceLastSession;

    public int sessionCount;

    public List<Experiment> experiments;

    /**
     * These defaults match the proto3 zero values, so an untouched builder builds a valid, empty
     * Client.
     */
    public Builder() {
      id = "";
      userId = "";
      sessionId = "";
      minutesSinceLastSession = 0L;
      sessionCount = 0;
      experiments = Internal.newMutableList();
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder sessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    public Builder device(Device device) {
      this.device = device;
      return this;
    }

    public Builder minutesSinceLastSession(long minutesSinceLastSession) {
      this.minutesSinceLastSession = minutesSinceLastSession;
      return this;
    }

    public Builder sessionCount(int sessionCount) {
      this.sessionCount = sessionCount;
      return this;
    }

    public Builder experiments(List<Experiment> experiments) {
      // Rejects null elements but stores the caller's list itself; the constructor makes the
      // immutable copy at build time.
      Internal.checkElementsNotNull(experiments);
      this.experiments = experiments;
      return this;
    }

    @Override
    public Client build() {
      // Passes along any unknown fields added to the builder, such as those gathered during
      // decoding or carried over by newBuilder.
      return new Client(id, userId, sessionId, device, minutesSinceLastSession, sessionCount, experiments, super.buildUnknownFields());
    }
  }
}
