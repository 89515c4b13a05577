/*
 * Defines an immutable proto3 Referrer message of seven string fields (tags 1 to 7) on the Wire
 * runtime, along with its mutable Builder and the ProtoAdapter that serializes it. Decoding goes
 * through the adapter, which fills a Builder tag by tag and then calls build(). The constructor
 * rejects any null field, so every built instance holds non-null strings, which are empty by
 * default. Encoding skips any field equal to its empty default and appends the unrecognized bytes
 * kept from decoding, so a round trip keeps fields this class does not know. encodedSize and both
 * encode methods must apply the same skip rules to stay consistent.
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

public final class Referrer extends Message<Referrer, Referrer.Builder> {
  /**
   * A single shared adapter, handed to the superclass in the constructor so that Message's generic
   * encoding and serialization route through it.
   */
  public static final ProtoAdapter<Referrer> ADAPTER = new ProtoAdapter_Referrer();

  private static final long serialVersionUID = 0L;

  /**
   * The adapter compares each field against these empty-string defaults. A field equal to its
   * default is not written, which is how proto3 omits identity values.
   */
  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_MEDIUM = "";

  public static final String DEFAULT_SOURCE = "";

  public static final String DEFAULT_CAMPAIGN = "";

  public static final String DEFAULT_TERM = "";

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_CLICKID = "";

  /**
   * OMIT_IDENTITY marks tag 1 as a proto3 singular field whose empty value is left off the wire.
   * The other six fields follow the same pattern with tags 2 to 7, and these numbers must match
   * decode's switch and both encode methods.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String url;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String medium;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String source;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String campaign;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String term;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String content;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String clickid;

  public Referrer(
      String url,
      String medium,
      String source,
      String campaign,
      String term,
      String content,
      String clickid
  ) {
    // Convenience constructor for fresh messages; they start with no preserved unknown bytes.
    this(url, medium, source, campaign, term, content, clickid, ByteString.EMPTY);
  }

  public Referrer(
      String url,
      String medium,
      String source,
      String campaign,
      String term,
      String content,
      String clickid,
      ByteString unknownFields
  ) {
    // Checks run field by field in declaration order, so the exception names the first null
    // argument. For example, a Builder with medium and term both set to null fails with "medium ==
    // null".
    super(ADAPTER, unknownFields);
    if (url == null) {
      throw new IllegalArgumentException("url == null");
    }
    this.url = url;
    if (medium == null) {
      throw new IllegalArgumentException("medium == null");
    }
    this.medium = medium;
    if (source == null) {
      throw new IllegalArgumentException("source == null");
    }
    this.source = source;
    if (campaign == null) {
      throw new IllegalArgumentException("campaign == null");
    }
    this.campaign = campaign;
    if (term == null) {
      throw new IllegalArgumentException("term == null");
    }
    this.term = term;
    if (content == null) {
      throw new IllegalArgumentException("content == null");
    }
    this.content = content;
    if (clickid == null) {
      throw new IllegalArgumentException("clickid == null");
    }
    this.clickid = clickid;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so newBuilder().build() yields an instance equal
    // to this one.
    Builder builder = new Builder();
    builder.url = url;
    builder.medium = medium;
    builder.source = source;
    builder.campaign = campaign;
    builder.term = term;
    builder.content = content;
    builder.clickid = clickid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Referrer)) return false;
    Referrer o = (Referrer) other;
    // Unknown bytes take part in equality: two messages with identical strings but different
    // preserved unknown fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(medium, o.medium)
        && Internal.equals(source, o.source)
        && Internal.equals(campaign, o.campaign)
        && Internal.equals(term, o.term)
        && Internal.equals(content, o.content)
        && Internal.equals(clickid, o.clickid);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, and 0 means not yet computed, so a result
    // that happens to be 0 is recomputed on every call. Each field is folded in as result * 37 +
    // its hash, in declaration order.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (medium != null ? medium.hashCode() : 0);
      result = result * 37 + (source != null ? source.hashCode() : 0);
      result = result * 37 + (campaign != null ? campaign.hashCode() : 0);
      result = result * 37 + (term != null ? term.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (clickid != null ? clickid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(Internal.sanitize(url));
    if (medium != null) builder.append(", medium=").append(Internal.sanitize(medium));
    if (source != null) builder.append(", source=").append(Internal.sanitize(source));
    if (campaign != null) builder.append(", campaign=").append(Internal.sanitize(campaign));
    if (term != null) builder.append(", term=").append(Internal.sanitize(term));
    if (content != null) builder.append(", content=").append(Internal.sanitize(content));
    if (clickid != null) builder.append(", clickid=").append(Internal.sanitize(clickid));
    // Each entry is appended with a leading ", ". Replacing the first two characters turns ",
    // url=a, medium=b" into "Referrer{url=a, medium=b". Because the constructor forbids nulls, all
    // seven entries appear.
    return builder.replace(0, 2, "Referrer{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Referrer, Builder> {
    public String url;

    public String medium;

    public String source;

    public String campaign;

    public String term;

    public String content;

    public String clickid;

    public Builder() {
      // Starting every field at "" means a decoded message that lacks a tag ends up with the
      // proto3 default instead of null, which build() would reject.
      url = "";
      medium = "";
      source = "";
      campaign = "";
      term = "";
      content = "";
      clickid = "";
    }

    public Builder url(String url) {
      // Setters accept null without complaint; a null is only caught when build() runs the
      // constructor.
      this.url = url;
      return this;
    }

    public Builder medium(String medium) {
      this.medium = medium;
      return this;
    }

    public Builder source(String source) {
      this.source = source;
      return this;
    }

    public Builder campaign(String campaign) {
      this.campaign = campaign;
      return this;
    }

    public Builder term(String term) {
      this.term = term;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder clickid(String clickid) {
      this.clickid = clickid;
      return this;
    }

    @Override
    public Referrer build() {
      // buildUnknownFields hands over the bytes gathered through addUnknownFields, such as those
      // collected in decode.
      return new Referrer(url, medium, source, campaign, term, content, clickid, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Referrer extends ProtoAdapter<Referrer> {
    ProtoAdapter_Referrer() {
      // Registers length-delimited encoding, the type URL used when the message is packed in an
      // Any, proto3 syntax, and event.proto as the source file.
      super(FieldEncoding.LENGTH_DELIMITED, Referrer.class, "type.googleapis.com/event.Referrer", Syntax.PROTO_3, null, "event.proto");
    }

    @Override
    public int encodedSize(Referrer value) {
      int size = 0;
      // Must mirror encode exactly. Each non-empty string costs a one-byte key (tag below 16, wire
      // type 2), a varint length and its UTF-8 bytes; for example, url "ab" adds 1 + 1 + 2 = 4
      // bytes. A mismatch would make the length prefix written for this message wrong.
      if (!Objects.equals(value.url, DEFAULT_URL)) size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.url);
      if (!Objects.equals(value.medium, DEFAULT_MEDIUM)) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.medium);
      if (!Objects.equals(value.source, DEFAULT_SOURCE)) size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.source);
      if (!Objects.equals(value.campaign, DEFAULT_CAMPAIGN)) size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.campaign);
      if (!Objects.equals(value.term, DEFAULT_TERM)) size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.term);
      if (!Objects.equals(value.content, DEFAULT_CONTENT)) size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.content);
      if (!Objects.equals(value.clickid, DEFAULT_CLICKID)) size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.clickid);
      // Preserved unknown bytes are re-emitted verbatim, so they count at their raw size.
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, Referrer value) throws IOException {
      if (!Objects.equals(value.url, DEFAULT_URL)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (!Objects.equals(value.medium, DEFAULT_MEDIUM)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.medium);
      if (!Objects.equals(value.source, DEFAULT_SOURCE)) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source);
      if (!Objects.equals(value.campaign, DEFAULT_CAMPAIGN)) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.campaign);
      if (!Objects.equals(value.term, DEFAULT_TERM)) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.term);
      if (!Objects.equals(value.content, DEFAULT_CONTENT)) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.content);
      if (!Objects.equals(value.clickid, DEFAULT_CLICKID)) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.clickid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Referrer value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end. Writing the unknown bytes first and the
      // tags in descending order therefore produces the same byte sequence as the forward encode
      // above.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.clickid, DEFAULT_CLICKID)) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.clickid);
      if (!Objects.equals(value.content, DEFAULT_CONTENT)) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.content);
      if (!Objects.equals(value.term, DEFAULT_TERM)) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.term);
      if (!Objects.equals(value.campaign, DEFAULT_CAMPAIGN)) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.campaign);
      if (!Objects.equals(value.source, DEFAULT_SOURCE)) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source);
      if (!Objects.equals(value.medium, DEFAULT_MEDIUM)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.medium);
      if (!Objects.equals(value.url, DEFAULT_URL)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
    }

    @Override
    public Referrer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice overwrites its earlier
      // value in the builder, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.medium(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.source(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.campaign(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.term(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.clickid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are skipped and buffered by the reader, then attached below so
            // that re-encoding keeps them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Referrer redact(Referrer value) {
      Builder builder = value.newBuilder();
      // Redaction only strips the unknown bytes; all seven string fields are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
