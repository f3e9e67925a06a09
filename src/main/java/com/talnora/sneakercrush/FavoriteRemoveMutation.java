/*
 * Wraps a single GraphQL mutation that sends one string id and reads back one nullable Boolean.
 * The constructor and the Builder both reject a null id, and the id is held in Variables, whose
 * valueMap and marshaller hand it to the client. Apollo sends QUERY_DOCUMENT or OPERATION_ID with
 * those variables, then parse passes the response to Data.Mapper. Data.Mapper reads the
 * removeFavorite field through the same ResponseField entry that Data.marshaller writes back, so
 * the two stay in step.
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
 * Apollo operation that removes a release from the signed-in user's favourites.
 */
public final class FavoriteRemoveMutation implements Mutation<FavoriteRemoveMutation.Data, FavoriteRemoveMutation.Data, FavoriteRemoveMutation.Variables> {
  public static final String OPERATION_ID = "3ddaf46bc2f28f2a47479d445543c04b665a1a3a38732366d9fbc3797089655a";

  /**
   * Built once when the class loads, so queryDocument() returns the same shared string for every
   * instance.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation FavoriteRemove($id: String!) {\n"
        + "  removeFavorite(id: $id)\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "FavoriteRemove";
    }
  };

  private final FavoriteRemoveMutation.Variables variables;

  /**
   * Utils.checkNotNull throws a NullPointerException carrying "id == null" before Variables is
   * created, so every constructed instance holds a non-null id.
   */
  public FavoriteRemoveMutation(String id) {
    Utils.checkNotNull(id, "id == null");
    variables = new FavoriteRemoveMutation.Variables(id);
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
  public FavoriteRemoveMutation.Data wrapData(FavoriteRemoveMutation.Data data) {
    // Data is declared as both the raw and the wrapped result type in the Mutation signature, so
    // wrapping returns the same object unchanged.
    return data;
  }

  @Override
  public FavoriteRemoveMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<FavoriteRemoveMutation.Data> responseFieldMapper() {
    return new FavoriteRemoveMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<FavoriteRemoveMutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Parsing is handed to the library parser together with this operation and the caller's scalar
    // adapters; the one-argument overload below supplies ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<FavoriteRemoveMutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Setters accept null or may be skipped entirely; the only null check happens in build(), which
   * then repeats it through the constructor.
   */
  public static final class Builder {
    private String id;

    Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public FavoriteRemoveMutation build() {
      Utils.checkNotNull(id, "id == null");
      return new FavoriteRemoveMutation(id);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the one response field: removeFavorite read as a Boolean, with its id argument
     * bound to the operation variable $id (kind Variable). It is marked optional, so a null value
     * is accepted. Mapper and marshaller both address it as index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forBoolean("removeFavorite", "removeFavorite", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final Boolean removeFavorite;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * toString and hashCode are computed lazily and cached in these transient fields. The separate
     * flag lets a computed hash of 0 be told apart from a hash not yet computed.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(Boolean removeFavorite) {
      this.removeFavorite = removeFavorite;
    }

    public Boolean removeFavorite() {
      return this.removeFavorite;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeBoolean($responseFields[0], removeFavorite);
        }
      };
    }

    @Override
    public String toString() {
      // All fields are final, so the first result stays valid; for example, a true value prints as
      // Data{removeFavorite=true}.
      if ($toString == null) {
        $toString = "Data{"
          + "removeFavorite=" + removeFavorite
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof FavoriteRemoveMutation.Data) {
        FavoriteRemoveMutation.Data that = (FavoriteRemoveMutation.Data) o;
        // Null-aware comparison: two Data objects with a null removeFavorite are equal.
        return ((this.removeFavorite == null) ? (that.removeFavorite == null) : this.removeFavorite.equals(that.removeFavorite));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked values: h becomes 1000003, then is XORed with Boolean.hashCode. True (1231) gives
        // 1001100, false (1237) gives 1001110, and null gives 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (removeFavorite == null) ? 0 : removeFavorite.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<FavoriteRemoveMutation.Data> {
      @Override
      public FavoriteRemoveMutation.Data map(ResponseReader reader) {
        final Boolean removeFavorite = reader.readBoolean($responseFields[0]);
        return new FavoriteRemoveMutation.Data(removeFavorite);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String id;

    /**
     * A LinkedHashMap keeps keys in insertion order. It is filled only by the constructor and
     * exposed through valueMap() as an unmodifiable view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The name "id" must match the $id variable declared in QUERY_DOCUMENT, and the value is
          // written as a string.
          writer.writeString("id", id);
        }
      };
    }
  }
}
