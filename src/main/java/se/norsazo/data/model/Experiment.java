/*
 * Immutable protobuf message made of three identifier strings, one each for an experiment, a
 * variant and a project, plus any unrecognised fields read from the wire. Values are built either
 * directly through the constructors or through Builder, and newBuilder turns an instance back into
 * a Builder for copying with changes. The nested adapter encodes to and decodes from proto3 bytes.
 * It omits any string equal to the empty default and keeps unknown fields so they are written back
 * out unchanged.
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

public final class Experiment extends Message<Experiment, Experiment.Builder> {
  /**
   * Single adapter passed to every instance through super(ADAPTER, ...), so all encoding of an
   * Experiment goes through ProtoAdapter_Experiment.
   */
  public static final ProtoAdapter<Experiment> ADAPTER = new ProtoAdapter_Experiment();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_EXPERIMENTID = "";

  public static final String DEFAULT_VARIANTID = "";

  public static final String DEFAULT_PROJECTID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String experimentId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String variantId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String projectId;

  public Experiment(String experimentId, String variantId, String projectId) {
    this(experimentId, variantId, projectId, ByteString.EMPTY);
  }

  /**
   * All three ids must be non-null, even though the empty string is allowed and is the default.
   * The Builder setters accept null, so a null id surfaces only here, as an
   * IllegalArgumentException naming the field, when build() is called.
   */
  public Experiment(String experimentId, String variantId, String projectId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (experimentId == null) {
      throw new IllegalArgumentException("experimentId == null");
    }
    this.experimentId = experimentId;
    if (variantId == null) {
      throw new IllegalArgumentException("variantId == null");
    }
    this.variantId = variantId;
    if (projectId == null) {
      throw new IllegalArgumentException("projectId == null");
    }
    this.projectId = projectId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.experimentId = experimentId;
    builder.variantId = variantId;
    builder.projectId = projectId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Experiment)) return false;
    Experiment o = (Experiment) other;
    // Unknown fields are compared as well, so two experiments with the same three ids but
    // different unrecognised wire bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(experimentId, o.experimentId)
        && Internal.equals(variantId, o.variantId)
        && Internal.equals(projectId, o.projectId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A hash
    // that really is 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (experimentId != null ? experimentId.hashCode() : 0);
      result = result * 37 + (variantId != null ? variantId.hashCode() : 0);
      result = result * 37 + (projectId != null ? projectId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each part starts with ", " and the first two characters are then replaced by the opening.
    // For example, ids "e1", "v2" and "p3" give Experiment{experimentId=e1, variantId=v2,
    // projectId=p3}.
    StringBuilder builder = new StringBuilder();
    if (experimentId != null) builder.append(", experimentId=").append(Internal.sanitize(experimentId));
    if (variantId != null) builder.append(", variantId=").append(Internal.sanitize(variantId));
    if (projectId != null) builder.append(", projectId=").append(Internal.sanitize(projectId));
    return builder.replace(0, 2, "Experiment{").append('}').toString();
  }

  private static final class ProtoAdapter_Experiment extends ProtoAdapter<Experiment> {
    public ProtoAdapter_Experiment() {
      // Declares length-delimited encoding, the type URL for event.Experiment, proto3 syntax and
      // the source file event.proto.
      super(FieldEncoding.LENGTH_DELIMITED, Experiment.class, "type.googleapis.com/event.Experiment", Syntax.PROTO_3, null, "event.proto"
        );
    }

    @Override
    public int encodedSize(Experiment value) {
      // The skip rules must match encode exactly, because an enclosing message writes this size as
      // the length prefix. experimentId "e1" costs 1 tag byte, 1 length byte and 2 bytes, so 4; a
      // 200-byte id needs a two-byte length, so 203; an empty id costs 0.
      int size = 0;
      size += !Objects.equals(value.experimentId, DEFAULT_EXPERIMENTID) ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.experimentId) : 0;
      size += !Objects.equals(value.variantId, DEFAULT_VARIANTID) ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.variantId) : 0;
      size += !Objects.equals(value.projectId, DEFAULT_PROJECTID) ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.projectId) : 0;
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, Experiment value) throws IOException {
      if (!Objects.equals(value.experimentId, DEFAULT_EXPERIMENTID)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.experimentId);
      if (!Objects.equals(value.variantId, DEFAULT_VARIANTID)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.variantId);
      if (!Objects.equals(value.projectId, DEFAULT_PROJECTID)) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.projectId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Experiment value) throws IOException {
      // The reverse writer fills from the end, so unknown fields go first and the tags are written
      // 3, 2, 1. The resulting bytes read in the same order as the forward encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.projectId, DEFAULT_PROJECTID)) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.projectId);
      if (!Objects.equals(value.variantId, DEFAULT_VARIANTID)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.variantId);
      if (!Objects.equals(value.experimentId, DEFAULT_EXPERIMENTID)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.experimentId);
    }

    @Override
    public Experiment decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message ends. A repeated tag overwrites the earlier value,
      // and unrecognised tags are buffered as unknown fields and collected below through the token
      // from beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.experimentId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.variantId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.projectId(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // The token from beginMessage must be handed back here to close this message and retrieve
      // the unknown fields read inside it.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Experiment redact(Experiment value) {
      // Only unknown fields are removed; none of the three ids is marked for redaction, so all are
      // kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable, unchecked holder. Fields start at the empty string, so build() with nothing set
   * yields an Experiment that encodes to zero bytes when no unknown fields were added.
   */
  public static final class Builder extends Message.Builder<Experiment, Builder> {
    public String experimentId;

    public String variantId;

    public String projectId;

    public Builder() {
      experimentId = DEFAULT_EXPERIMENTID;
      variantId = DEFAULT_VARIANTID;
      projectId = DEFAULT_PROJECTID;
    }

    public Builder experimentId(String experimentId) {
      this.experimentId = experimentId;
      return this;
    }

    public Builder variantId(String variantId) {
      this.variantId = variantId;
      return this;
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    @Override
    public Experiment build() {
      return new Experiment(experimentId, variantId, projectId, super.buildUnknownFields());
    }
  }
}
