/*
 * Builds a GraphQL query for sneaker records whose updatedAt matches a JSON filter, and turns the
 * response into immutable Data, Sneaker and Colorway objects. A caller makes the query through the
 * constructor or the Builder, and both require a non-null dateFilter. Variables keeps that filter
 * and writes it as the JSON custom scalar when the request is sent. On the way back, parse hands
 * the body to SimpleOperationResponseParser, which runs Data.Mapper, then Sneaker.Mapper for each
 * list item, then Colorway.Mapper for each colorway. Each level reads its fields through its own
 * static $responseFields array, and each marshaller writes them back through the same array.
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
import com.talnora.sneakercrush.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

public final class SneakersUpdatesQuery implements Query<SneakersUpdatesQuery.Data, SneakersUpdatesQuery.Data, SneakersUpdatesQuery.Variables> {
  /**
   * Returned as-is by operationId(), so a request can name the operation by this value instead of
   * sending the full document text.
   */
  public static final String OPERATION_ID = "06ee434208632b4275e5d7782325fac959f09537cb25efe454b7ddba9de5edcb";

  /**
   * Minified once, when the class loads. Each field selected here has a matching ResponseField
   * descriptor in Data, Sneaker or Colorway, so adding a field means adding its descriptor,
   * constructor parameter, accessor, mapper read and marshaller write together.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query SneakersUpdates($dateFilter: JSON!) {\n"
        + "  Sneakers(filter: {updatedAt: $dateFilter}) {\n"
        + "    __typename\n"
        + "    _id\n"
        + "    name\n"
        + "    description\n"
        + "    date\n"
        + "    isDeleted\n"
        + "    updatedAt\n"
        + "    createdAt\n"
        + "    colorways {\n"
        + "      __typename\n"
        + "      image\n"
        + "      nickname\n"
        + "    }\n"
        + "  }\n"
        + "}"
    );

  /**
   * A single shared anonymous instance whose name equals the operation name declared in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    public String name() {
      return "SneakersUpdates";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every call to variables() returns the same
   * object.
   */
  private final SneakersUpdatesQuery.Variables variables;

  public SneakersUpdatesQuery(Object dateFilter) {
    // Fails at construction time rather than when the request is written, so no query object can
    // exist without a filter.
    Utils.checkNotNull(dateFilter, "dateFilter == null");
    variables = new SneakersUpdatesQuery.Variables(dateFilter);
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
  public SneakersUpdatesQuery.Data wrapData(SneakersUpdatesQuery.Data data) {
    // Data serves as both the raw and the wrapped result type, so no conversion is needed and the
    // argument is returned unchanged.
    return data;
  }

  @Override
  public SneakersUpdatesQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SneakersUpdatesQuery.Data> responseFieldMapper() {
    // Creates a fresh mapper on each call; that mapper in turn holds one Sneaker.Mapper, which it
    // reuses for every list item.
    return new SneakersUpdatesQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<SneakersUpdatesQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Parsing, error extraction and mapping all go through the library parser, which calls back
    // into responseFieldMapper() on this query.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<SneakersUpdatesQuery.Data> parse(BufferedSource source) throws IOException {
    // Uses the default adapters; call the two-argument overload when the JSON and DATE custom
    // scalars need adapters that are registered elsewhere.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Transient and insertion-ordered, with exactly one entry, "dateFilter", added in the
     * constructor; valueMap() exposes it only through a read-only view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Object dateFilter;

    /**
     * Package-private, so outside code gets a Variables only through a query's variables() call;
     * the null check has already been done by the query constructor.
     */
    Variables(Object dateFilter) {
      this.dateFilter = dateFilter;
      this.valueMap.put("dateFilter", dateFilter);
    }

    public Object dateFilter() {
      return dateFilter;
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
          // The filter is written through the adapter for CustomType.JSON, so its Object value
          // must be something that adapter can encode.
          writer.writeCustom("dateFilter", CustomType.JSON, dateFilter);
        }
      };
    }
  }

  /**
   * Mutable and not checked until build(), so dateFilter can be set in any order; calling build()
   * without setting it fails the null check there.
   */
  public static final class Builder {
    private Object dateFilter;

    Builder() {
    }

    /**
     * Returns this so that calls can be chained; calling it again replaces the earlier value.
     */
    public Builder dateFilter(Object dateFilter) {
      this.dateFilter = dateFilter;
      return this;
    }

    public SneakersUpdatesQuery build() {
      Utils.checkNotNull(dateFilter, "dateFilter == null");
      return new SneakersUpdatesQuery(dateFilter);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single descriptor for the top-level Sneakers list, with nullable set to true. Its
     * argument map describes filter: {updatedAt: $dateFilter} as a variable reference ("kind" set
     * to "Variable", "variableName" set to "dateFilter") and not as a literal, so the argument is
     * tied to whatever this query's variables hold.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("Sneakers", "Sneakers", new UnmodifiableMapBuilder<String, Object>(1)
        .put("filter", new UnmodifiableMapBuilder<String, Object>(1)
          .put("updatedAt", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "dateFilter")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Can be null, because the field is declared nullable; every consumer of it, including equals
     * and hashCode, checks for null first.
     */
    final List<Sneaker> Sneakers;

    /**
     * Built lazily and cached. The fields are volatile and two threads may both compute the value,
     * but they build the same string from final fields.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash value and cannot by itself mean "not
     * computed yet".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(List<Sneaker> Sneakers) {
      this.Sneakers = Sneakers;
    }

    public List<Sneaker> Sneakers() {
      return this.Sneakers;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          // Writes the list through an item writer that calls each Sneaker's own marshaller, which
          // gives the nested Sneaker and Colorway output in the same shape the mappers read.
          writer.writeList($responseFields[0], Sneakers, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter writer) {
              for (Sneaker $item : (List<Sneaker>) items) {
                writer.writeObject($item.marshaller());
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
          + "Sneakers=" + Sneakers
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SneakersUpdatesQuery.Data) {
        SneakersUpdatesQuery.Data that = (SneakersUpdatesQuery.Data) o;
        // Two Data objects are equal when both lists are null, or when the lists are equal element
        // by element using Sneaker.equals.
        return ((this.Sneakers == null) ? (that.Sneakers == null) : this.Sneakers.equals(that.Sneakers));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts from 1, multiplies by 1000003 and then XORs in the list hash. For a null list
        // this gives 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (Sneakers == null) ? 0 : Sneakers.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SneakersUpdatesQuery.Data> {
      /**
       * Created once for each Data.Mapper and shared by every element read below.
       */
      final Sneaker.Mapper sneakerFieldMapper = new Sneaker.Mapper();

      @Override
      public SneakersUpdatesQuery.Data map(ResponseReader reader) {
        // Each list element is read as a nested object, and sneakerFieldMapper builds the Sneaker
        // from that element's reader.
        final List<Sneaker> Sneakers = reader.readList($responseFields[0], new ResponseReader.ListReader<Sneaker>() {
            @Override
            public Sneaker read(ResponseReader.ListItemReader listItemReader) {
              return listItemReader.readObject(new ResponseReader.ObjectReader<Sneaker>() {
                @Override
                public Sneaker read(ResponseReader reader) {
                  return sneakerFieldMapper.map(reader);
                }
              });
            }
          });
        return new SneakersUpdatesQuery.Data(Sneakers);
      }
    }
  }

  /**
   * Sneaker Details Information
   */
  public static class Sneaker {
    /**
     * Index positions here are fixed and are used directly by the marshaller and by the Mapper.
     * Only __typename and _id are non-nullable (false). The date field uses the JSON custom type,
     * updatedAt and createdAt use the DATE custom type, and all three come back as plain Object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("_id", "_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("date", "date", null, true, CustomType.JSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isDeleted", "isDeleted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("colorways", "colorways", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String _id;

    final String name;

    final String description;

    final Object date;

    final Boolean isDeleted;

    final Object updatedAt;

    final Object createdAt;

    final List<Colorway> colorways;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Sneaker(String __typename, String _id, String name,
        String description, Object date, Boolean isDeleted,
        Object updatedAt, Object createdAt, List<Colorway> colorways) {
      // Only __typename and _id are required; every other field may be null, which is why equals
      // and hashCode treat those two differently from the rest.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this._id = Utils.checkNotNull(_id, "_id == null");
      this.name = name;
      this.description = description;
      this.date = date;
      this.isDeleted = isDeleted;
      this.updatedAt = updatedAt;
      this.createdAt = createdAt;
      this.colorways = colorways;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * The unique identifier for sneaker document
     */
    public String _id() {
      return this._id;
    }

    /**
     * The name of the sneaker
     */
    public String name() {
      return this.name;
    }

    /**
     * The description of the sneaker
     */
    public String description() {
      return this.description;
    }

    /**
     * The date of the sneaker
     */
    public Object date() {
      return this.date;
    }

    /**
     * Deleted or not deleted
     */
    public Boolean isDeleted() {
      return this.isDeleted;
    }

    /**
     * The date of the document update
     */
    public Object updatedAt() {
      return this.updatedAt;
    }

    /**
     * The date of the document creation
     */
    public Object createdAt() {
      return this.createdAt;
    }

    public List<Colorway> colorways() {
      return this.colorways;
    }

    /**
     * Writes fields in the order of $responseFields, each using the writer method that matches how
     * its descriptor was built.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], _id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], description);
          // The cast is needed because the array is typed as ResponseField; it holds because
          // indexes 4, 6 and 7 were created with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], date);
          writer.writeBoolean($responseFields[5], isDeleted);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], updatedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], createdAt);
          // colorways goes through a list writer that calls each Colorway's marshaller; a null
          // list is passed to writeList as it is.
          writer.writeList($responseFields[8], colorways, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter writer) {
              for (Colorway $item : (List<Colorway>) items) {
                writer.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once from the final fields and then reused; nested colorways appear through
        // List.toString and Colorway.toString.
        $toString = "Sneaker{"
          + "__typename=" + __typename + ", "
          + "_id=" + _id + ", "
          + "name=" + name + ", "
          + "description=" + description + ", "
          + "date=" + date + ", "
          + "isDeleted=" + isDeleted + ", "
          + "updatedAt=" + updatedAt + ", "
          + "createdAt=" + createdAt + ", "
          + "colorways=" + colorways
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Sneaker) {
        Sneaker that = (Sneaker) o;
        // __typename and _id are compared directly, since the constructor guarantees they are not
        // null; the nullable fields are equal when both are null or when equals holds.
        return this.__typename.equals(that.__typename)
         && this._id.equals(that._id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.date == null) ? (that.date == null) : this.date.equals(that.date))
         && ((this.isDeleted == null) ? (that.isDeleted == null) : this.isDeleted.equals(that.isDeleted))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.colorways == null) ? (that.colorways == null) : this.colorways.equals(that.colorways));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field is folded in the same way: multiply by 1000003, then XOR in the field hash,
        // or 0 if it is null. The first step gives 1000003 ^ __typename.hashCode(), so field order
        // changes the result.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this._id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (date == null) ? 0 : date.hashCode();
        h *= 1000003;
        h ^= (isDeleted == null) ? 0 : isDeleted.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (colorways == null) ? 0 : colorways.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Sneaker> {
      /**
       * One Colorway.Mapper serves every colorway of every sneaker mapped by this instance.
       */
      final Colorway.Mapper colorwayFieldMapper = new Colorway.Mapper();

      @Override
      public Sneaker map(ResponseReader reader) {
        // A missing __typename or _id gets through these reads as null and is then rejected by the
        // Sneaker constructor's null check.
        final String __typename = reader.readString($responseFields[0]);
        final String _id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String description = reader.readString($responseFields[3]);
        final Object date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Boolean isDeleted = reader.readBoolean($responseFields[5]);
        final Object updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Object createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        // Each colorway element is read as a nested object and handed to colorwayFieldMapper.
        final List<Colorway> colorways = reader.readList($responseFields[8], new ResponseReader.ListReader<Colorway>() {
            @Override
            public Colorway read(ResponseReader.ListItemReader listItemReader) {
              return listItemReader.readObject(new ResponseReader.ObjectReader<Colorway>() {
                @Override
                public Colorway read(ResponseReader reader) {
                  return colorwayFieldMapper.map(reader);
                }
              });
            }
          });
        return new Sneaker(__typename, _id, name, description, date, isDeleted, updatedAt, createdAt, colorways);
      }
    }
  }

  public static class Colorway {
    /**
     * __typename is the only non-nullable field here; image and nickname are optional strings.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("image", "image", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("nickname", "nickname", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String image;

    final String nickname;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Colorway(String __typename, String image, String nickname) {
      // Only __typename is required; image and nickname may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.image = image;
      this.nickname = nickname;
    }

    public String __typename() {
      return this.__typename;
    }

    public String image() {
      return this.image;
    }

    public String nickname() {
      return this.nickname;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], image);
          writer.writeString($responseFields[2], nickname);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Colorway{"
          + "__typename=" + __typename + ", "
          + "image=" + image + ", "
          + "nickname=" + nickname
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Colorway) {
        Colorway that = (Colorway) o;
        return this.__typename.equals(that.__typename)
         && ((this.image == null) ? (that.image == null) : this.image.equals(that.image))
         && ((this.nickname == null) ? (that.nickname == null) : this.nickname.equals(that.nickname));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folded like the Sneaker hash: starting from h = 1, each of the three fields multiplies by
      // 1000003 and then XORs in its hash, or 0 if it is null.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (image == null) ? 0 : image.hashCode();
        h *= 1000003;
        h ^= (nickname == null) ? 0 : nickname.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Colorway> {
      @Override
      public Colorway map(ResponseReader reader) {
        // Reads the three strings through the same descriptors the marshaller writes, and the
        // Colorway constructor then rejects a null __typename.
        final String __typename = reader.readString($responseFields[0]);
        final String image = reader.readString($responseFields[1]);
        final String nickname = reader.readString($responseFields[2]);
        return new Colorway(__typename, image, nickname);
      }
    }
  }
}
