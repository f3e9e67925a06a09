/*
 * Defines a GraphQL query that requests the Releases list with resell size data and buy links,
 * plus the immutable classes its JSON reply is read into. A caller gets an instance from builder()
 * and sends QUERY_DOCUMENT or OPERATION_ID. The reply goes to parse, which hands it to the library
 * parser; that parser obtains responseFieldMapper(), and its Data.Mapper reads downward through
 * Release.Mapper, Resellsize.Mapper, Size.Mapper and BuyLink.Mapper. Each model's marshaller()
 * writes the same fields back out through a ResponseWriter. Every model class keeps a static
 * $responseFields table whose positions its Mapper and marshaller address by index, and each class
 * caches its toString and hashCode results.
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
 * The query declares no variables, so the data and wrapped-data type parameters are both Data and
 * the variables type is the plain Operation.Variables.
 */
public final class GetReleasesQuery implements Query<GetReleasesQuery.Data, GetReleasesQuery.Data, Operation.Variables> {
  /**
   * Fixed identifier handed out by operationId(); nothing in this class computes it or checks it
   * against QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "c8754d63d561e5b0be21f51e2b83bc31b49e981f35aa8a84515a0965e556efcb";

  /**
   * Minified once, when the class loads. The selection order matches the $responseFields tables
   * below, and every nested selection asks for __typename because every model constructor rejects
   * a null one. Adding a field means editing this text, the matching $responseFields entry, the
   * Mapper, the marshaller, the constructor, equals, hashCode and toString together.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query getReleases {\n"
        + "  Releases {\n"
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
   * Name returned by name(); it repeats the name written after the query keyword in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getReleases";
    }
  };

  /**
   * There are no variables, so the library's shared empty instance is used and never replaced.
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

  /**
   * Data is already the type callers receive, so the parsed value is returned unchanged.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call, and each one builds its own chain of child mappers, so
   * separate parses share no mapper objects.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The builder has no setters because there is nothing to configure; every build() yields an
   * equivalent query.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Hands the whole read to the library parser, passing this operation so the parser can use
   * responseFieldMapper() to build Data and the given adapters to convert custom scalars.
   */
  @Override
  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Convenience overload that uses the library's default adapters; the values stored in the DATE
   * and JSON typed fields then depend on what those defaults produce.
   */
  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Its constructor is package-private, so code outside this package must go through
   * GetReleasesQuery.builder().
   */
  public static final class Builder {
    /**
     * Left empty on purpose: the builder carries no state.
     */
    Builder() {
    }

    public GetReleasesQuery build() {
      return new GetReleasesQuery();
    }
  }

  /**
   * Root of the reply: one nullable list stored under the Releases key.
   */
  public static class Data implements Operation.Data {
    /**
     * The true argument marks the field as nullable, so a null Releases value is accepted and
     * stored as null rather than failing the read.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("Releases", "Releases", null, true, Collections.emptyList())
    };

    final List<Release> Releases;

    /**
     * Caches the toString() result; transient keeps it out of serialized form, and volatile lets a
     * value computed on one thread be seen by others.
     */
    private transient volatile String $toString;

    /**
     * Holds a valid hash only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode is written; since both fields are volatile, a thread that reads
     * true here also sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Stores the list reference as given, with no null check, so Data may hold a null list.
     */
    public Data(List<Release> Releases) {
      this.Releases = Releases;
    }

    public List<Release> Releases() {
      return this.Releases;
    }

    /**
     * Writes Releases back under the same response field and delegates each element to
     * Release.marshaller(). The ListWriter receives a raw List, which is why the unchecked and
     * rawtypes warnings are suppressed.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], Releases,
                    new ResponseWriter.ListWriter() {
                      @Override
                      public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                        // Each element is cast back to Release; the list iterated is the Releases
                        // field itself.
                        for (Object items$ : items) {
                          listItemWriter.writeObject(((Release) items$).marshaller());
                        }
                      }
                    });
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused after that. The fields are final, so the text stays
      // current only as long as nobody mutates the list that was passed to the constructor.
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
      // instanceof is false for null, so equals(null) returns false without a separate check.
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null equals null here; otherwise List.equals compares the lists element by element
        // through Release.equals.
        return (this.Releases == null) ? (that.Releases == null) : this.Releases.equals(that.Releases);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example with Releases null: h = 1 * 1000003 = 1000003, and XOR 0 leaves 1000003.
      // Two threads can both enter and compute, but they read the same final field and store the
      // same value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (Releases == null) ? 0 : Releases.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Creates one Release.Mapper and reuses it for every element of the list.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Release.Mapper releaseFieldMapper = new Release.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls the ListReader once per array element; readObject then opens that element
        // as a nested object so Release.Mapper can read its fields.
        final List<Release> Releases = reader.readList($responseFields[0], new ResponseReader.ListReader<Release>() {
          @Override
          public Release read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<Release>() {
              @Override
              public Release read(ResponseReader reader) {
                return releaseFieldMapper.map(reader);
              }
            });
          }
        });
        // The list is passed to the constructor as readList returned it.
        return new Data(Releases);
      }
    }
  }

  /**
   * One entry of the Releases list. Only __typename and _id are required; every other field may be
   * null.
   */
  public static class Release {
    /**
     * Positions here are a contract: Mapper and marshaller refer to fields by index, and entries
     * 4, 6, 11 and 12 are cast to CustomTypeField. Reordering or inserting an entry therefore
     * means renumbering both places. The boolean argument is nullability, and only __typename and
     * _id pass false.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("_id", "_id", null, false, Collections.emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.emptyList()),
      ResponseField.forCustomType("date", "date", null, true, CustomType.DATE, Collections.emptyList()),
      ResponseField.forString("colorway", "colorway", null, true, Collections.emptyList()),
      ResponseField.forCustomType("price", "price", null, true, CustomType.JSON, Collections.emptyList()),
      ResponseField.forString("nickname", "nickname", null, true, Collections.emptyList()),
      ResponseField.forBoolean("hasUnknownDay", "hasUnknownDay", null, true, Collections.emptyList()),
      ResponseField.forDouble("orderPriority", "orderPriority", null, true, Collections.emptyList()),
      ResponseField.forString("searchString", "searchString", null, true, Collections.emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, true, CustomType.DATE, Collections.emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.DATE, Collections.emptyList()),
      ResponseField.forList("imageUrls", "imageUrls", null, true, Collections.emptyList()),
      ResponseField.forList("resellUrls", "resellUrls", null, true, Collections.emptyList()),
      ResponseField.forList("resellsizes", "resellsizes", null, true, Collections.emptyList()),
      ResponseField.forBoolean("isDeleted", "isDeleted", null, true, Collections.emptyList()),
      ResponseField.forList("buyLinks", "buyLinks", null, true, Collections.emptyList())
    };

    final String __typename;

    final String _id;

    final String title;

    final String description;

    /**
     * Held as Object because its runtime class comes from the adapter registered for
     * CustomType.DATE; updatedAt and createdAt are read the same way.
     */
    final Object date;

    final String colorway;

    /**
     * Read through the adapter for CustomType.JSON, so its runtime class depends on that adapter
     * and not on this file.
     */
    final Object price;

    final String nickname;

    /**
     * A boxed Boolean, so null is kept distinct from false; isDeleted works the same way.
     */
    final Boolean hasUnknownDay;

    /**
     * A boxed Double; null means the reply held no value.
     */
    final Double orderPriority;

    final String searchString;

    final Object updatedAt;

    final Object createdAt;

    final List<String> imageUrls;

    final List<String> resellUrls;

    /**
     * Each element is a nested object with its own size list; the list may also be null.
     */
    final List<Resellsize> resellsizes;

    final Boolean isDeleted;

    /**
     * Nested objects read by BuyLink.Mapper; the list may be null.
     */
    final List<BuyLink> buyLinks;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Lists and custom scalar objects are stored by reference, not copied.
     */
    public Release(String __typename, String _id, String title, String description, Object date,
        String colorway, Object price, String nickname, Boolean hasUnknownDay,
        Double orderPriority, String searchString, Object updatedAt, Object createdAt,
        List<String> imageUrls, List<String> resellUrls, List<Resellsize> resellsizes,
        Boolean isDeleted, List<BuyLink> buyLinks) {
      // A null here fails construction with this message. That guarantee is what lets equals and
      // hashCode call methods on __typename and _id without null checks.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Same guard as __typename; a Release without an id is never created.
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
     * Writes the fields in $responseFields order. Each writer call has to match the factory used
     * for its entry, for example writeCustom only on the forCustomType entries at 4, 6, 11 and 12.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], _id);
          writer.writeString($responseFields[2], title);
          writer.writeString($responseFields[3], description);
          // The cast succeeds only because entry 4 was built with forCustomType; the same holds
          // for entries 6, 11 and 12 below.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], date);
          writer.writeString($responseFields[5], colorway);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], price);
          writer.writeString($responseFields[7], nickname);
          writer.writeBoolean($responseFields[8], hasUnknownDay);
          writer.writeDouble($responseFields[9], orderPriority);
          writer.writeString($responseFields[10], searchString);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], updatedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[12], createdAt);
          // The two string lists are written element by element with writeString, while the object
          // lists below delegate to each element's own marshaller.
          writer.writeList($responseFields[13], imageUrls,
                    new ResponseWriter.ListWriter() {
                      @Override
                      public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                        for (Object items$ : items) {
                          listItemWriter.writeString((String) items$);
                        }
                      }
                    });
          writer.writeList($responseFields[14], resellUrls,
                    new ResponseWriter.ListWriter() {
                      @Override
                      public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                        for (Object items$ : items) {
                          listItemWriter.writeString((String) items$);
                        }
                      }
                    });
          // Each Resellsize writes its own fields and then its nested Size list through its own
          // marshaller.
          writer.writeList($responseFields[15], resellsizes,
                    new ResponseWriter.ListWriter() {
                      @Override
                      public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                        for (Object items$ : items) {
                          listItemWriter.writeObject(((Resellsize) items$).marshaller());
                        }
                      }
                    });
          writer.writeBoolean($responseFields[16], isDeleted);
          writer.writeList($responseFields[17], buyLinks,
                    new ResponseWriter.ListWriter() {
                      @Override
                      public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                        for (Object items$ : items) {
                          listItemWriter.writeObject(((BuyLink) items$).marshaller());
                        }
                      }
                    });
        }
      };
    }

    @Override
    public String toString() {
      // Nested lists print through their elements' toString, so a first call here also fills the
      // toString caches of each contained Resellsize, Size and BuyLink.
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
        // __typename and _id are compared without a null guard, since the constructor rejects null
        // for both. Every other field uses the null-equals-null pattern, and the lists compare
        // element by element through the nested classes' equals.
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
      // Each field is folded in by multiplying by 1000003 and then XORing its hash, so position
      // matters. A null field contributes 0, the same as a field whose own hash is 0. The first
      // step gives h = 1000003 before the __typename hash is XORed in. int overflow during the
      // multiplications just wraps, and the result stays deterministic.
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
     * Holds one Resellsize.Mapper and one BuyLink.Mapper, reused for every Release this mapper
     * reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Release> {
      final Resellsize.Mapper resellsizeFieldMapper = new Resellsize.Mapper();

      final BuyLink.Mapper buyLinkFieldMapper = new BuyLink.Mapper();

      /**
       * Reads every field in table order and builds the Release only at the end, so a missing
       * __typename or _id shows up as a constructor failure after the whole object has been read.
       */
      @Override
      public Release map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String _id = reader.readString($responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final String description = reader.readString($responseFields[3]);
        // Custom scalars are converted by whichever adapter is registered for their CustomType;
        // the value is kept as Object.
        final Object date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String colorway = reader.readString($responseFields[5]);
        final Object price = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final String nickname = reader.readString($responseFields[7]);
        final Boolean hasUnknownDay = reader.readBoolean($responseFields[8]);
        final Double orderPriority = reader.readDouble($responseFields[9]);
        final String searchString = reader.readString($responseFields[10]);
        final Object updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Object createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[12]);
        // The ListReader returns one String per array element; resellUrls below is read the same
        // way.
        final List<String> imageUrls = reader.readList($responseFields[13], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader reader) {
            return reader.readString();
          }
        });
        final List<String> resellUrls = reader.readList($responseFields[14], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader reader) {
            return reader.readString();
          }
        });
        // Each array element is opened as an object and passed to the shared Resellsize.Mapper,
        // which reads its own nested sizes list in turn.
        final List<Resellsize> resellsizes =reader.readList($responseFields[15], new ResponseReader.ListReader<Resellsize>() {
          @Override
          public Resellsize read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<Resellsize>() {
              @Override
              public Resellsize read(ResponseReader reader) {
                return resellsizeFieldMapper.map(reader);
              }
            });
          }
        });
        final Boolean isDeleted = reader.readBoolean($responseFields[16]);
        // Same nested-object pattern as resellsizes, but with BuyLink.Mapper, which has no child
        // mappers.
        final List<BuyLink> buyLinks =reader.readList($responseFields[17], new ResponseReader.ListReader<BuyLink>() {
          @Override
          public BuyLink read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<BuyLink>() {
              @Override
              public BuyLink read(ResponseReader reader) {
                return buyLinkFieldMapper.map(reader);
              }
            });
          }
        });
        // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
        // type (String, Object, List), so a swapped pair would still compile.
        return new Release(__typename, _id, title, description, date, colorway, price, nickname, hasUnknownDay, orderPriority, searchString, updatedAt, createdAt, imageUrls, resellUrls, resellsizes, isDeleted, buyLinks);
      }
    }
  }

  /**
   * One resale summary: a uri, a low and high price, currency and size-type strings, and a list of
   * Size entries. Only __typename is required.
   */
  public static class Resellsize {
    /**
     * Index order is shared with the Mapper and marshaller below. Only __typename is non-nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("uri", "uri", null, true, Collections.emptyList()),
      ResponseField.forDouble("lowPrice", "lowPrice", null, true, Collections.emptyList()),
      ResponseField.forDouble("highPrice", "highPrice", null, true, Collections.emptyList()),
      ResponseField.forString("currencyUnit", "currencyUnit", null, true, Collections.emptyList()),
      ResponseField.forString("sizeType", "sizeType", null, true, Collections.emptyList()),
      ResponseField.forList("sizes", "sizes", null, true, Collections.emptyList())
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
     * Only __typename is checked; a null there fails with the given message, and the other values
     * are stored as passed.
     */
    public Resellsize(String __typename, String uri, Double lowPrice, Double highPrice,
        String currencyUnit, String sizeType, List<Size> sizes) {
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
     * Writes scalars first and then the sizes list, delegating each element to Size.marshaller().
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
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
          writer.writeList($responseFields[6], sizes,
                    new ResponseWriter.ListWriter() {
                      @Override
                      public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                        for (Object items$ : items) {
                          listItemWriter.writeObject(((Size) items$).marshaller());
                        }
                      }
                    });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Printing sizes calls each Size's toString, so their caches fill as well.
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
        // __typename needs no null guard because the constructor rejects null; lowPrice and
        // highPrice compare through Double.equals.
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
      // Worked example with every optional field null: h = 1000003, XOR the __typename hash, then
      // six more rounds each multiply by 1000003 and XOR 0.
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
     * One Size.Mapper is created here and reused for every element of every sizes list this mapper
     * reads.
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
        // Each element is opened as a nested object and mapped by the shared Size.Mapper.
        final List<Size> sizes =reader.readList($responseFields[6], new ResponseReader.ListReader<Size>() {
          @Override
          public Size read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<Size>() {
              @Override
              public Size read(ResponseReader reader) {
                return sizeFieldMapper.map(reader);
              }
            });
          }
        });
        // Argument order matches the constructor; uri, currencyUnit and sizeType are all Strings,
        // so a swap among them would still compile.
        return new Resellsize(__typename, uri, lowPrice, highPrice, currencyUnit, sizeType, sizes);
      }
    }
  }

  /**
   * Leaf of the tree: a size and a price, both nullable Doubles, with no nested lists.
   */
  public static class Size {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forDouble("size", "size", null, true, Collections.emptyList()),
      ResponseField.forDouble("price", "price", null, true, Collections.emptyList())
    };

    final String __typename;

    final Double size;

    final Double price;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is guarded; size and price may be null.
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

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ResponseFieldMarshaller marshaller() {
      // Writes the three scalars in table order; nothing is nested below this level.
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
        // Double.equals compares the boxed values, and null equals null through the guard on each
        // optional field.
        return this.__typename.equals(that.__typename)
         && ((this.size == null) ? (that.size == null) : this.size.equals(that.size))
         && ((this.price == null) ? (that.price == null) : this.price.equals(that.price));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same multiply-then-XOR fold as the other classes, over three fields; null size or price
        // contributes 0.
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
     * Has no child mappers: it reads three scalars and builds the Size, failing in the constructor
     * if __typename is null.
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
   * A link and its title, both optional; only __typename is required.
   */
  public static class BuyLink {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("link", "link", null, true, Collections.emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.emptyList())
    };

    final String __typename;

    final String link;

    final String title;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is guarded; link and title may be null.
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

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ResponseFieldMarshaller marshaller() {
      // Writes the three strings in table order; nothing is nested below this level.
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
        // link and title use the null-equals-null pattern; __typename is compared directly because
        // it can never be null.
        return this.__typename.equals(that.__typename)
         && ((this.link == null) ? (that.link == null) : this.link.equals(that.link))
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example with link and title null: h = 1000003, XOR the __typename hash, then two
        // more rounds each multiply by 1000003 and XOR 0.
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
     * Reads the three strings in table order; a null __typename makes the constructor fail after
     * all three reads.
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
