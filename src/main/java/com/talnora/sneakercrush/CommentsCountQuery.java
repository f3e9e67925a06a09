/*
 * Apollo GraphQL query that asks the server for the number of comments on one subject. A
 * subject_id, which must be non-null, goes in through the constructor or the Builder. It is held
 * in Variables, which gives it both as a map and as a marshaller that writes it into the request.
 * Responses are parsed by SimpleOperationResponseParser using responseFieldMapper(): Data.Mapper
 * reads the CommentPagination object, and CommentPagination.Mapper reads its __typename and its
 * nullable count. Data and CommentPagination are immutable values with lazily cached toString and
 * hashCode.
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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;

public final class CommentsCountQuery implements Query<CommentsCountQuery.Data, CommentsCountQuery.Data, CommentsCountQuery.Variables> {
  public static final String OPERATION_ID = "cdce38944665021e083f78517597f7bf22c92af8314f3baea58ee74d1616d968";
  
  /**
   * Minified text sent as the query. __typename is requested here so that CommentPagination.Mapper
   * can read it as a required field.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query CommentsCount($subject_id: String!) {\n"
        + "  CommentPagination(filter: {subject_id: $subject_id}) {\n"
        + "    __typename\n"
        + "    count\n"
        + "  }\n"
        + "}"
  );
  
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CommentsCount";
    }
  };
  
  private final CommentsCountQuery.Variables variables;
  
  /**
   * checkNotNull throws a NullPointerException with the given message, so a query never exists
   * without a subject id.
   */
  public CommentsCountQuery(String subject_id) {
    Utils.checkNotNull(subject_id, "subject_id == null");
    variables = new CommentsCountQuery.Variables(subject_id);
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
  public CommentsCountQuery.Data wrapData(CommentsCountQuery.Data data) {
    return data;
  }
  
  @Override
  public CommentsCountQuery.Variables variables() {
    return variables;
  }
  
  @Override
  public ResponseFieldMapper<CommentsCountQuery.Data> responseFieldMapper() {
    return new CommentsCountQuery.Data.Mapper();
  }
  
  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }
  
  @Override
  public Response<CommentsCountQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }
  
  @Override
  public Response<CommentsCountQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  public static final class Builder {
    private String subject_id;
    
    Builder() {
    }
    
    public Builder subject_id(String subject_id) {
      this.subject_id = subject_id;
      return this;
    }
    
    /**
     * Validation is done in build(), so a Builder whose subject_id was never set fails here rather
     * than when the request is sent.
     */
    public CommentsCountQuery build() {
      Utils.checkNotNull(subject_id, "subject_id == null");
      return new CommentsCountQuery(subject_id);
    }
  }
  
  public static class Data implements Operation.Data {
    /**
     * Describes the single CommentPagination field. Its argument map mirrors the document's
     * filter: {subject_id: $subject_id}, with the value bound by name to the subject_id variable.
     * The true flag marks the field optional, so it may come back null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("CommentPagination", "CommentPagination", new UnmodifiableMapBuilder<String, Object>(1)
        .put("filter", new UnmodifiableMapBuilder<String, Object>(1)
          .put("subject_id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "subject_id")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };
    
    final CommentsCountQuery.CommentPagination CommentPagination;
    
    /**
     * The transient caches are left out of serialization. Volatile makes a computed value visible
     * to other threads; since the fields are final, threads that race compute the same result.
     */
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public Data(CommentsCountQuery.CommentPagination CommentPagination) {
      this.CommentPagination = CommentPagination;
    }
    
    public CommentsCountQuery.CommentPagination CommentPagination() {
      return this.CommentPagination;
    }
    
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null CommentPagination is written as a null object rather than skipped.
          writer.writeObject($responseFields[0], CommentPagination != null ? CommentPagination.marshaller() : null);
        }
      };
    }
    
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "CommentPagination=" + CommentPagination
          + "}";
      }
      return $toString;
    }
    
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CommentsCountQuery.Data) {
        CommentsCountQuery.Data that = (CommentsCountQuery.Data) o;
        // Null-aware comparison: two Data objects with no pagination are equal.
        return ((this.CommentPagination == null) ? (that.CommentPagination == null) : this.CommentPagination.equals(that.CommentPagination));
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      // The separate flag is needed because 0 is a legitimate hash and cannot mark "not computed".
      // With no pagination, h = 1 × 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (CommentPagination == null) ? 0 : CommentPagination.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<CommentsCountQuery.Data> {
      /**
       * Created once per Data.Mapper and reused for every nested object it reads.
       */
      final CommentsCountQuery.CommentPagination.Mapper commentPaginationFieldMapper = new CommentsCountQuery.CommentPagination.Mapper();
      
      @Override
      public CommentsCountQuery.Data map(ResponseReader reader) {
        // The nested object reader passes the inner reader to CommentPagination.Mapper, which
        // builds the object from its sub-fields.
        final CommentsCountQuery.CommentPagination CommentPagination = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CommentsCountQuery.CommentPagination>() {
          @Override
          public CommentsCountQuery.CommentPagination read(ResponseReader reader) {
            return commentPaginationFieldMapper.map(reader);
          }
        });
        return new CommentsCountQuery.Data(CommentPagination);
      }
    }
  }
  
  public static class CommentPagination {
    /**
     * __typename is marked non-optional (false) and count optional (true). So count may be null,
     * while the constructor rejects a null __typename.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, true, Collections.<ResponseField.Condition>emptyList())
    };
    
    final String __typename;
    
    final Integer count;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public CommentPagination(String __typename, Integer count) {
      // checkNotNull returns its argument, so the check and the assignment happen in one step.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }
    
    public String __typename() {
      return this.__typename;
    }
    
    public Integer count() {
      return this.count;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null count is passed through; the field is declared optional.
          writer.writeInt($responseFields[1], count);
        }
      };
    }
    
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CommentPagination{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }
    
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CommentsCountQuery.CommentPagination) {
        CommentsCountQuery.CommentPagination that = (CommentsCountQuery.CommentPagination) o;
        // __typename is compared directly because the constructor guarantees it is non-null. count
        // goes through the null-aware branch.
        return this.__typename.equals(that.__typename)
         && ((this.count == null) ? (that.count == null) : this.count.equals(that.count));
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field is mixed in by multiplying by 1000003 and XOR-ing its hash. A null count adds
        // 0, so the result is (1000003 ^ typenameHash) × 1000003.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (count == null) ? 0 : count.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<CommentsCountQuery.CommentPagination> {
      @Override
      public CommentsCountQuery.CommentPagination map(ResponseReader reader) {
        // Fields are read by their ResponseField descriptors, in the order declared in
        // $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        final Integer count = reader.readInt($responseFields[1]);
        return new CommentsCountQuery.CommentPagination(__typename, count);
      }
    }
  }
  
  public static final class Variables extends Operation.Variables {
    private final String subject_id;
    
    /**
     * LinkedHashMap keeps insertion order. Being transient, the map is not serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();
    
    Variables(String subject_id) {
      this.subject_id = subject_id;
      this.valueMap.put("subject_id", subject_id);
    }
    
    public String subject_id() {
      return subject_id;
    }
    
    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view of the live map, not a copy; putting into the view throws.
      return Collections.unmodifiableMap(valueMap);
    }
    
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Written under the same name as the document's $subject_id variable, which the server
          // uses to bind it.
          writer.writeString("subject_id", subject_id);
        }
      };
    }
  }
}
