/*
 * Wraps the AddOpenEvent GraphQL mutation for Apollo. The id and type given to the constructor or
 * Builder become Variables, and Apollo sends them with QUERY_DOCUMENT. The reply is a single
 * nullable Boolean that Data.Mapper reads with one readBoolean on entry 0 of Data.$responseFields.
 * There are no nested objects, so no further mappers are involved.
 */
package com.talnora.sneakercrush;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.apollographql.apollo.response.ScalarTypeAdapters;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;

/**
 * Apollo operation that records one open of a release or article (type "Release" or "Article").
 */
public final class AddOpenEventMutation implements Mutation<AddOpenEventMutation.Data, AddOpenEventMutation.Data, AddOpenEventMutation.Variables> {
  public static final String OPERATION_ID = "506290eedcd0d5b0b6d6f32097bd2b63456f96fc6cb069da00740e640dcf757a";

  /**
   * The mutation selects no subfields, so the server's answer is only the scalar addOpenEvent
   * value.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation AddOpenEvent($id: String!, $type: String!) {\n"
        + "  addOpenEvent(id: $id, type: $type)\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AddOpenEvent";
    }
  };

  private final AddOpenEventMutation.Variables variables;

  /**
   * Both variables must be non-null, and the checks run before Variables is built.
   */
  public AddOpenEventMutation(String id, String type) {
    Utils.checkNotNull(id, "id == null");
    Utils.checkNotNull(type, "type == null");
    variables = new AddOpenEventMutation.Variables(id, type);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public AddOpenEventMutation.Data wrapData(AddOpenEventMutation.Data data) {
    return data;
  }

  @Override
  public AddOpenEventMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AddOpenEventMutation.Data> responseFieldMapper() {
    return new AddOpenEventMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<AddOpenEventMutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<AddOpenEventMutation.Data> parse(BufferedSource source) throws IOException {
    // Only default scalar adapters apply. No field here is a custom scalar, so this overload gives
    // the same result as passing adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private String id;

    private String type;

    Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    /**
     * The checks run here, so a missed id() or type() call fails with that field's name.
     */
    public AddOpenEventMutation build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(type, "type == null");
      return new AddOpenEventMutation(id, type);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * An optional Boolean field whose two arguments are bound to the id and type variables, so the
     * value may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forBoolean("addOpenEvent", "addOpenEvent", new UnmodifiableMapBuilder<String, Object>(2)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
        .put("type", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "type")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Boxed so that a null answer stays distinct from false.
     */
    final Boolean addOpenEvent;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(Boolean addOpenEvent) {
      this.addOpenEvent = addOpenEvent;
    }

    public Boolean addOpenEvent() {
      return this.addOpenEvent;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes the boxed value on to writeBoolean, null included.
          writer.writeBoolean($responseFields[0], addOpenEvent);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "addOpenEvent=" + addOpenEvent
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AddOpenEventMutation.Data) {
        AddOpenEventMutation.Data that = (AddOpenEventMutation.Data) o;
        return ((this.addOpenEvent == null) ? (that.addOpenEvent == null) : this.addOpenEvent.equals(that.addOpenEvent));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: Boolean.TRUE hashes to 1231, so h = 1000003 ^ 1231 = 1001100. false (1237) gives
      // 1001110, and null gives 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (addOpenEvent == null) ? 0 : addOpenEvent.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AddOpenEventMutation.Data> {
      @Override
      public AddOpenEventMutation.Data map(ResponseReader reader) {
        // Null when the reply holds null for addOpenEvent.
        final Boolean addOpenEvent = reader.readBoolean($responseFields[0]);
        return new AddOpenEventMutation.Data(addOpenEvent);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String id;

    private final String type;

    /**
     * Keeps id and type in insertion order; transient leaves the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * No null checks here, because the mutation constructor has already made them.
     */
    Variables(String id, String type) {
      this.id = id;
      this.type = type;
      this.valueMap.put("id", id);
      this.valueMap.put("type", type);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot change the sent values.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // These names must match $id and $type in QUERY_DOCUMENT.
          writer.writeString("id", id);
          writer.writeString("type", type);
        }
      };
    }
  }
}
