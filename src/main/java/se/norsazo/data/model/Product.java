/*
 * Holds one immutable proto3 message of twelve fields (eleven strings and one repeated
 * IndexedString list) and converts it to and from protobuf bytes with Wire. Values are gathered in
 * the mutable Builder, whose fields start as empty strings and an empty list. build() passes them
 * to the full constructor, which rejects null strings. ADAPTER serializes the fields in tag order,
 * leaving out empty strings, and decode fills a fresh Builder tag by tag. Unparsed tags are
 * carried along as unknown fields through decode, newBuilder, equals, hashCode and encode, so a
 * decoded message re-encodes with them.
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

public final class Product extends Message<Product, Product.Builder> {
  
  /**
   * Shared adapter that the constructor hands to Message, so every encode, decode and redact of a
   * Product goes through ProtoAdapter_Product below.
   */
  public static final ProtoAdapter<Product> ADAPTER = new ProtoAdapter_Product();

  private static final long serialVersionUID = 0L;

  /**
   * OMIT_IDENTITY means the proto3 default "" is not written, which the encode methods enforce by
   * skipping empty strings. The tag numbers identify fields in already-encoded data, so changing
   * them breaks reading older bytes.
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
  public final String version;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String platform;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String sdkName;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String sdkVersion;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String url;

  /**
   * Repeated message field: each list element is written as its own tag-7 record, and an empty
   * list writes nothing at all.
   */
  @WireField(
      tag = 7,
      adapter = "se.norsazo.data.model.IndexedString#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @Deprecated
  public final List<IndexedString> triggerPosition;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String family;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String viewId;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String previousViewId;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String viewType;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String previousViewType;

  /**
   * Convenience form for messages with no unknown fields; it delegates with ByteString.EMPTY.
   */
  public Product(String name, String version, String platform, String sdkName, String sdkVersion,
      String url, List<IndexedString> triggerPosition, String family, String viewId,
      String previousViewId, String viewType, String previousViewType) {
    this(name, version, platform, sdkName, sdkVersion, url, triggerPosition, family, viewId, previousViewId, viewType, previousViewType, ByteString.EMPTY);
  }

  /**
   * Checks run in declaration order, so with several nulls the exception names the first one, for
   * example "sdkName == null" when both sdkName and url are null. Empty strings are accepted and
   * simply mean "not set" on the wire.
   */
  public Product(String name, String version, String platform, String sdkName, String sdkVersion,
      String url, List<IndexedString> triggerPosition, String family, String viewId,
      String previousViewId, String viewType, String previousViewType, ByteString unknownFields) {
    // Java requires the super call first; it stores the adapter and the unknown-field bytes that
    // encode later appends unchanged.
    super(ADAPTER, unknownFields);
    if (name == null) {
      throw new IllegalArgumentException("name == null");
    }
    this.name = name;
    if (version == null) {
      throw new IllegalArgumentException("version == null");
    }
    this.version = version;
    if (platform == null) {
      throw new IllegalArgumentException("platform == null");
    }
    this.platform = platform;
    if (sdkName == null) {
      throw new IllegalArgumentException("sdkName == null");
    }
    this.sdkName = sdkName;
    if (sdkVersion == null) {
      throw new IllegalArgumentException("sdkVersion == null");
    }
    this.sdkVersion = sdkVersion;
    if (url == null) {
      throw new IllegalArgumentException("url == null");
    }
    this.url = url;
    // The list is passed through Internal.immutableCopyOf under the name triggerPosition; the
    // resulting list is what equals, hashCode, toString and the adapter read.
    this.triggerPosition = Internal.immutableCopyOf("triggerPosition", triggerPosition);
    if (family == null) {
      throw new IllegalArgumentException("family == null");
    }
    this.family = family;
    if (viewId == null) {
      throw new IllegalArgumentException("viewId == null");
    }
    this.viewId = viewId;
    if (previousViewId == null) {
      throw new IllegalArgumentException("previousViewId == null");
    }
    this.previousViewId = previousViewId;
    if (viewType == null) {
      throw new IllegalArgumentException("viewType == null");
    }
    this.viewType = viewType;
    if (previousViewType == null) {
      throw new IllegalArgumentException("previousViewType == null");
    }
    this.previousViewType = previousViewType;
  }

  /**
   * Transfers every field and the unknown fields, so calling build() on an unchanged builder
   * yields a message with the same values; the list goes through Internal.copyOf before the
   * builder is allowed to change it.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.version = version;
    builder.platform = platform;
    builder.sdkName = sdkName;
    builder.sdkVersion = sdkVersion;
    builder.url = url;
    builder.triggerPosition = Internal.copyOf(triggerPosition);
    builder.family = family;
    builder.viewId = viewId;
    builder.previousViewId = previousViewId;
    builder.viewType = viewType;
    builder.previousViewType = previousViewType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part in equality. Two messages with identical known fields are unequal if
   * one was decoded with extra tags the other lacks.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Product)) return false;
    Product o = (Product) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(version, o.version)
        && Internal.equals(platform, o.platform)
        && Internal.equals(sdkName, o.sdkName)
        && Internal.equals(sdkVersion, o.sdkVersion)
        && Internal.equals(url, o.url)
        && triggerPosition.equals(o.triggerPosition)
        && Internal.equals(family, o.family)
        && Internal.equals(viewId, o.viewId)
        && Internal.equals(previousViewId, o.previousViewId)
        && Internal.equals(viewType, o.viewType)
        && Internal.equals(previousViewType, o.previousViewType);
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning "not yet computed". Each
   * field is folded in as result*37 + fieldHash, so with unknown-field hash u, name hash n and
   * version hash v the first steps give (u*37 + n)*37 + v. Overflow simply wraps, as int
   * arithmetic does in Java.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (platform != null ? platform.hashCode() : 0);
      result = result * 37 + (sdkName != null ? sdkName.hashCode() : 0);
      result = result * 37 + (sdkVersion != null ? sdkVersion.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + triggerPosition.hashCode();
      result = result * 37 + (family != null ? family.hashCode() : 0);
      result = result * 37 + (viewId != null ? viewId.hashCode() : 0);
      result = result * 37 + (previousViewId != null ? previousViewId.hashCode() : 0);
      result = result * 37 + (viewType != null ? viewType.hashCode() : 0);
      result = result * 37 + (previousViewType != null ? previousViewType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Every part is appended with a leading ", ", and the final replace swaps the first two
   * characters for "Product{". Because empty strings are not null they still print. For example,
   * name "a" with all else empty gives "Product{name=a, version=, platform=, ...}". An empty
   * triggerPosition is left out.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(Internal.sanitize(name));
    if (version != null) builder.append(", version=").append(Internal.sanitize(version));
    if (platform != null) builder.append(", platform=").append(Internal.sanitize(platform));
    if (sdkName != null) builder.append(", sdkName=").append(Internal.sanitize(sdkName));
    if (sdkVersion != null) builder.append(", sdkVersion=").append(Internal.sanitize(sdkVersion));
    if (url != null) builder.append(", url=").append(Internal.sanitize(url));
    if (!triggerPosition.isEmpty()) builder.append(", triggerPosition=").append(triggerPosition);
    if (family != null) builder.append(", family=").append(Internal.sanitize(family));
    if (viewId != null) builder.append(", viewId=").append(Internal.sanitize(viewId));
    if (previousViewId != null) builder.append(", previousViewId=").append(Internal.sanitize(previousViewId));
    if (viewType != null) builder.append(", viewType=").append(Internal.sanitize(viewType));
    if (previousViewType != null) builder.append(", previousViewType=").append(Internal.sanitize(previousViewType));
    return builder.replace(0, 2, "Product{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED is the wire type used when a Product is nested in another message. The type
   * URL, PROTO_3 syntax and "event.proto" describe the schema this adapter belongs to.
   */
  private static final class ProtoAdapter_Product extends ProtoAdapter<Product> {
    public ProtoAdapter_Product() {
      super(FieldEncoding.LENGTH_DELIMITED, Product.class, "type.googleapis.com/event.Product", Syntax.PROTO_3, null, "event.proto");
    }

    /**
     * Must return exactly the number of bytes encode writes, so each skip condition here mirrors
     * encode. For example, name "ab" costs 1 key byte, 1 length byte and 2 data bytes, which is 4.
     * An empty string costs 0.
     */
    @Override
    public int encodedSize(Product value) {
      int size = 0;
      if (!Objects.equals(value.name, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name);
      if (!Objects.equals(value.version, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.version);
      if (!Objects.equals(value.platform, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.platform);
      if (!Objects.equals(value.sdkName, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.sdkName);
      if (!Objects.equals(value.sdkVersion, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.sdkVersion);
      if (!Objects.equals(value.url, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.url);
      // The repeated adapter sums each element's tagged size, giving 0 for an empty list.
      size += IndexedString.ADAPTER.asRepeated().encodedSizeWithTag(7, value.triggerPosition);
      if (!Objects.equals(value.family, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.family);
      if (!Objects.equals(value.viewId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.viewId);
      if (!Objects.equals(value.previousViewId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.previousViewId);
      if (!Objects.equals(value.viewType, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.viewType);
      if (!Objects.equals(value.previousViewType, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.previousViewType);
      // Unknown fields are counted at their raw byte length because encode writes them verbatim.
      size += value.unknownFields().size();
      return size;
    }

    /**
     * Writes known fields in ascending tag order, then appends the preserved unknown bytes after
     * them.
     */
    @Override
    public void encode(ProtoWriter writer, Product value) throws IOException {
      if (!Objects.equals(value.name, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      if (!Objects.equals(value.version, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version);
      if (!Objects.equals(value.platform, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.platform);
      if (!Objects.equals(value.sdkName, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sdkName);
      if (!Objects.equals(value.sdkVersion, "")) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sdkVersion);
      if (!Objects.equals(value.url, "")) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.url);
      IndexedString.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.triggerPosition);
      if (!Objects.equals(value.family, "")) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.family);
      if (!Objects.equals(value.viewId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.viewId);
      if (!Objects.equals(value.previousViewId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.previousViewId);
      if (!Objects.equals(value.viewType, "")) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.viewType);
      if (!Objects.equals(value.previousViewType, "")) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.previousViewType);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * ReverseProtoWriter fills its output from the end backward, so the steps run in the opposite
     * order. Unknown fields come first, then tags 12 down to 1, producing the same byte layout as
     * the forward encode. Any change to one encode method has to be mirrored in the other.
     */
    @Override
    public void encode(ReverseProtoWriter writer, Product value) throws IOException {
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.previousViewType, "")) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.previousViewType);
      if (!Objects.equals(value.viewType, "")) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.viewType);
      if (!Objects.equals(value.previousViewId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.previousViewId);
      if (!Objects.equals(value.viewId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.viewId);
      if (!Objects.equals(value.family, "")) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.family);
      IndexedString.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.triggerPosition);
      if (!Objects.equals(value.url, "")) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.url);
      if (!Objects.equals(value.sdkVersion, "")) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sdkVersion);
      if (!Objects.equals(value.sdkName, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sdkName);
      if (!Objects.equals(value.platform, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.platform);
      if (!Objects.equals(value.version, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version);
      if (!Objects.equals(value.name, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
    }

    /**
     * Starting from a new Builder means tags absent from the input stay "" or an empty list, as
     * proto3 requires. If a string tag appears twice, the later setter call overwrites the earlier
     * value. Tag 7 instead appends each occurrence to the list.
     */
    @Override
    public Product decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields so the
      // reader knows which message's bytes to close out.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are exhausted, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.version(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.platform(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.sdkName(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.sdkVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.triggerPosition.add(IndexedString.ADAPTER.decode(reader)); break;
          case 8: builder.family(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.viewId(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.previousViewId(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.viewType(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.previousViewType(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognized tags are consumed here so reading can continue past them. Their bytes are
          // collected and attached to the builder after the loop.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * None of the shown field annotations mark a field as redacted, so the strings are kept as
     * they are. Only the list elements go through IndexedString's adapter, and the unknown fields
     * are dropped because nothing is known about their content.
     */
    @Override
    public Product redact(Product value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.triggerPosition, IndexedString.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public and unchecked, so a null can be stored directly or through a setter. It is
   * only rejected when build() reaches the constructor, which throws IllegalArgumentException.
   */
  public static final class Builder extends Message.Builder<Product, Product.Builder> {
    public String name;

    public String version;

    public String platform;

    public String sdkName;

    public String sdkVersion;

    public String url;

    public List<IndexedString> triggerPosition;

    public String family;

    public String viewId;

    public String previousViewId;

    public String viewType;

    public String previousViewType;

    /**
     * Proto3 defaults ("" and an empty list) let a fresh builder build successfully even when no
     * setter is called.
     */
    public Builder() {
      name = "";
      version = "";
      platform = "";
      sdkName = "";
      sdkVersion = "";
      url = "";
      // A mutable list is needed because decode adds elements to it directly, one per tag-7
      // record.
      triggerPosition = Internal.newMutableList();
      family = "";
      viewId = "";
      previousViewId = "";
      viewType = "";
      previousViewType = "";
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder version(String version) {
      this.version = version;
      return this;
    }

    public Builder platform(String platform) {
      this.platform = platform;
      return this;
    }

    public Builder sdkName(String sdkName) {
      this.sdkName = sdkName;
      return this;
    }

    public Builder sdkVersion(String sdkVersion) {
      this.sdkVersion = sdkVersion;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    /**
     * Internal.checkElementsNotNull is applied before the list is stored. The builder then holds
     * the caller's list object itself, so changes the caller makes before build() are seen by the
     * builder.
     */
    @Deprecated
    public Builder triggerPosition(List<IndexedString> triggerPosition) {
      Internal.checkElementsNotNull(triggerPosition);
      this.triggerPosition = triggerPosition;
      return this;
    }

    public Builder family(String family) {
      this.family = family;
      return this;
    }

    public Builder viewId(String viewId) {
      this.viewId = viewId;
      return this;
    }

    public Builder previousViewId(String previousViewId) {
      this.previousViewId = previousViewId;
      return this;
    }

    public Builder viewType(String viewType) {
      this.viewType = viewType;
      return this;
    }

    public Builder previousViewType(String previousViewType) {
      this.previousViewType = previousViewType;
      return this;
    }

    /**
     * Null checks and the list handling in the constructor run at this point, using
     * super.buildUnknownFields() for any unknown bytes added to the builder.
     */
    @Override
    public Product build() {
      return new Product(name, version, platform, sdkName, sdkVersion, url, triggerPosition, family, viewId, previousViewId, viewType, previousViewType, super.buildUnknownFields());
    }
  }
}
