/*
 * Describes a GraphQL query for the getPopular list of a given type, year and month, with
 * everything Apollo needs to send it and turn the reply into Java objects. The constructor or
 * Builder packs the three arguments into Variables, which exposes them both as an ordered value
 * map and through a marshaller that writes type as a string and year and month as ints. Parsing
 * hands this operation to SimpleOperationResponseParser, which calls Data.Mapper; that reads the
 * getPopular list and, for each element, GetPopular.Mapper tries the Release fragment first and
 * falls back to AsPopularUnion. Each result type can write itself back out through its marshaller,
 * and computes its toString and hash code once, on first use.
 */
package com.talnora.sneakercrush;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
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
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.apollographql.apollo.response.ScalarTypeAdapters;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

public final class MonthlyPopularReleasesQuery implements Query<MonthlyPopularReleasesQuery.Data, MonthlyPopularReleasesQuery.Data, MonthlyPopularReleasesQuery.Variables> {
  /**
   * Returned unchanged by operationId(); the text actually describing the query is QUERY_DOCUMENT
   * below.
   */
  public static final String OPERATION_ID = "fb4af9aca03b149c805d1f57c86b4219c7491bb1e58af29ed0118e0006626829";

  /**
   * Minified once, at class load. __typename is asked for on every element so the mapper can tell
   * the kinds apart, and _id only comes back for elements that are a Release.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query monthlyPopularReleases($type: String!, $year: Int!, $month: Int!) {\n"
        + "  getPopular(type: $type, year: $year, month: $month) {\n"
        + "    __typename\n"
        + "    ... on Release {\n"
        + "      _id\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "monthlyPopularReleases";
    }
  };

  private final MonthlyPopularReleasesQuery.Variables variables;

  /**
   * Only type is checked; year and month are plain ints with no range check, so a month of 13 or a
   * year of 0 goes to the server as given.
   */
  public MonthlyPopularReleasesQuery(String type, int year, int month) {
    Utils.checkNotNull(type, "type == null");
    variables = new MonthlyPopularReleasesQuery.Variables(type, year, month);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is both the parsed wire shape and the public result type, so nothing needs wrapping.
   */
  @Override
  public MonthlyPopularReleasesQuery.Data wrapData(MonthlyPopularReleasesQuery.Data data) {
    return data;
  }

  @Override
  public MonthlyPopularReleasesQuery.Variables variables() {
    return variables;
  }

  /**
   * A new mapper on each call; it is the entry point Apollo uses to map the whole data part of a
   * reply.
   */
  @Override
  public ResponseFieldMapper<MonthlyPopularReleasesQuery.Data> responseFieldMapper() {
    return new MonthlyPopularReleasesQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Apollo's parser reads the JSON from source and drives responseFieldMapper() over its data
   * part, using the given adapters for any custom scalars.
   */
  @Override
  public Response<MonthlyPopularReleasesQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<MonthlyPopularReleasesQuery.Data> parse(BufferedSource source) throws IOException {
    // The default adapters are enough because this query reads only built-in strings.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Immutable holder of the three query arguments, built only through the query's constructor.
   */
  public static final class Variables extends Operation.Variables {
    private final String type;

    private final int year;

    private final int month;

    /**
     * LinkedHashMap keeps the keys in the order type, year, month, the same order in which the
     * marshaller writes them.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String type, int year, int month) {
      this.type = type;
      this.year = year;
      this.month = month;
      this.valueMap.put("type", type);
      this.valueMap.put("year", year);
      this.valueMap.put("month", month);
    }

    public String type() {
      return type;
    }

    public int year() {
      return year;
    }

    public int month() {
      return month;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so callers cannot change the arguments through the returned map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // These names must match the $type, $year and $month variables declared in
          // QUERY_DOCUMENT, or the server will not bind them.
          writer.writeString("type", type);
          writer.writeInt("year", year);
          writer.writeInt("month", month);
        }
      };
    }
  }

  /**
   * year and month are primitive ints, so any that are never set go out as 0; only type is checked
   * when building.
   */
  public static final class Builder {
    private String type;

    private int year;

    private int month;

    Builder() {
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder year(int year) {
      this.year = year;
      return this;
    }

    public Builder month(int month) {
      this.month = month;
      return this;
    }

    public MonthlyPopularReleasesQuery build() {
      // A Builder whose type() was never called fails here rather than later, when the query is
      // sent.
      Utils.checkNotNull(type, "type == null");
      return new MonthlyPopularReleasesQuery(type, year, month);
    }
  }

  /**
   * Fallback shape for any getPopular element whose type is not Release; only its __typename is
   * kept.
   */
  public static class AsPopularUnion implements GetPopular {
    static final ResponseField[] responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash value, so $hashCode alone could not mean
     * "not yet computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public AsPopularUnion(String __typename) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    @Override
    public String __typename() {
      return this.__typename;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(responseFields[0], __typename);
        }
      };
    }

    @Override
    public String toString() {
      // Threads racing here may each build the string, but they build equal values, so whichever
      // write lands last gives the same result.
      if ($toString == null) {
        $toString = "AsPopularUnion{"
          + "__typename=" + __typename
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsPopularUnion) {
        AsPopularUnion that = (AsPopularUnion) o;
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Example: h starts at 1 and becomes 1000003 after the multiply, then is XORed with the
        // type name's hash; any overflow simply wraps, as int arithmetic does.
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsPopularUnion> {
      @Override
      public AsPopularUnion map(ResponseReader reader) {
        // The constructor rejects a null __typename, so an element missing it fails while mapping.
        final String __typename = reader.readString(responseFields[0]);
        return new AsPopularUnion(__typename);
      }
    }
  }

  /**
   * Top-level result of the query, holding the getPopular list.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map tells Apollo to fill type, year and month each from the operation variable
     * of the same name; the true flag marks the list as optional, so it may come back null.
     */
    static final ResponseField[] responseFields = {
      ResponseField.forList("getPopular", "getPopular", new UnmodifiableMapBuilder<String, Object>(3)
        .put("type", new UnmodifiableMapBuilder<>(2)
          .put("kind", "Variable")
          .put("variableName", "type")
        .build())
        .put("year", new UnmodifiableMapBuilder<>(2)
          .put("kind", "Variable")
          .put("variableName", "year")
        .build())
        .put("month", new UnmodifiableMapBuilder<>(2)
          .put("kind", "Variable")
          .put("variableName", "month")
        .build())
      .build(),true, Collections.<ResponseField.Condition>emptyList())
    };

    final List<GetPopular> getPopular;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<GetPopular> getPopular) {
      this.getPopular = getPopular;
    }

    public List<GetPopular> getPopular() {
      return this.getPopular;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList(responseFields[0], getPopular, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Each element marshals itself, so an AsRelease writes __typename and _id while an
              // AsPopularUnion writes only __typename.
              for (GetPopular $item : (List<GetPopular>) items) {
                listItemWriter.writeObject($item.marshaller());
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
          + "getPopular=" + getPopular
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-aware: two Data with null lists are equal, which matches hashCode using 0 for a
        // null list.
        return (this.getPopular == null) ? (that.getPopular == null) : this.getPopular.equals(that.getPopular);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (getPopular == null) ? 0 : getPopular.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every element of the list.
       */
      final GetPopular.Mapper getPopularFieldMapper = new GetPopular.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls the ListReader once per element, and each element is read as an object
        // through GetPopular.Mapper.
        final List<GetPopular> getPopular = reader.readList(responseFields[0], new ResponseReader.ListReader<GetPopular>() {
          @Override
          public GetPopular read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetPopular>() {
              @Override
              public GetPopular read(ResponseReader reader) {
                return getPopularFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(getPopular);
      }
    }
  }

  /**
   * Common view of a getPopular element; __typename is what tells the concrete kinds apart.
   */
  public interface GetPopular {
    ResponseFieldMarshaller marshaller();

    String __typename();

    final class Mapper implements ResponseFieldMapper<GetPopular> {
      /**
       * A fragment field with a type condition on Release: readFragment yields the mapped object
       * only when the element's __typename is Release, and null otherwise.
       */
      static final ResponseField[] responseFields = {
        ResponseField.forFragment("__typename", "__typename", Arrays.asList(new ResponseField.Condition[] {
          ResponseField.Condition.typeCondition(new String[] {"Release"})
        }))
      };

      final AsRelease.Mapper asReleaseFieldMapper = new AsRelease.Mapper();

      final AsPopularUnion.Mapper asPopularUnionFieldMapper = new AsPopularUnion.Mapper();

      @Override
      public GetPopular map(ResponseReader reader) {
        // Example: an element with __typename Release and _id x becomes AsRelease(Release, x); any
        // other __typename makes readFragment return null, so the element falls through to
        // AsPopularUnion.
        AsRelease asRelease = reader.readFragment(responseFields[0], new ResponseReader.ObjectReader<AsRelease>() {
          @Override
          public AsRelease read(ResponseReader reader) {
            return asReleaseFieldMapper.map(reader);
          }
        });
        if (asRelease != null) {
          return asRelease;
        }
        return asPopularUnionFieldMapper.map(reader);
      }
    }
  }

  /**
   * Shape of a getPopular element whose type is Release, carrying its _id.
   */
  public static class AsRelease implements GetPopular {
    static final ResponseField[] responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("_id", "_id", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String _id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required, so a Release element that arrives without _id fails here.
     */
    public AsRelease(String __typename, String _id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this._id = Utils.checkNotNull(_id, "_id == null");
    }

    @Override
    public String __typename() {
      return this.__typename;
    }

    public String _id() {
      return this._id;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(responseFields[0], __typename);
          writer.writeString(responseFields[1], _id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsRelease{"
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
      if (o instanceof AsRelease) {
        AsRelease that = (AsRelease) o;
        return this.__typename.equals(that.__typename)
         && this._id.equals(that._id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // The same multiply-then-XOR scheme as above, applied to __typename and then to _id, so
        // the order of the fields changes the result.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= _id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsRelease> {
      @Override
      public AsRelease map(ResponseReader reader) {
        // Reads follow the order of responseFields: __typename first, then _id.
        final String __typename = reader.readString(responseFields[0]);
        final String _id = reader.readString(responseFields[1]);
        return new AsRelease(__typename, _id);
      }
    }
  }
}
