/*
 * Wraps the FavoriteAdd GraphQL mutation for Apollo. A single id goes into Variables and is sent
 * with QUERY_DOCUMENT. The answer is the nullable Boolean addFavorite, which Data.Mapper reads
 * from entry 0 of Data.$responseFields. The constructor and Builder.build both reject a null id,
 * so every instance carries one.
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
 * Apollo operation that adds a release to the signed-in user's favourites.
 */
public final class FavoriteAddMutation implements Mutation<FavoriteAddMutation.Data, FavoriteAddMutation.Data, FavoriteAddMutation.Variables> {
  public static final String OPERATION_ID = "144f759fb2a1432c5c5ee2fc66aa2294025e2f6828ef1776eafdf249a938e1ed";

  /**
   * Selects no subfields, so the server returns only the scalar result of addFavorite.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation FavoriteAdd($id: String!) {\n"
        + "  addFavorite(id: $id)\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "FavoriteAdd";
    }
  };

  private final FavoriteAddMutation.Variables variables;

  /**
   * Rejects a null id before Variables is built.
   */
  public FavoriteAddMutation(String id) {
    Utils.checkNotNull(id, "id == null");
    variables = new FavoriteAddMutation.Variables(id);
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
  public FavoriteAddMutation.Data wrapData(FavoriteAddMutation.Data data) {
    // Parsed and exposed types are the same, so data is returned unchanged.
    return data;
  }

  @Override
  public FavoriteAddMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<FavoriteAddMutation.Data> responseFieldMapper() {
    return new FavoriteAddMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<FavoriteAddMutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<FavoriteAddMutation.Data> parse(BufferedSource source) throws IOException {
    // Only default adapters apply, and nothing in this operation is a custom scalar.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds id until build(); without a call to id(), build() fails.
   */
  public static final class Builder {
    private String id;

    Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public FavoriteAddMutation build() {
      Utils.checkNotNull(id, "id == null");
      return new FavoriteAddMutation(id);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One optional Boolean field with a single argument, id, taken from the variable of the same
     * name.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forBoolean("addFavorite", "addFavorite", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Boxed so that null, true and false stay distinct.
     */
    final Boolean addFavorite;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(Boolean addFavorite) {
      this.addFavorite = addFavorite;
    }

    public Boolean addFavorite() {
      return this.addFavorite;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written through as null.
          writer.writeBoolean($responseFields[0], addFavorite);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "addFavorite=" + addFavorite
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof FavoriteAddMutation.Data) {
        FavoriteAddMutation.Data that = (FavoriteAddMutation.Data) o;
        // Null-aware: two null results compare equal.
        return ((this.addFavorite == null) ? (that.addFavorite == null) : this.addFavorite.equals(that.addFavorite));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: a true result gives h = 1000003 ^ 1231 = 1001100, false gives 1000003 ^ 1237 =
      // 1001110, and null leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (addFavorite == null) ? 0 : addFavorite.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<FavoriteAddMutation.Data> {
      @Override
      public FavoriteAddMutation.Data map(ResponseReader reader) {
        // Null when the reply holds null for addFavorite.
        final Boolean addFavorite = reader.readBoolean($responseFields[0]);
        return new FavoriteAddMutation.Data(addFavorite);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String id;

    /**
     * Holds the single id entry; transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the one-entry map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The name must match $id in QUERY_DOCUMENT.
          writer.writeString("id", id);
        }
      };
    }
  }
}
