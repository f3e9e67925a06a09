/*
 * Wraps the FavoriteList GraphQL query for Apollo. It takes no variables and reads back
 * getMyFavorites, a nullable list of objects that each hold __typename and a MONGOID _id.
 * Data.Mapper reads the list item by item and passes each object to one shared
 * GetMyFavorite.Mapper. Data.marshaller walks the list the other way, asking each item for its own
 * marshaller. Both directions depend on the field order fixed in the $responseFields arrays.
 */
package com.talnora.sneakercrush;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.apollographql.apollo.response.ScalarTypeAdapters;
import com.talnora.sneakercrush.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okio.BufferedSource;

/**
 * Apollo operation that lists the ids of the signed-in user's favourite releases; the server finds
 * the user by the token in the request's Authorization header.
 */
public final class FavoriteListQuery implements Query<FavoriteListQuery.Data, FavoriteListQuery.Data, Operation.Variables> {
  public static final String OPERATION_ID = "ad3ef5046964d6a2b4a58266222cc01b127b7f1d5945ca4b201ecca89ed6e8d5";

  /**
   * Selects only _id for each favourite, so this result offers no other release data.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query FavoriteList {\n"
        + "  getMyFavorites {\n"
        + "    __typename\n"
        + "    _id\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "FavoriteList";
    }
  };

  /**
   * Always the shared empty variables object, because the query declares no arguments.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public FavoriteListQuery.Data wrapData(FavoriteListQuery.Data data) {
    // Parsed and exposed types are the same, so nothing is converted.
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<FavoriteListQuery.Data> responseFieldMapper() {
    return new FavoriteListQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<FavoriteListQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<FavoriteListQuery.Data> parse(BufferedSource source) throws IOException {
    // Only default adapters apply. _id is a MONGOID custom scalar, so an adapter registered for it
    // is used only through the two-argument overload.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Takes no values; build() returns a new query whose variables are empty.
   */
  public static final class Builder {
    Builder() {
    }

    public FavoriteListQuery build() {
      return new FavoriteListQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * An optional list with no arguments. A null list means the server sent none, which is not the
     * same as an empty list.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("getMyFavorites", "getMyFavorites", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Keeps the list as handed in, in server order.
     */
    final List<FavoriteListQuery.GetMyFavorite> getMyFavorites;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<FavoriteListQuery.GetMyFavorite> getMyFavorites) {
      this.getMyFavorites = getMyFavorites;
    }

    public List<FavoriteListQuery.GetMyFavorite> getMyFavorites() {
      return this.getMyFavorites;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each element is cast to GetMyFavorite, so the list may hold only those objects. A null
          // list is passed straight to writeList.
          writer.writeList($responseFields[0], getMyFavorites, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object items$ : items) {
                listItemWriter.writeObject(((FavoriteListQuery.GetMyFavorite) items$).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "getMyFavorites=" + getMyFavorites
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof FavoriteListQuery.Data) {
        FavoriteListQuery.Data that = (FavoriteListQuery.Data) o;
        // List.equals compares element by element in order, using GetMyFavorite.equals.
        return ((this.getMyFavorites == null) ? (that.getMyFavorites == null) : this.getMyFavorites.equals(that.getMyFavorites));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A null list gives 1000003. Otherwise the list's hash, which depends on each element's hash
      // and position, is XORed into 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (getMyFavorites == null) ? 0 : getMyFavorites.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<FavoriteListQuery.Data> {
      /**
       * One mapper shared by every element of the list.
       */
      final FavoriteListQuery.GetMyFavorite.Mapper getMyFavoriteFieldMapper = new FavoriteListQuery.GetMyFavorite.Mapper();

      @Override
      public FavoriteListQuery.Data map(ResponseReader reader) {
        // Each list item is read as an object and built by the shared mapper, so the result keeps
        // the server's order.
        final List<FavoriteListQuery.GetMyFavorite> getMyFavorites = reader.readList($responseFields[0], new ResponseReader.ListReader<FavoriteListQuery.GetMyFavorite>() {
          @Override
          public FavoriteListQuery.GetMyFavorite read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<FavoriteListQuery.GetMyFavorite>() {
              @Override
              public FavoriteListQuery.GetMyFavorite read(ResponseReader reader) {
                return getMyFavoriteFieldMapper.map(reader);
              }
            });
          }
        });
        return new FavoriteListQuery.Data(getMyFavorites);
      }
    }
  }

  public static class GetMyFavorite {
    /**
     * Both fields are required (false means not optional), and _id is a MONGOID custom scalar.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("_id", "_id", null, false, CustomType.MONGOID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Typed as Object because its Java form depends on the adapter for CustomType.MONGOID.
     */
    final Object _id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public GetMyFavorite(String __typename, Object _id) {
      // Both fields are rejected when null, so equals and hashCode can dereference them without
      // checks.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this._id = Utils.checkNotNull(_id, "_id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Object _id() {
      return this._id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast holds because entry 1 was built with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], _id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GetMyFavorite{"
          + "__typename=" + __typename + ", "
          + "_id=" + _id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof FavoriteListQuery.GetMyFavorite) {
        FavoriteListQuery.GetMyFavorite that = (FavoriteListQuery.GetMyFavorite) o;
        // Both fields are known to be non-null from the constructor, so no null branches are
        // needed.
        return this.__typename.equals(that.__typename)
         && this._id.equals(that._id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with typename hash t and id hash i, h = ((1000003 ^ t) * 1000003) ^ i, wrapping
      // on int overflow.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= _id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<FavoriteListQuery.GetMyFavorite> {
      @Override
      public FavoriteListQuery.GetMyFavorite map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The raw value goes through the MONGOID adapter. A missing _id makes the constructor
        // throw out of this mapper.
        final Object _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new FavoriteListQuery.GetMyFavorite(__typename, _id);
      }
    }
  }
}
