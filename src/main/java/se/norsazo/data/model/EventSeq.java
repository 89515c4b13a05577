/*
 * Batches several Event and VideoEvent records with the time the batch was sent, and converts the
 * batch to and from the proto3 wire format. Each element is encoded through Event.ADAPTER or
 * VideoEvent.ADAPTER as a length-delimited record under its own tag. The adapter's decode fills a
 * fresh Builder and then builds. Unrecognized tags are kept in unknownFields, so a
 * decode-and-encode round trip keeps them, while redact discards them.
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
import java.time.Instant;
import java.util.List;
import java.util.Objects;

import okio.ByteString;

public final class EventSeq extends Message<EventSeq, EventSeq.Builder> {
  /**
   * Passed to super by every constructor, so each instance encodes with this adapter.
   */
  public static final ProtoAdapter<EventSeq> ADAPTER = new ProtoAdapter_EventSeq();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "se.norsazo.data.model.Event#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Event> events;

  /**
   * Declared before timeSent although its tag is 3, and encode follows this declaration order
   * rather than tag order.
   */
  @WireField(
      tag = 3,
      adapter = "se.norsazo.data.model.VideoEvent#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<VideoEvent> videoEvents;

  /**
   * Null means absent and is then not written; decode leaves it null when tag 2 is missing.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final Instant timeSent;

  public EventSeq(List<Event> events, List<VideoEvent> videoEvents, Instant timeSent) {
    this(events, videoEvents, timeSent, ByteString.EMPTY);
  }

  public EventSeq(List<Event> events, List<VideoEvent> videoEvents, Instant timeSent,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.events = Internal.immutableCopyOf("events", events);
    this.videoEvents = Internal.immutableCopyOf("videoEvents", videoEvents);
    this.timeSent = timeSent;
  }

  /**
   * Lists come from Internal.copyOf so redact can rewrite builder.events and builder.videoEvents
   * in place.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.events = Internal.copyOf(events);
    builder.videoEvents = Internal.copyOf(videoEvents);
    builder.timeSent = timeSent;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares unknownFields too, and list equality depends on element order.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EventSeq)) return false;
    EventSeq other = (EventSeq) o;
    return unknownFields().equals(other.unknownFields())
        && events.equals(other.events)
        && videoEvents.equals(other.videoEvents)
        && Internal.equals(timeSent, other.timeSent);
  }

  /**
   * Cached in the inherited hashCode field, where 0 means not yet computed, so a computed 0 is
   * recomputed on each call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + events.hashCode();
      result = result * 37 + videoEvents.hashCode();
      result = result * 37 + (timeSent != null ? timeSent.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * When every field is empty or null the StringBuilder is empty; replace(0, 2, ...) then clamps
   * the end to the length 0, giving "EventSeq{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!events.isEmpty()) builder.append(", events=").append(events);
    if (!videoEvents.isEmpty()) builder.append(", videoEvents=").append(videoEvents);
    if (timeSent != null) builder.append(", timeSent=").append(timeSent);
    return builder.replace(0, 2, "EventSeq{").append('}').toString();
  }

  private static final class ProtoAdapter_EventSeq extends ProtoAdapter<EventSeq> {
    public ProtoAdapter_EventSeq() {
      super(FieldEncoding.LENGTH_DELIMITED, EventSeq.class, "type.googleapis.com/event.EventSeq", Syntax.PROTO_3, null, "event.proto");
    }

    /**
     * Uses the same skip rule as encode: empty lists add 0 and a null timeSent adds 0.
     */
    @Override
    public int encodedSize(EventSeq value) {
      return Event.ADAPTER.asRepeated().encodedSizeWithTag(1, value.events)
          + VideoEvent.ADAPTER.asRepeated().encodedSizeWithTag(3, value.videoEvents)
          + (!Objects.equals(value.timeSent, null) ? ProtoAdapter.INSTANT.encodedSizeWithTag(2, value.timeSent) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes tag 1, then tag 3, then tag 2. Decoders accept fields in any order, so this stays
     * valid protobuf.
     */
    @Override
    public void encode(ProtoWriter writer, EventSeq value) throws IOException {
      Event.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.events);
      VideoEvent.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.videoEvents);
      if (!Objects.equals(value.timeSent, null)) ProtoAdapter.INSTANT.encodeWithTag(writer, 2, value.timeSent);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * The reverse writer fills from the end, so steps run in the opposite order to the forward
     * encode to produce the same bytes.
     */
    @Override
    public void encode(ReverseProtoWriter writer, EventSeq value) throws IOException {
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.timeSent, null)) ProtoAdapter.INSTANT.encodeWithTag(writer, 2, value.timeSent);
      VideoEvent.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.videoEvents);
      Event.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.events);
    }

    /**
     * Each tag-1 or tag-3 record appends one element, and a repeated tag 2 keeps the last
     * timestamp.
     */
    @Override
    public EventSeq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.events.add(Event.ADAPTER.decode(reader)); break;
          case 3: builder.videoEvents.add(VideoEvent.ADAPTER.decode(reader)); break;
          case 2: builder.timeSent(ProtoAdapter.INSTANT.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Every event and video event is redacted through its adapter, and unknown fields are cleared.
     */
    @Override
    public EventSeq redact(EventSeq value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.events, Event.ADAPTER);
      Internal.redactElements(builder.videoEvents, VideoEvent.ADAPTER);
      if (builder.timeSent != null) builder.timeSent = ProtoAdapter.INSTANT.redact(builder.timeSent);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * events and videoEvents are public so decode can append to them without going through the
   * setters.
   */
  public static final class Builder extends Message.Builder<EventSeq, Builder> {
    public List<Event> events;

    public List<VideoEvent> videoEvents;

    public Instant timeSent;

    public Builder() {
      events = Internal.newMutableList();
      videoEvents = Internal.newMutableList();
    }

    /**
     * Rejects null elements and stores the caller's list itself until build().
     */
    public Builder events(List<Event> events) {
      Internal.checkElementsNotNull(events);
      this.events = events;
      return this;
    }

    public Builder videoEvents(List<VideoEvent> videoEvents) {
      Internal.checkElementsNotNull(videoEvents);
      this.videoEvents = videoEvents;
      return this;
    }

    public Builder timeSent(Instant timeSent) {
      this.timeSent = timeSent;
      return this;
    }

    /**
     * Unknown fields collected by decode reach the message through buildUnknownFields.
     */
    @Override
    public EventSeq build() {
      return new EventSeq(events, videoEvents, timeSent, super.buildUnknownFields());
    }
  }
}
