/*
 * Holds one protobuf event record and converts it to and from the proto3 wire format through the
 * nested adapter. Messages are built either by the public constructors or by Builder.build(), and
 * the adapter's decode fills a fresh Builder field by field before building. The nested messages
 * each serialize through their own ADAPTER. Fields with no recognized tag are kept as
 * unknownFields bytes, so decoding and re-encoding preserves them, while redact drops them.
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

public final class Event extends Message<Event, Event.Builder> {
  /**
   * The single adapter instance passed to super by every constructor; EventSeq's events field also
   * names it as Event#ADAPTER to encode and decode its elements.
   */
  public static final ProtoAdapter<Event> ADAPTER = new ProtoAdapter_Event();

  private static final long serialVersionUID = 0L;

  /**
   * Compared against name in encodedSize and encode so an empty name is left out of the output;
   * Builder starts name at the same empty value.
   */
  private static final String DEFAULT_NAME = "";

  private static final String DEFAULT_TYPE = "";

  /**
   * Never null, because the constructor throws on null; decode leaves it at the Builder default ""
   * when tag 1 is absent.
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

  /**
   * Null means absent: the adapter writes tag 3 only when content is non-null.
   */
  @WireField(
      tag = 3,
      adapter = "se.norsazo.data.model.Content#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final Content content;

  /**
   * Each element is written as its own tag-4 record, and an empty list writes nothing.
   */
  @WireField(
      tag = 4,
      adapter = "se.norsazo.data.model.EventValue#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<EventValue> eventValues;

  /**
   * Null means absent; when set it is written through ProtoAdapter.INSTANT under tag 5.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final Instant time;

  @WireField(
      tag = 6,
      adapter = "se.norsazo.data.model.Client#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final Client client;

  @WireField(
      tag = 7,
      adapter = "se.norsazo.data.model.Product#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final Product product;

  @WireField(
      tag = 8,
      adapter = "se.norsazo.data.model.Referrer#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final Referrer referrer;

  /**
   * Shortcut for a message with no unknown fields.
   */
  public Event(String name, String type, Content content, List<EventValue> eventValues,
      Instant time, Client client, Product product, Referrer referrer) {
    this(name, type, content, eventValues, time, client, product, referrer, ByteString.EMPTY);
  }

  public Event(String name, String type, Content content, List<EventValue> eventValues,
      Instant time, Client client, Product product, Referrer referrer, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // name and type are the only fields rejected when null, so an Event built from a Builder whose
    // name or type was set to null fails here with IllegalArgumentException.
    if (name == null) {
      throw new IllegalArgumentException("name == null");
    }
    this.name = name;
    if (type == null) {
      throw new IllegalArgumentException("type == null");
    }
    this.type = type;
    this.content = content;
    this.eventValues = Internal.immutableCopyOf("eventValues", eventValues);
    this.time = time;
    this.client = client;
    this.product = product;
    this.referrer = referrer;
  }

  /**
   * The list from Internal.copyOf must stay mutable because redact calls Internal.redactElements
   * on builder.eventValues, which rewrites that list in place.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.type = type;
    builder.content = content;
    builder.eventValues = Internal.copyOf(eventValues);
    builder.time = time;
    builder.client = client;
    builder.product = product;
    builder.referrer = referrer;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * unknownFields takes part, so two events with identical known fields but different unrecognized
   * bytes are not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Event)) return false;
    Event other = (Event) o;
    return unknownFields().equals(other.unknownFields())
        && Internal.equals(name, other.name)
        && Internal.equals(type, other.type)
        && Internal.equals(content, other.content)
        && eventValues.equals(other.eventValues)
        && Internal.equals(time, other.time)
        && Internal.equals(client, other.client)
        && Internal.equals(product, other.product)
        && Internal.equals(referrer, other.referrer);
  }

  /**
   * The value is cached in the inherited hashCode field, with 0 meaning not yet computed. A result
   * that happens to be 0 is therefore recomputed on every call. The fields are folded in
   * declaration order with a multiplier of 37.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + eventValues.hashCode();
      result = result * 37 + (time != null ? time.hashCode() : 0);
      result = result * 37 + (client != null ? client.hashCode() : 0);
      result = result * 37 + (product != null ? product.hashCode() : 0);
      result = result * 37 + (referrer != null ? referrer.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each present field appends a part that starts with ", ", and replace(0, 2, ...) swaps the
   * first separator for "Event{". Because name and type are never null, there is always a first
   * part to replace.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(Internal.sanitize(name));
    if (type != null) builder.append(", type=").append(Internal.sanitize(type));
    if (content != null) builder.append(", content=").append(content);
    if (!eventValues.isEmpty()) builder.append(", eventValues=").append(eventValues);
    if (time != null) builder.append(", time=").append(time);
    if (client != null) builder.append(", client=").append(client);
    if (product != null) builder.append(", product=").append(product);
    if (referrer != null) builder.append(", referrer=").append(referrer);
    return builder.replace(0, 2, "Event{").append('}').toString();
  }

  /**
   * Declares a length-delimited proto3 message with the type URL "type.googleapis.com/event.Event"
   * from event.proto.
   */
  private static final class ProtoAdapter_Event extends ProtoAdapter<Event> {
    public ProtoAdapter_Event() {
      super(FieldEncoding.LENGTH_DELIMITED, Event.class, "type.googleapis.com/event.Event", Syntax.PROTO_3, null, "event.proto");
    }

    /**
     * Must skip exactly the fields that encode skips, or the length prefix that the enclosing
     * message writes will disagree with the bytes. For example, name "ab" costs 1 key byte, 1
     * length byte and 2 data bytes, so 4, while name "" costs 0.
     */
    @Override
    public int encodedSize(Event value) {
      return (!Objects.equals(value.name, DEFAULT_NAME) ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
          + (!Objects.equals(value.type, DEFAULT_TYPE) ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.type) : 0)
          + (!Objects.equals(value.content, null) ? Content.ADAPTER.encodedSizeWithTag(3, value.content) : 0)
          + EventValue.ADAPTER.asRepeated().encodedSizeWithTag(4, value.eventValues)
          + (!Objects.equals(value.time, null) ? ProtoAdapter.INSTANT.encodedSizeWithTag(5, value.time) : 0)
          + (!Objects.equals(value.client, null) ? Client.ADAPTER.encodedSizeWithTag(6, value.client) : 0)
          + (!Objects.equals(value.product, null) ? Product.ADAPTER.encodedSizeWithTag(7, value.product) : 0)
          + (!Objects.equals(value.referrer, null) ? Referrer.ADAPTER.encodedSizeWithTag(8, value.referrer) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the fields in ascending tag order, then appends the raw unknown-field bytes last.
     */
    @Override
    public void encode(ProtoWriter writer, Event value) throws IOException {
      if (!Objects.equals(value.name, DEFAULT_NAME)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      if (!Objects.equals(value.type, DEFAULT_TYPE)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
      if (!Objects.equals(value.content, null)) Content.ADAPTER.encodeWithTag(writer, 3, value.content);
      EventValue.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.eventValues);
      if (!Objects.equals(value.time, null)) ProtoAdapter.INSTANT.encodeWithTag(writer, 5, value.time);
      if (!Objects.equals(value.client, null)) Client.ADAPTER.encodeWithTag(writer, 6, value.client);
      if (!Objects.equals(value.product, null)) Product.ADAPTER.encodeWithTag(writer, 7, value.product);
      if (!Objects.equals(value.referrer, null)) Referrer.ADAPTER.encodeWithTag(writer, 8, value.referrer);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * A ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite order,
     * unknown fields first and tag 1 last. The finished bytes then match the forward encode.
     */
    @Override
    public void encode(ReverseProtoWriter writer, Event value) throws IOException {
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.referrer, null)) Referrer.ADAPTER.encodeWithTag(writer, 8, value.referrer);
      if (!Objects.equals(value.product, null)) Product.ADAPTER.encodeWithTag(writer, 7, value.product);
      if (!Objects.equals(value.client, null)) Client.ADAPTER.encodeWithTag(writer, 6, value.client);
      if (!Objects.equals(value.time, null)) ProtoAdapter.INSTANT.encodeWithTag(writer, 5, value.time);
      EventValue.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.eventValues);
      if (!Objects.equals(value.content, null)) Content.ADAPTER.encodeWithTag(writer, 3, value.content);
      if (!Objects.equals(value.type, DEFAULT_TYPE)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
      if (!Objects.equals(value.name, DEFAULT_NAME)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
    }

    /**
     * Fields may arrive in any order. A repeated singular tag overwrites the earlier value, and
     * each tag-4 record appends one element.
     */
    @Override
    public Event decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.content(Content.ADAPTER.decode(reader)); break;
          case 4: builder.eventValues.add(EventValue.ADAPTER.decode(reader)); break;
          case 5: builder.time(ProtoAdapter.INSTANT.decode(reader)); break;
          case 6: builder.client(Client.ADAPTER.decode(reader)); break;
          case 7: builder.product(Product.ADAPTER.decode(reader)); break;
          case 8: builder.referrer(Referrer.ADAPTER.decode(reader)); break;
          // Unrecognized tags are skipped but collected, then attached by
          // endMessageAndGetUnknownFields so re-encoding keeps them.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Nested messages and the timestamp pass through their own adapters' redact, and name and type
     * are kept unchanged. Unknown fields are dropped because their contents cannot be inspected.
     */
    @Override
    public Event redact(Event value) {
      Builder builder = value.newBuilder();
      if (builder.content != null) builder.content = Content.ADAPTER.redact(builder.content);
      Internal.redactElements(builder.eventValues, EventValue.ADAPTER);
      if (builder.time != null) builder.time = ProtoAdapter.INSTANT.redact(builder.time);
      if (builder.client != null) builder.client = Client.ADAPTER.redact(builder.client);
      if (builder.product != null) builder.product = Product.ADAPTER.redact(builder.product);
      if (builder.referrer != null) builder.referrer = Referrer.ADAPTER.redact(builder.referrer);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public and mutable; decode reaches eventValues directly to append to it.
   */
  public static final class Builder extends Message.Builder<Event, Builder> {
    public String name;

    public String type;

    public Content content;

    public List<EventValue> eventValues;

    public Instant time;

    public Client client;

    public Product product;

    public Referrer referrer;

    /**
     * Starting name and type at "" lets build() pass the constructor's null checks when a setter
     * is never called.
     */
    public Builder() {
      name = "";
      type = "";
      eventValues = Internal.newMutableList();
    }

    /**
     * Accepts null, but build() will then throw.
     */
    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder content(Content content) {
      this.content = content;
      return this;
    }

    /**
     * Rejects a list containing null elements. The caller's list itself is stored, so changes the
     * caller makes before build() show up in the built message.
     */
    public Builder eventValues(List<EventValue> eventValues) {
      Internal.checkElementsNotNull(eventValues);
      this.eventValues = eventValues;
      return this;
    }

    public Builder time(Instant time) {
      this.time = time;
      return this;
    }

    public Builder client(Client client) {
      this.client = client;
      return this;
    }

    public Builder product(Product product) {
      this.product = product;
      return this;
    }

    public Builder referrer(Referrer referrer) {
      this.referrer = referrer;
      return this;
    }

    /**
     * Carries any unknown fields added to the builder, such as those collected by decode, into the
     * message.
     */
    @Override
    public Event build() {
      return new Event(name, type, content, eventValues, time, client, product, referrer, super.buildUnknownFields());
    }
  }
}
