/*
 * Defines a GraphQL query for the Apollo client that asks for the releases whose updatedAt matches
 * a caller-supplied JSON filter, and turns the server's reply into immutable value objects. A
 * caller creates the query with a non-null dateFilter, through either the constructor or Builder,
 * and Variables writes that filter out as the JSON custom scalar. When a reply arrives, parse
 * hands it to Apollo's response parser, which drives Data.Mapper. That mapper descends through the
 * Release, Resellsize, Size and BuyLink mappers, and each one reads fields by their position in
 * its own $responseFields array. The marshallers walk the same arrays in the same order to write
 * objects back out, so each class's field table, constructor, mapper and marshaller must change
 * together.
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

/**
 * Data serves as both the raw and the wrapped result type, which is why wrapData can return its
 * argument unchanged. The only state an instance holds is the Variables object built from the
 * filter passed in, and that object is never replaced.
 */
public final class ReleasesUpdatesQuery implements Query<ReleasesUpdatesQuery.Data, ReleasesUpdatesQuery.Data, ReleasesUpdatesQuery.Variables> {
  /**
   * Constant identifier returned by operationId(). Nothing in this class derives it from
   * QUERY_DOCUMENT, so keeping the two consistent is a manual step.
   */
  public static final String OPERATION_ID = "7ff842ef497828742f42ebc6edfffe26179bc9169284225bd3728f599f024b84";

  /**
   * Minified once when the class loads, which collapses the whitespace used here for readability.
   * Each field selected in this text has a matching ResponseField entry in the nested classes. The
   * $dateFilter variable is declared JSON!, so a request without it is invalid under GraphQL
   * rules, and the Java-side null checks enforce the same requirement.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query ReleasesUpdates($dateFilter: JSON!) {\n"
      + "  Releases(filter: {updatedAt: $dateFilter}) {\n"
      + "    __typename\n"
      + "    _id\n"
      + "    title\n"
      + "    description\n"
      + "    date\n"
      + "    colorway\n"
      + "    price\n"
      + "    nickname\n"
      + "    hasUnknownDay\n"
      + "    orderPriority\n"
      + "    searchString\n"
      + "    updatedAt\n"
      + "    createdAt\n"
      + "    imageUrls\n"
      + "    resellUrls\n"
      + "    resellsizes {\n"
      + "      __typename\n"
      + "      uri\n"
      + "      lowPrice\n"
      + "      highPrice\n"
      + "      currencyUnit\n"
      + "      sizeType\n"
      + "      sizes {\n"
      + "        __typename\n"
      + "        size\n"
      + "        price\n"
      + "      }\n"
      + "    }\n"
      + "    isDeleted\n"
      + "    buyLinks {\n"
      + "      __typename\n"
      + "      link\n"
      + "      title\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  /**
   * Anonymous singleton that name() returns; its string matches the operation name declared in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ReleasesUpdates";
    }
  };

  /**
   * Created once in the constructor and never reassigned, so every call to variables() returns the
   * same object.
   */
  private final ReleasesUpdatesQuery.Variables variables;

  /**
   * Rejects a null filter immediately with the message "dateFilter == null", so a query object
   * can't exist without the required $dateFilter variable.
   */
  public ReleasesUpdatesQuery(Object dateFilter) {
    Utils.checkNotNull(dateFilter, "dateFilter == null");
    variables = new ReleasesUpdatesQuery.Variables(dateFilter);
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
   * Raw and wrapped types are identical here, so the parsed data passes through untouched.
   */
  @Override
  public ReleasesUpdatesQuery.Data wrapData(ReleasesUpdatesQuery.Data data) {
    return data;
  }

  @Override
  public ReleasesUpdatesQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new mapper on each call. The mapper holds only child mappers and no per-response
   * state, so nothing carries over between parses.
   */
  @Override
  public ResponseFieldMapper<ReleasesUpdatesQuery.Data> responseFieldMapper() {
    return new ReleasesUpdatesQuery.Data.Mapper();
  }

  /**
   * Alternative to the constructor for callers that set the filter in a separate step; build()
   * applies the same null check.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Hands the whole read to Apollo's SimpleOperationResponseParser, which uses this query's
   * responseFieldMapper() to build Data. The supplied adapters decide how the DATE and JSON custom
   * scalars become Java objects.
   */
  @Override
  public Response<ReleasesUpdatesQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Convenience overload that decodes custom scalars with ScalarTypeAdapters.DEFAULT. Use the
   * other overload when the client registers its own adapters for CustomType.DATE or
   * CustomType.JSON.
   */
  @Override
  public Response<ReleasesUpdatesQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Collects the filter before the query is constructed. The field stays null until
   * dateFilter(...) is called, so calling build() before that fails the null check.
   */
  public static final class Builder  {
    private Object dateFilter;

    Builder() {
    }

    /**
     * Returns this builder so calls can be chained. A null argument is accepted here and rejected
     * only at build().
     */
    public Builder dateFilter(Object dateFilter) {
      this.dateFilter = dateFilter;
      return this;
    }

    public ReleasesUpdatesQuery build() {
      Utils.checkNotNull(dateFilter, "dateFilter == null");
      return new ReleasesUpdatesQuery(dateFilter);
    }
  }

  /**
   * Holds the query's single input variable in two forms: the raw field returned by dateFilter(),
   * and a name-to-value map returned by valueMap(). The constructor fills both, and neither is
   * changed afterward.
   */
  public static final class Variables extends Operation.Variables {
    private final Object dateFilter;

    /**
     * Insertion-ordered map keyed by the GraphQL variable name. It is marked transient, so default
     * Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Object dateFilter) {
      this.dateFilter = dateFilter;
      this.valueMap.put("dateFilter", dateFilter);
    }

    public Object dateFilter() {
      return dateFilter;
    }

    /**
     * Wraps the map in a read-only view on every call. Callers can read the variables but can't
     * add entries to, or remove entries from, the map this object keeps.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the filter under the variable name used in QUERY_DOCUMENT and encodes it with the
     * adapter for CustomType.JSON. The field is typed Object because the value's form is up to
     * that adapter.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeCustom("dateFilter", CustomType.JSON, dateFilter);
        }
      };
    }
  }

  /**
   * Root of the response, holding the single Releases list that the query selects. Like the other
   * nested classes, it caches its string form and hash code after the first call.
   */
  public static class Data implements Operation.Data {
    /**
     * The single entry describes the Releases field and its argument. filter.updatedAt is given as
     * a map with kind Variable and variableName dateFilter, so it refers to the query variable by
     * name instead of holding a literal value. The true flag marks the list as optional
     * (nullable).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("Releases", "Releases", new UnmodifiableMapBuilder<String, Object>(1)
        .put("filter", new UnmodifiableMapBuilder<String, Object>(1)
          .put("updatedAt", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "dateFilter")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null, because the field is declared optional; code that reads it has to handle that
     * case.
     */
    final List<Release> Releases;

    /**
     * Built lazily by toString(). It is volatile, so a value written by one thread is visible to
     * others, and transient, so serialization skips it.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because any int, including 0, is a legal hash, so the hash field
     * alone can't tell a computed value from an unset one.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(List<Release> Releases) {
      this.Releases = Releases;
    }

    public List<Release> Releases() {
      return this.Releases;
    }

    /**
     * Writes the list back under the same ResponseField used for reading. Each element writes
     * itself through its own Release marshaller, so the output mirrors the nesting of the query.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], Releases, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The items come from Releases, so the cast to Release holds for each element.
              for (Object item: items) {
                listItemWriter.writeObject(((Release) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused afterward. Concurrent first calls may each build the
      // string, but they produce equal text as long as the list contents haven't changed.
      if ($toString == null) {
        $toString = "Data{"
          + "Releases=" + Releases
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Two Data objects are equal when both lists are null, or when the lists are equal element
      // by element, which in turn relies on Release.equals.
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.Releases == null) ? (that.Releases == null) : this.Releases.equals(that.Releases));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and cached. h starts at 1, is multiplied by 1000003, and then has the list's
      // hash XORed in. With Releases null, that gives 1 * 1000003 ^ 0 = 1000003. The int
      // multiplication wraps on overflow, which this scheme expects.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (Releases == null) ? 0 : Releases.hashCode();
        // The hash is stored before the flag is set. Both fields are volatile and written in this
        // order, so a thread that sees the flag as true also sees the stored value.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds only a child mapper, which it creates once and reuses for every list element.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Release.Mapper releaseFieldMapper = new Release.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls the ListReader once for each array element. Each element is read as a
        // nested object and turned into a Release by the shared child mapper.
        final List<Release> Releases = reader.readList($responseFields[0], new ResponseReader.ListReader<Release>() {
          @Override
          public Release read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Release>() {
              @Override
              public Release read(ResponseReader reader) {
                return releaseFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(Releases);
      }
    }
  }

  /**
   * One release record from the response. The positions in $responseFields are shared by the
   * mapper, the marshaller and the casts to CustomTypeField, so changing a field's position in one
   * place means changing it in all of them.
   */
  public static class Release {
    /**
     * Entries 0 and 1 (__typename and _id) are the only ones marked non-optional, which matches
     * the constructor's null checks. Entries 4, 6, 11 and 12 are built with forCustomType, and
     * that is what makes the casts to ResponseField.CustomTypeField valid. Shifting those entries
     * in this table alone would make the casts fail at run time.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("_id", "_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("date", "date", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("colorway", "colorway", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("price", "price", null, true, CustomType.JSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("nickname", "nickname", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasUnknownDay", "hasUnknownDay", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("orderPriority", "orderPriority", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("searchString", "searchString", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("imageUrls", "imageUrls", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("resellUrls", "resellUrls", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("resellsizes", "resellsizes", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isDeleted", "isDeleted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("buyLinks", "buyLinks", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String _id;

    final String title;

    final String description;

    /**
     * Typed as Object because its Java type depends on the adapter registered for CustomType.DATE;
     * updatedAt and createdAt follow the same rule.
     */
    final Object date;

    final String colorway;

    /**
     * Decoded with the CustomType.JSON adapter rather than as a number, so its Java type is
     * whatever that adapter produces.
     */
    final Object price;

    final String nickname;

    /**
     * Boxed types, like this one and orderPriority, keep a missing value (null) distinct from
     * false or 0.
     */
    final Boolean hasUnknownDay;

    final Double orderPriority;

    final String searchString;

    final Object updatedAt;

    final Object createdAt;

    final List<String> imageUrls;

    final List<String> resellUrls;

    final List<Resellsize> resellsizes;

    final Boolean isDeleted;

    final List<BuyLink> buyLinks;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and _id are required. Every other argument is stored as given, including
     * null, and the lists are kept by reference rather than copied.
     */
    public Release(String __typename, String _id, String title,
        String description, Object date, String colorway,
        Object price, String nickname, Boolean hasUnknownDay,
        Double orderPriority, String searchString, Object updatedAt,
        Object createdAt, List<String> imageUrls,
        List<String> resellUrls, List<Resellsize> resellsizes,
        Boolean isDeleted, List<BuyLink> buyLinks) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this._id = Utils.checkNotNull(_id, "_id == null");
      this.title = title;
      this.description = description;
      this.date = date;
      this.colorway = colorway;
      this.price = price;
      this.nickname = nickname;
      this.hasUnknownDay = hasUnknownDay;
      this.orderPriority = orderPriority;
      this.searchString = searchString;
      this.updatedAt = updatedAt;
      this.createdAt = createdAt;
      this.imageUrls = imageUrls;
      this.resellUrls = resellUrls;
      this.resellsizes = resellsizes;
      this.isDeleted = isDeleted;
      this.buyLinks = buyLinks;
    }

    public String __typename() {
      return this.__typename;
    }

    public String _id() {
      return this._id;
    }

    public String title() {
      return this.title;
    }

    public String description() {
      return this.description;
    }

    public Object date() {
      return this.date;
    }

    public String colorway() {
      return this.colorway;
    }

    public Object price() {
      return this.price;
    }

    public String nickname() {
      return this.nickname;
    }

    public Boolean hasUnknownDay() {
      return this.hasUnknownDay;
    }

    public Double orderPriority() {
      return this.orderPriority;
    }

    public String searchString() {
      return this.searchString;
    }

    public Object updatedAt() {
      return this.updatedAt;
    }

    public Object createdAt() {
      return this.createdAt;
    }

    public List<String> imageUrls() {
      return this.imageUrls;
    }

    public List<String> resellUrls() {
      return this.resellUrls;
    }

    public List<Resellsize> resellsizes() {
      return this.resellsizes;
    }

    public Boolean isDeleted() {
      return this.isDeleted;
    }

    public List<BuyLink> buyLinks() {
      return this.buyLinks;
    }

    /**
     * Writes the fields in table order, 0 through 17. The string lists write each element
     * directly. resellsizes and buyLinks hand each element to its own marshaller, so nested
     * objects are written with their own field tables.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], _id);
          writer.writeString($responseFields[2], title);
          writer.writeString($responseFields[3], description);
          // The cast relies on entry 4 having been created with forCustomType; the writer then
          // encodes the value through the DATE adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], date);
          writer.writeString($responseFields[5], colorway);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], price);
          writer.writeString($responseFields[7], nickname);
          writer.writeBoolean($responseFields[8], hasUnknownDay);
          writer.writeDouble($responseFields[9], orderPriority);
          writer.writeString($responseFields[10], searchString);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], updatedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[12], createdAt);
          writer.writeList($responseFields[13], imageUrls, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item: items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
          writer.writeList($responseFields[14], resellUrls, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item: items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
          writer.writeList($responseFields[15], resellsizes, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item: items) {
                listItemWriter.writeObject(((Resellsize) item).marshaller());
              }
            }
          });
          writer.writeBoolean($responseFields[16], isDeleted);
          writer.writeList($responseFields[17], buyLinks, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item: items) {
                listItemWriter.writeObject(((BuyLink) item).marshaller());
              }
            }
          });
        }
      };
    }

    /**
     * Concatenates every field into one string on the first call and caches it. Nested lists print
     * through their elements' own toString methods.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Release{"
          + "__typename=" + __typename + ", "
          + "_id=" + _id + ", "
          + "title=" + title + ", "
          + "description=" + description + ", "
          + "date=" + date + ", "
          + "colorway=" + colorway + ", "
          + "price=" + price + ", "
          + "nickname=" + nickname + ", "
          + "hasUnknownDay=" + hasUnknownDay + ", "
          + "orderPriority=" + orderPriority + ", "
          + "searchString=" + searchString + ", "
          + "updatedAt=" + updatedAt + ", "
          + "createdAt=" + createdAt + ", "
          + "imageUrls=" + imageUrls + ", "
          + "resellUrls=" + resellUrls + ", "
          + "resellsizes=" + resellsizes + ", "
          + "isDeleted=" + isDeleted + ", "
          + "buyLinks=" + buyLinks
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Release) {
        Release that = (Release) o;
        // __typename and _id are compared without a null check because the constructor guarantees
        // both are non-null. Every other field counts as equal when both sides are null. The chain
        // stops at the first field that differs.
        return this.__typename.equals(that.__typename)
         && this._id.equals(that._id)
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.date == null) ? (that.date == null) : this.date.equals(that.date))
         && ((this.colorway == null) ? (that.colorway == null) : this.colorway.equals(that.colorway))
         && ((this.price == null) ? (that.price == null) : this.price.equals(that.price))
         && ((this.nickname == null) ? (that.nickname == null) : this.nickname.equals(that.nickname))
         && ((this.hasUnknownDay == null) ? (that.hasUnknownDay == null) : this.hasUnknownDay.equals(that.hasUnknownDay))
         && ((this.orderPriority == null) ? (that.orderPriority == null) : this.orderPriority.equals(that.orderPriority))
         && ((this.searchString == null) ? (that.searchString == null) : this.searchString.equals(that.searchString))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.imageUrls == null) ? (that.imageUrls == null) : this.imageUrls.equals(that.imageUrls))
         && ((this.resellUrls == null) ? (that.resellUrls == null) : this.resellUrls.equals(that.resellUrls))
         && ((this.resellsizes == null) ? (that.resellsizes == null) : this.resellsizes.equals(that.resellsizes))
         && ((this.isDeleted == null) ? (that.isDeleted == null) : this.isDeleted.equals(that.isDeleted))
         && ((this.buyLinks == null) ? (that.buyLinks == null) : this.buyLinks.equals(that.buyLinks));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same scheme as Data.hashCode across all 18 fields in declaration order: for each
      // field, h is multiplied by 1000003 and then XORed with that field's hash, or with 0 for
      // null. If __typename hashes to t and _id to i, the first two steps give ((1000003 ^ t) *
      // 1000003) ^ i, wrapping on overflow.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= _id.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (date == null) ? 0 : date.hashCode();
        h *= 1000003;
        h ^= (colorway == null) ? 0 : colorway.hashCode();
        h *= 1000003;
        h ^= (price == null) ? 0 : price.hashCode();
        h *= 1000003;
        h ^= (nickname == null) ? 0 : nickname.hashCode();
        h *= 1000003;
        h ^= (hasUnknownDay == null) ? 0 : hasUnknownDay.hashCode();
        h *= 1000003;
        h ^= (orderPriority == null) ? 0 : orderPriority.hashCode();
        h *= 1000003;
        h ^= (searchString == null) ? 0 : searchString.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (imageUrls == null) ? 0 : imageUrls.hashCode();
        h *= 1000003;
        h ^= (resellUrls == null) ? 0 : resellUrls.hashCode();
        h *= 1000003;
        h ^= (resellsizes == null) ? 0 : resellsizes.hashCode();
        h *= 1000003;
        h ^= (isDeleted == null) ? 0 : isDeleted.hashCode();
        h *= 1000003;
        h ^= (buyLinks == null) ? 0 : buyLinks.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Creates its two child mappers once and reuses them for every element of every Release it
     * maps.
     */
    public static final class Mapper implements ResponseFieldMapper<Release> {
      final Resellsize.Mapper resellsizeFieldMapper = new Resellsize.Mapper();

      final BuyLink.Mapper buyLinkFieldMapper = new BuyLink.Mapper();

      @Override
      public Release map(ResponseReader reader) {
        // Reads follow table order, so each value lines up with its ResponseField. __typename and
        // _id must be non-null by the time the constructor runs, because it checks them.
        final String __typename = reader.readString($responseFields[0]);
        final String _id = reader.readString($responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final String description = reader.readString($responseFields[3]);
        // The cast is valid because entry 4 was built with forCustomType; the reader decodes the
        // value with the DATE adapter from the active ScalarTypeAdapters.
        final Object date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String colorway = reader.readString($responseFields[5]);
        final Object price = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final String nickname = reader.readString($responseFields[7]);
        final Boolean hasUnknownDay = reader.readBoolean($responseFields[8]);
        final Double orderPriority = reader.readDouble($responseFields[9]);
        final String searchString = reader.readString($responseFields[10]);
        final Object updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Object createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        // Each array element is read as a plain string; resellUrls below is read the same way.
        final List<String> imageUrls = reader.readList($responseFields[13], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final List<String> resellUrls = reader.readList($responseFields[14], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        // Each element is a nested object mapped by the shared Resellsize.Mapper, which in turn
        // maps its own sizes list with Size.Mapper.
        final List<Resellsize> resellsizes = reader.readList($responseFields[15], new ResponseReader.ListReader<Resellsize>() {
          @Override
          public Resellsize read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Resellsize>() {
              @Override
              public Resellsize read(ResponseReader reader) {
                return resellsizeFieldMapper.map(reader);
              }
            });
          }
        });
        final Boolean isDeleted = reader.readBoolean($responseFields[16]);
        final List<BuyLink> buyLinks = reader.readList($responseFields[17], new ResponseReader.ListReader<BuyLink>() {
          @Override
          public BuyLink read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<BuyLink>() {
              @Override
              public BuyLink read(ResponseReader reader) {
                return buyLinkFieldMapper.map(reader);
              }
            });
          }
        });
        // The argument order must match the constructor's parameter list exactly. Many
        // neighbouring parameters share a type, such as the String fields, so a swap would still
        // compile and quietly mix up values.
        return new Release(__typename, _id, title, description, date, colorway, price, nickname, hasUnknownDay, orderPriority, searchString, updatedAt, createdAt, imageUrls, resellUrls, resellsizes, isDeleted, buyLinks);
      }
    }
  }

  /**
   * One entry of a release's resellsizes list: a price range, a currency and size-type label, and
   * an optional list of Size entries. Only __typename is required.
   */
  public static class Resellsize {
    /**
     * Only entry 0 is non-optional. lowPrice and highPrice are read as doubles, and sizes at index
     * 6 is a list of nested objects.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("uri", "uri", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("lowPrice", "lowPrice", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("highPrice", "highPrice", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("currencyUnit", "currencyUnit", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("sizeType", "sizeType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("sizes", "sizes", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String uri;

    final Double lowPrice;

    final Double highPrice;

    final String currencyUnit;

    final String sizeType;

    final List<Size> sizes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename. The remaining values, including the sizes list, are stored as
     * given without copying.
     */
    public Resellsize(String __typename, String uri, Double lowPrice,
        Double highPrice, String currencyUnit, String sizeType,
        List<Size> sizes) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.uri = uri;
      this.lowPrice = lowPrice;
      this.highPrice = highPrice;
      this.currencyUnit = currencyUnit;
      this.sizeType = sizeType;
      this.sizes = sizes;
    }

    public String __typename() {
      return this.__typename;
    }

    public String uri() {
      return this.uri;
    }

    public Double lowPrice() {
      return this.lowPrice;
    }

    public Double highPrice() {
      return this.highPrice;
    }

    public String currencyUnit() {
      return this.currencyUnit;
    }

    public String sizeType() {
      return this.sizeType;
    }

    public List<Size> sizes() {
      return this.sizes;
    }

    /**
     * Writes the six scalar fields first and then sizes, handing each Size to its own marshaller.
     * This follows the same index order the mapper reads in.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], uri);
          writer.writeDouble($responseFields[2], lowPrice);
          writer.writeDouble($responseFields[3], highPrice);
          writer.writeString($responseFields[4], currencyUnit);
          writer.writeString($responseFields[5], sizeType);
          writer.writeList($responseFields[6], sizes, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item: items) {
                listItemWriter.writeObject(((Size) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Resellsize{"
          + "__typename=" + __typename + ", "
          + "uri=" + uri + ", "
          + "lowPrice=" + lowPrice + ", "
          + "highPrice=" + highPrice + ", "
          + "currencyUnit=" + currencyUnit + ", "
          + "sizeType=" + sizeType + ", "
          + "sizes=" + sizes
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Resellsize) {
        Resellsize that = (Resellsize) o;
        // Every field except __typename gets a null-aware comparison; __typename is non-null
        // because of the constructor. Double.equals treats two NaN values as equal and treats 0.0
        // and -0.0 as different, unlike ==.
        return this.__typename.equals(that.__typename)
         && ((this.uri == null) ? (that.uri == null) : this.uri.equals(that.uri))
         && ((this.lowPrice == null) ? (that.lowPrice == null) : this.lowPrice.equals(that.lowPrice))
         && ((this.highPrice == null) ? (that.highPrice == null) : this.highPrice.equals(that.highPrice))
         && ((this.currencyUnit == null) ? (that.currencyUnit == null) : this.currencyUnit.equals(that.currencyUnit))
         && ((this.sizeType == null) ? (that.sizeType == null) : this.sizeType.equals(that.sizeType))
         && ((this.sizes == null) ? (that.sizes == null) : this.sizes.equals(that.sizes));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the seven fields in with the same multiply-then-XOR steps and in the same order that
      // equals compares them, so equal objects get equal hashes.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (uri == null) ? 0 : uri.hashCode();
        h *= 1000003;
        h ^= (lowPrice == null) ? 0 : lowPrice.hashCode();
        h *= 1000003;
        h ^= (highPrice == null) ? 0 : highPrice.hashCode();
        h *= 1000003;
        h ^= (currencyUnit == null) ? 0 : currencyUnit.hashCode();
        h *= 1000003;
        h ^= (sizeType == null) ? 0 : sizeType.hashCode();
        h *= 1000003;
        h ^= (sizes == null) ? 0 : sizes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Creates the Size mapper once and reuses it for every element of every sizes list it maps.
     */
    public static final class Mapper implements ResponseFieldMapper<Resellsize> {
      final Size.Mapper sizeFieldMapper = new Size.Mapper();

      @Override
      public Resellsize map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String uri = reader.readString($responseFields[1]);
        final Double lowPrice = reader.readDouble($responseFields[2]);
        final Double highPrice = reader.readDouble($responseFields[3]);
        final String currencyUnit = reader.readString($responseFields[4]);
        final String sizeType = reader.readString($responseFields[5]);
        // Each array element is read as a nested object and passed to the shared Size mapper.
        final List<Size> sizes = reader.readList($responseFields[6], new ResponseReader.ListReader<Size>() {
          @Override
          public Size read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Size>() {
              @Override
              public Size read(ResponseReader reader) {
                return sizeFieldMapper.map(reader);
              }
            });
          }
        });
        return new Resellsize(__typename, uri, lowPrice, highPrice, currencyUnit, sizeType, sizes);
      }
    }
  }

  /**
   * A single size-and-price pair inside a Resellsize. Both numbers are nullable Doubles, and only
   * __typename is required.
   */
  public static class Size {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("size", "size", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("price", "price", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Double size;

    final Double price;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename; size and price may each be null.
     */
    public Size(String __typename, Double size, Double price) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.size = size;
      this.price = price;
    }

    public String __typename() {
      return this.__typename;
    }

    public Double size() {
      return this.size;
    }

    public Double price() {
      return this.price;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeDouble($responseFields[1], size);
          writer.writeDouble($responseFields[2], price);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Size{"
          + "__typename=" + __typename + ", "
          + "size=" + size + ", "
          + "price=" + price
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Size) {
        Size that = (Size) o;
        return this.__typename.equals(that.__typename)
         && ((this.size == null) ? (that.size == null) : this.size.equals(that.size))
         && ((this.price == null) ? (that.price == null) : this.price.equals(that.price));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: if __typename's hashCode is 97 and both numbers are null, h goes from 1 to
      // 1000003, then to 1000003 ^ 97 = 999970. It is then multiplied by 1000003 twice, wrapping
      // on overflow, with 0 XORed in after each multiplication for the null fields.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (size == null) ? 0 : size.hashCode();
        h *= 1000003;
        h ^= (price == null) ? 0 : price.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Every field is a scalar, so no child mappers are needed; reads follow table order.
     */
    public static final class Mapper implements ResponseFieldMapper<Size> {
      @Override
      public Size map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Double size = reader.readDouble($responseFields[1]);
        final Double price = reader.readDouble($responseFields[2]);
        return new Size(__typename, size, price);
      }
    }
  }

  /**
   * A link and its label attached to a release. Both are optional strings, and only __typename is
   * required.
   */
  public static class BuyLink {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("link", "link", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String link;

    final String title;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename; link and title are stored as given, including null.
     */
    public BuyLink(String __typename, String link, String title) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.link = link;
      this.title = title;
    }

    public String __typename() {
      return this.__typename;
    }

    public String link() {
      return this.link;
    }

    public String title() {
      return this.title;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], link);
          writer.writeString($responseFields[2], title);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "BuyLink{"
          + "__typename=" + __typename + ", "
          + "link=" + link + ", "
          + "title=" + title
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof BuyLink) {
        BuyLink that = (BuyLink) o;
        // Compares __typename directly and the two optional strings with null-aware checks, in
        // table order.
        return this.__typename.equals(that.__typename)
         && ((this.link == null) ? (that.link == null) : this.link.equals(that.link))
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once with the same multiply-by-1000003-then-XOR steps as the other classes,
      // covering __typename, link and title in the order that equals compares them.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (link == null) ? 0 : link.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the three strings in table order and passes them to the constructor, which applies the
     * __typename null check.
     */
    public static final class Mapper implements ResponseFieldMapper<BuyLink> {
      @Override
      public BuyLink map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String link = reader.readString($responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        return new BuyLink(__typename, link, title);
      }
    }
  }
}
