/*
 * Holds one immutable proto3 record of three strings, id, type and revision, and converts it to
 * and from protobuf bytes. A value is made by the constructors, which reject null, or through the
 * Builder, whose fields start as empty strings. ADAPTER does the byte work. Encoding skips any
 * field equal to "". Decoding fills a fresh Builder tag by tag, keeps unrecognised tags as
 * unknown-field bytes and then calls build(). Those unknown bytes travel with the value and count
 * in equals, hashCode and re-encoding.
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

public final class Content extends Message<Content, Content.Builder> {
  /**
   * Built once at class initialisation and handed to the Message superclass by every constructor,
   * so all instances share it.
   */
  public static final ProtoAdapter<Content> ADAPTER = new ProtoAdapter_Content();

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
  public final String type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String revision;

  /**
   * Shorthand for a value that carries no unknown-field bytes.
   */
  public Content(String id, String type, String revision) {
    this(id, type, revision, ByteString.EMPTY);
  }

  /**
   * The null checks run after super() so that every stored string is non-null. The empty string is
   * the proto3 default and is the value that encoding leaves out.
   */
  public Content(String id, String type, String revision, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (id == null) {
      throw new IllegalArgumentException("id == null");
    }
    this.id = id;
    if (type == null) {
      throw new IllegalArgumentException("type == null");
    }
    this.type = type;
    if (revision == null) {
      throw new IllegalArgumentException("revision == null");
    }
    this.revision = revision;
  }

  /**
   * Copies every field, unknown bytes included, so newBuilder().build() yields a value equal to
   * this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.type = type;
    builder.revision = revision;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Content)) return false;
    Content o = (Content) other;
    // Unknown-field bytes are part of equality, so two values with the same three strings but
    // different retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(type, o.type)
        && Internal.equals(revision, o.revision);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, and 0 means not yet computed. A value
    // whose hash really works out to 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (revision != null ? revision.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(Internal.sanitize(id));
    if (type != null) builder.append(", type=").append(Internal.sanitize(type));
    if (revision != null) builder.append(", revision=").append(Internal.sanitize(revision));
    // Each part begins with ", ", and replacing the first two characters turns ", id=..." into
    // "Content{id=...". Because id is never null, that leading pair is always present.
    return builder.replace(0, 2, "Content{").append('}').toString();
  }

  private static final class ProtoAdapter_Content extends ProtoAdapter<Content> {
    public ProtoAdapter_Content() {
      // Declares length-delimited wire encoding, the type URL used when this message is packed
      // into an Any, proto3 syntax and the source .proto file name.
      super(FieldEncoding.LENGTH_DELIMITED, Content.class, "type.googleapis.com/event.Content", Syntax.PROTO_3, null, "event.proto");
    }

    @Override
    public int encodedSize(Content value) {
      // A field equal to "" costs nothing. Otherwise it costs a tag, a length and its UTF-8 bytes,
      // so id "ab" adds 1 + 1 + 2 = 4 bytes. This must apply the same skip rule as both encode
      // methods.
      return (Objects.equals(value.id, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.id))
          + (Objects.equals(value.type, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.type))
          + (Objects.equals(value.revision, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(3, value.revision))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Content value) throws IOException {
      if (!Objects.equals(value.id, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      if (!Objects.equals(value.type, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
      if (!Objects.equals(value.revision, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.revision);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Content value) throws IOException {
      // The reverse writer fills its buffer from the back, so the unknown bytes go in first and
      // the tags run 3, 2, 1. The finished bytes then come out in the same order as the forward
      // encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.revision, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.revision);
      if (!Objects.equals(value.type, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
      if (!Objects.equals(value.id, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
    }

    @Override
    public Content decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds. If a tag repeats, the later value
      // overwrites the earlier one in the Builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.revision(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // A tag absent from the input leaves the Builder's "" default in place, so build() always
      // receives non-null strings from decoding.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Content redact(Content value) {
      // No field here is marked redacted, so redaction only drops the unknown-field bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Content, Builder> {
    public String id;

    public String type;

    public String revision;

    /**
     * Starting at "" matches the proto3 default. Passing null to a setter makes build() throw
     * IllegalArgumentException from the constructor.
     */
    public Builder() {
      id = "";
      type = "";
      revision = "";
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder revision(String revision) {
      this.revision = revision;
      return this;
    }

    @Override
    public Content build() {
      return new Content(id, type, revision, super.buildUnknownFields());
    }
  }
}
