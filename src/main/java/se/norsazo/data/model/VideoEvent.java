/*
 * Holds an immutable protobuf message for one video playback event: eight strings from type to
 * contentId, a live flag, a position, a list of EventValue messages and an optional time. The
 * constructor refuses a null string and takes eventValues through Internal.immutableCopyOf. The
 * Builder starts every string at "" and the list empty, so an untouched builder builds.
 * newBuilder() and build() move all twelve fields and the unknown bytes between message and
 * Builder. The nested adapter writes only fields that differ from their proto3 defaults, writes
 * each list element under tag 11 and time only when set, and keeps unread tags as unknown fields.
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

/**
 * Proto3 message event.VideoEvent: one playback event (play, pause, end, heartbeat) of a video,
 * sent in EventSeq's videoEvents. Strings are never null; "" is left off the wire.
 */
public final class VideoEvent extends Message<VideoEvent, VideoEvent.Builder> {
  /**
   * Adapter handed to Message by the constructor; encoding, decoding and redaction of this type
   * all go through it.
   */
  public static final ProtoAdapter<VideoEvent> ADAPTER = new ProtoAdapter_VideoEvent();

  private static final long serialVersionUID = 0L;

  /**
   * Each string default is "", so a string equal to its default is not written, and on decode an
   * empty string and an absent field read back the same.
   */
  public static final String DEFAULT_TYPE = "";

  public static final String DEFAULT_SUBTYPE = "";

  public static final String DEFAULT_CLIENTID = "";

  public static final String DEFAULT_USERID = "";

  public static final String DEFAULT_PRODUCTNAME = "";

  public static final String DEFAULT_PRODUCTPLATFORM = "";

  public static final String DEFAULT_PLAYBACKID = "";

  public static final String DEFAULT_CONTENTID = "";

  /**
   * Boxed so the adapter can compare with Objects.equals: isLive is written only when true, and
   * currentPosition only when non-zero.
   */
  public static final Boolean DEFAULT_ISLIVE = false;

  public static final Long DEFAULT_CURRENTPOSITION = 0L;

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
  public final String subtype;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String clientId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String userId;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String productName;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String productPlatform;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String playbackId;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String contentId;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean isLive;

  /**
   * INT64 puts a signed 64-bit value on the wire as a plain varint, not a zig-zag one.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long currentPosition;

  /**
   * Repeated field: each element goes on the wire as its own tag-11 entry in list order, and an
   * empty list writes nothing.
   */
  @WireField(
      tag = 11,
      adapter = "se.norsazo.data.model.EventValue#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<EventValue> eventValues;

  /**
   * No default value: null means absent, the constructor accepts it, and the adapter writes time
   * only when it is non-null.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final Instant time;
  /**
   * Shorthand for a message with no unknown fields; all twelve values go to the full constructor
   * below.
   */
  public VideoEvent(String type, String subtype, String clientId, String userId, String productName, String productPlatform, String playbackId, String contentId, boolean isLive, long currentPosition, List<EventValue> eventValues, Instant time) {
    this(type, subtype, clientId, userId, productName, productPlatform, playbackId, contentId, isLive, currentPosition, eventValues, time, ByteString.EMPTY);
  }

  /**
   * Only the eight strings are null-checked; time may be null, and the primitives cannot be.
   */
  public VideoEvent(String type, String subtype, String clientId, String userId, String productName, String productPlatform, String playbackId, String contentId, boolean isLive, long currentPosition, List<EventValue> eventValues, Instant time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Checks run field by field in declaration order, so with several nulls the error names the
    // first one, type before subtype.
    if (type == null) {
      throw new IllegalArgumentException("type == null");
    }
    this.type = type;
    if (subtype == null) {
      throw new IllegalArgumentException("subtype == null");
    }
    this.subtype = subtype;
    if (clientId == null) {
      throw new IllegalArgumentException("clientId == null");
    }
    this.clientId = clientId;
    if (userId == null) {
      throw new IllegalArgumentException("userId == null");
    }
    this.userId = userId;
    if (productName == null) {
      throw new IllegalArgumentException("productName == null");
    }
    this.productName = productName;
    if (productPlatform == null) {
      throw new IllegalArgumentException("productPlatform == null");
    }
    this.productPlatform = productPlatform;
    if (playbackId == null) {
      throw new IllegalArgumentException("playbackId == null");
    }
    this.playbackId = playbackId;
    if (contentId == null) {
      throw new IllegalArgumentException("contentId == null");
    }
    this.contentId = contentId;
    this.isLive = isLive;
    this.currentPosition = currentPosition;
    // The list is taken through Internal.immutableCopyOf, and equals, hashCode and toString all
    // read the stored result.
    this.eventValues = Internal.immutableCopyOf("eventValues", eventValues);
    this.time = time;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so newBuilder().build() gives a message equal to
    // this one.
    Builder builder = new Builder();
    builder.type = type;
    builder.subtype = subtype;
    builder.clientId = clientId;
    builder.userId = userId;
    builder.productName = productName;
    builder.productPlatform = productPlatform;
    builder.playbackId = playbackId;
    builder.contentId = contentId;
    builder.isLive = isLive;
    builder.currentPosition = currentPosition;
    // Redaction works on this builder list by passing it to Internal.redactElements.
    builder.eventValues = Internal.copyOf(eventValues);
    builder.time = time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideoEvent)) return false;
    VideoEvent o = (VideoEvent) other;
    // Unknown bytes are compared first, then each field; List.equals is order-sensitive, so the
    // same EventValues in another order make the messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(subtype, o.subtype)
        && Internal.equals(clientId, o.clientId)
        && Internal.equals(userId, o.userId)
        && Internal.equals(productName, o.productName)
        && Internal.equals(productPlatform, o.productPlatform)
        && Internal.equals(playbackId, o.playbackId)
        && Internal.equals(contentId, o.contentId)
        && Internal.equals(isLive, o.isLive)
        && Internal.equals(currentPosition, o.currentPosition)
        && eventValues.equals(o.eventValues)
        && Internal.equals(time, o.time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Cached in Message's hashCode field with 0 meaning not yet computed. Each step multiplies by
    // 37 and adds the next field's hash: isLive adds 1231 for true or 1237 for false, and
    // currentPosition adds the XOR of its high and low 32 bits, so a position of 5 adds 5.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (subtype != null ? subtype.hashCode() : 0);
      result = result * 37 + (clientId != null ? clientId.hashCode() : 0);
      result = result * 37 + (userId != null ? userId.hashCode() : 0);
      result = result * 37 + (productName != null ? productName.hashCode() : 0);
      result = result * 37 + (productPlatform != null ? productPlatform.hashCode() : 0);
      result = result * 37 + (playbackId != null ? playbackId.hashCode() : 0);
      result = result * 37 + (contentId != null ? contentId.hashCode() : 0);
      result = result * 37 + Boolean.hashCode(isLive);
      result = result * 37 + Long.hashCode(currentPosition);
      result = result * 37 + eventValues.hashCode();
      result = result * 37 + (time != null ? time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(Internal.sanitize(type));
    if (subtype != null) builder.append(", subtype=").append(Internal.sanitize(subtype));
    if (clientId != null) builder.append(", clientId=").append(Internal.sanitize(clientId));
    if (userId != null) builder.append(", userId=").append(Internal.sanitize(userId));
    if (productName != null) builder.append(", productName=").append(Internal.sanitize(productName));
    if (productPlatform != null) builder.append(", productPlatform=").append(Internal.sanitize(productPlatform));
    if (playbackId != null) builder.append(", playbackId=").append(Internal.sanitize(playbackId));
    if (contentId != null) builder.append(", contentId=").append(Internal.sanitize(contentId));
    // isLive and currentPosition are always printed, defaults included, while eventValues is
    // printed only when non-empty and time only when set.
    builder.append(", isLive=").append(isLive);
    builder.append(", currentPosition=").append(currentPosition);
    if (!eventValues.isEmpty()) builder.append(", eventValues=").append(eventValues);
    if (time != null) builder.append(", time=").append(time);
    return builder.replace(0, 2, "VideoEvent{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VideoEvent, Builder> {
    public String type;

    public String subtype;

    public String clientId;

    public String userId;

    public String productName;

    public String productPlatform;

    public String playbackId;

    public String contentId;

    public boolean isLive;

    public long currentPosition;

    public List<EventValue> eventValues;

    public Instant time;

    /**
     * isLive and currentPosition keep Java's false and 0, which match their proto3 defaults, and
     * time stays null, meaning absent.
     */
    public Builder() {
      type = "";
      subtype = "";
      clientId = "";
      userId = "";
      productName = "";
      productPlatform = "";
      playbackId = "";
      contentId = "";
      // Starts as a mutable list, so decode can add each tag-11 element as it arrives.
      eventValues = Internal.newMutableList();
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder subtype(String subtype) {
      this.subtype = subtype;
      return this;
    }

    public Builder clientId(String clientId) {
      this.clientId = clientId;
      return this;
    }

    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder productName(String productName) {
      this.productName = productName;
      return this;
    }

    public Builder productPlatform(String productPlatform) {
      this.productPlatform = productPlatform;
      return this;
    }

    public Builder playbackId(String playbackId) {
      this.playbackId = playbackId;
      return this;
    }

    public Builder contentId(String contentId) {
      this.contentId = contentId;
      return this;
    }

    public Builder isLive(boolean isLive) {
      this.isLive = isLive;
      return this;
    }

    public Builder currentPosition(long currentPosition) {
      this.currentPosition = currentPosition;
      return this;
    }

    public Builder eventValues(List<EventValue> eventValues) {
      // Elements are checked with Internal.checkElementsNotNull, then the caller's list object is
      // kept as is, so changes to it before build() show in the message.
      Internal.checkElementsNotNull(eventValues);
      this.eventValues = eventValues;
      return this;
    }

    public Builder time(Instant time) {
      this.time = time;
      return this;
    }

    @Override
    public VideoEvent build() {
      return new VideoEvent(type, subtype, clientId, userId, productName, productPlatform, playbackId, contentId, isLive, currentPosition, eventValues, time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VideoEvent extends ProtoAdapter<VideoEvent> {
    ProtoAdapter_VideoEvent() {
      super(FieldEncoding.LENGTH_DELIMITED, VideoEvent.class, "type.googleapis.com/event.VideoEvent", Syntax.PROTO_3, null, "event.proto");
    }

    @Override
    public int encodedSize(VideoEvent value) {
      int size = 0;
      // Worked size: type "play" costs one tag byte, one length byte and four data bytes, so 6;
      // isLive true costs 2; currentPosition 300 costs one tag byte and a two-byte varint, so 3.
      // With all else at defaults, the total is 11. Tags up to 15 fit in one key byte, so every
      // tag here does.
      if (!Objects.equals(value.type, DEFAULT_TYPE)) size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.type);
      if (!Objects.equals(value.subtype, DEFAULT_SUBTYPE)) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.subtype);
      if (!Objects.equals(value.clientId, DEFAULT_CLIENTID)) size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.clientId);
      if (!Objects.equals(value.userId, DEFAULT_USERID)) size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.userId);
      if (!Objects.equals(value.productName, DEFAULT_PRODUCTNAME)) size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.productName);
      if (!Objects.equals(value.productPlatform, DEFAULT_PRODUCTPLATFORM)) size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.productPlatform);
      if (!Objects.equals(value.playbackId, DEFAULT_PLAYBACKID)) size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.playbackId);
      if (!Objects.equals(value.contentId, DEFAULT_CONTENTID)) size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.contentId);
      if (!Objects.equals(value.isLive, DEFAULT_ISLIVE)) size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.isLive);
      // A negative position is sign-extended and always takes ten varint bytes.
      if (!Objects.equals(value.currentPosition, DEFAULT_CURRENTPOSITION)) size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.currentPosition);
      // Each element adds a tag byte, its length varint and its own encoded size; an empty list
      // adds 0, so this line needs no default check.
      size += EventValue.ADAPTER.asRepeated().encodedSizeWithTag(11, value.eventValues);
      // Objects.equals with null is a plain null test, so an unset time adds nothing.
      if (!Objects.equals(value.time, null)) size += ProtoAdapter.INSTANT.encodedSizeWithTag(12, value.time);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, VideoEvent value) throws IOException {
      // Forward encode writes tags in ascending order under the same default checks as
      // encodedSize. When this message is nested, its length prefix comes from encodedSize, so the
      // two must stay in step.
      if (!Objects.equals(value.type, DEFAULT_TYPE)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
      if (!Objects.equals(value.subtype, DEFAULT_SUBTYPE)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.subtype);
      if (!Objects.equals(value.clientId, DEFAULT_CLIENTID)) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.clientId);
      if (!Objects.equals(value.userId, DEFAULT_USERID)) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.userId);
      if (!Objects.equals(value.productName, DEFAULT_PRODUCTNAME)) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.productName);
      if (!Objects.equals(value.productPlatform, DEFAULT_PRODUCTPLATFORM)) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.productPlatform);
      if (!Objects.equals(value.playbackId, DEFAULT_PLAYBACKID)) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.playbackId);
      if (!Objects.equals(value.contentId, DEFAULT_CONTENTID)) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.contentId);
      if (!Objects.equals(value.isLive, DEFAULT_ISLIVE)) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.isLive);
      if (!Objects.equals(value.currentPosition, DEFAULT_CURRENTPOSITION)) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.currentPosition);
      EventValue.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.eventValues);
      if (!Objects.equals(value.time, null)) ProtoAdapter.INSTANT.encodeWithTag(writer, 12, value.time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, VideoEvent value) throws IOException {
      // The reverse writer builds from the end, so this runs the forward order backwards: unknown
      // fields first, then tags 12 down to 1, giving identical bytes.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.time, null)) ProtoAdapter.INSTANT.encodeWithTag(writer, 12, value.time);
      EventValue.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.eventValues);
      if (!Objects.equals(value.currentPosition, DEFAULT_CURRENTPOSITION)) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.currentPosition);
      if (!Objects.equals(value.isLive, DEFAULT_ISLIVE)) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.isLive);
      if (!Objects.equals(value.contentId, DEFAULT_CONTENTID)) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.contentId);
      if (!Objects.equals(value.playbackId, DEFAULT_PLAYBACKID)) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.playbackId);
      if (!Objects.equals(value.productPlatform, DEFAULT_PRODUCTPLATFORM)) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.productPlatform);
      if (!Objects.equals(value.productName, DEFAULT_PRODUCTNAME)) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.productName);
      if (!Objects.equals(value.userId, DEFAULT_USERID)) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.userId);
      if (!Objects.equals(value.clientId, DEFAULT_CLIENTID)) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.clientId);
      if (!Objects.equals(value.subtype, DEFAULT_SUBTYPE)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.subtype);
      if (!Objects.equals(value.type, DEFAULT_TYPE)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
    }

    @Override
    public VideoEvent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at the message end; a scalar tag seen twice keeps the later
      // value, while each tag 11 adds one more element.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.subtype(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.clientId(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.userId(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.productName(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.productPlatform(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.playbackId(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.contentId(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.isLive(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.currentPosition(ProtoAdapter.INT64.decode(reader)); break;
          // Each occurrence decodes one EventValue and appends it, so list order follows wire
          // order.
          case 11: builder.eventValues.add(EventValue.ADAPTER.decode(reader)); break;
          case 12: builder.time(ProtoAdapter.INSTANT.decode(reader)); break;
          // Other tags are read and kept as unknown fields, which build() attaches and encode
          // writes back out.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Fields absent from the bytes keep the Builder defaults, so empty input decodes to ""
      // strings, false, 0, an empty list and a null time.
      return builder.build();
    }

    @Override
    public VideoEvent redact(VideoEvent value) {
      Builder builder = value.newBuilder();
      // Each list element is passed through EventValue.ADAPTER by Internal.redactElements, and
      // time goes through the INSTANT adapter's redact only when it is set.
      Internal.redactElements(builder.eventValues, EventValue.ADAPTER);
      if (builder.time != null) builder.time = ProtoAdapter.INSTANT.redact(builder.time);
      // The string, flag and position fields are not marked redacted, so they are kept, and only
      // the unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
