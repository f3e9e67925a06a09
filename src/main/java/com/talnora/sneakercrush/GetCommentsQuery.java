/*
 * Fetches a list of comments for one subject id and time bound, each with a message, a DATE
 * timestamp and an author username. The constructor or the Builder checks both strings for null
 * and stores them in Variables, which Apollo sends along with QUERY_DOCUMENT. parse feeds the
 * response through Data.Mapper, which reads the Comments list and hands each element to
 * Comment.Mapper and each nested author to Author.Mapper. Every response class pairs a
 * $responseFields array with a mapper that reads and a marshaller that writes the same fields by
 * index. The array order, the mapper and the marshaller must therefore change together.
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
 * Apollo operation that lists the comments of one release or article, newest first; a timestamp
 * of "-1" sets no time limit.
 */
public final class GetCommentsQuery implements Query<GetCommentsQuery.Data, GetCommentsQuery.Data, GetCommentsQuery.Variables> {
  public static final String OPERATION_ID = "f6e115f1160dd7384e6969ca17d62c2b31a8f4a5e6f6eeaf9e1b347a706162f8";

  /**
   * __typename is requested at both object levels because Comment and Author refuse to be built
   * without it.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetComments($timestamp: String!, $subject_id: String!) {\n"
        + "  Comments(subject_id: $subject_id, timestamp: $timestamp) {\n"
        + "    __typename\n"
        + "    message\n"
        + "    timestamp\n"
        + "    author {\n"
        + "      __typename\n"
        + "      username\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetComments";
    }
  };

  private final GetCommentsQuery.Variables variables;

  public GetCommentsQuery(String timestamp, String subject_id) {
    // timestamp is checked before subject_id, so when both are null the exception message names
    // timestamp.
    Utils.checkNotNull(timestamp, "timestamp == null");
    Utils.checkNotNull(subject_id, "subject_id == null");
    variables = new GetCommentsQuery.Variables(timestamp, subject_id);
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
  public GetCommentsQuery.Data wrapData(GetCommentsQuery.Data data) {
    return data;
  }

  @Override
  public GetCommentsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetCommentsQuery.Data> responseFieldMapper() {
    return new GetCommentsQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<GetCommentsQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The parser is given this operation and the caller's adapters; those adapters decide how the
    // DATE timestamp of each comment is converted.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetCommentsQuery.Data> parse(BufferedSource source) throws IOException {
    // ScalarTypeAdapters.DEFAULT is used here, so any adapter a caller would supply for the DATE
    // scalar does not apply on this path.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Either field may be left unset or set to null. build() rejects that, checking timestamp first
   * and then subject_id.
   */
  public static final class Builder {
    private String timestamp;

    private String subject_id;

    Builder() {
    }

    public Builder timestamp(String timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder subject_id(String subject_id) {
      this.subject_id = subject_id;
      return this;
    }

    public GetCommentsQuery build() {
      Utils.checkNotNull(timestamp, "timestamp == null");
      Utils.checkNotNull(subject_id, "subject_id == null");
      return new GetCommentsQuery(timestamp, subject_id);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * A single list field, marked optional so a null list is accepted. Its subject_id and
     * timestamp arguments are bound to the operation variables of the same names.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("Comments", "Comments", new UnmodifiableMapBuilder<String, Object>(2)
        .put("subject_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "subject_id")
        .build())
        .put("timestamp", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "timestamp")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries no list; otherwise holds one Comment per element, in the
     * order readList produced them.
     */
    final List<GetCommentsQuery.Comment> Comments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<GetCommentsQuery.Comment> Comments) {
      this.Comments = Comments;
    }

    public List<GetCommentsQuery.Comment> Comments() {
      return this.Comments;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The ListWriter callback receives a raw List, which is why the method suppresses
          // unchecked and raw-type warnings.
          writer.writeList($responseFields[0], Comments, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object items$ : items) {
                // Each element is cast to Comment and written as a nested object by that Comment's
                // own marshaller, which writes __typename, message, timestamp and author.
                listItemWriter.writeObject(((GetCommentsQuery.Comment) items$).marshaller());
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
          + "Comments=" + Comments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetCommentsQuery.Data) {
        GetCommentsQuery.Data that = (GetCommentsQuery.Data) o;
        // List.equals compares element by element and in order, so the same comments in a
        // different order are not equal.
        return ((this.Comments == null) ? (that.Comments == null) : this.Comments.equals(that.Comments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // List.hashCode depends on each Comment's hashCode and on element order. An empty list
        // hashes to 1, so h = 1000003 ^ 1 = 1000002.
        h ^= (Comments == null) ? 0 : Comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetCommentsQuery.Data> {
      /**
       * A single Comment.Mapper is created per Data.Mapper and reused for every list element read.
       */
      final GetCommentsQuery.Comment.Mapper commentFieldMapper = new GetCommentsQuery.Comment.Mapper();

      @Override
      public GetCommentsQuery.Data map(ResponseReader reader) {
        // readList calls this ListReader once per element. Each element is read as a nested object
        // and mapped by commentFieldMapper.
        final List<GetCommentsQuery.Comment> Comments = reader.readList($responseFields[0], new ResponseReader.ListReader<GetCommentsQuery.Comment>() {
          @Override
          public GetCommentsQuery.Comment read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetCommentsQuery.Comment>() {
              @Override
              public GetCommentsQuery.Comment read(ResponseReader reader) {
                return commentFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetCommentsQuery.Data(Comments);
      }
    }
  }

  public static class Comment {
    /**
     * __typename is the only field marked non-optional. message, timestamp (the DATE custom
     * scalar) and author may be null. Indices 0 to 3 are the ones Mapper.map and marshaller use.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("message", "message", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("timestamp", "timestamp", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("author", "author", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String message;

    /**
     * Typed as Object because its runtime class comes from whatever adapter the scalar adapters
     * supply for DATE.
     */
    final Object timestamp;

    final GetCommentsQuery.Author author;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Comment(String __typename, String message, Object timestamp, GetCommentsQuery.Author author) {
      // A missing __typename raises a NullPointerException here, so mapping a comment without it
      // fails. The other three fields are stored as given, null included.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.message = message;
      this.timestamp = timestamp;
      this.author = author;
    }

    public String __typename() {
      return this.__typename;
    }

    public String message() {
      return this.message;
    }

    public Object timestamp() {
      return this.timestamp;
    }

    public GetCommentsQuery.Author author() {
      return this.author;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], message);
          // writeCustom needs a CustomTypeField; index 2 is built with forCustomType, so the cast
          // matches.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], timestamp);
          // A null author is written as a null value rather than as an empty object.
          writer.writeObject($responseFields[3], author != null ? author.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Comment{"
          + "__typename=" + __typename + ", "
          + "message=" + message + ", "
          + "timestamp=" + timestamp + ", "
          + "author=" + author
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetCommentsQuery.Comment) {
        GetCommentsQuery.Comment that = (GetCommentsQuery.Comment) o;
        // __typename is compared without a null check because the constructor guarantees it is
        // non-null. The other three fields compare null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
         && ((this.timestamp == null) ? (that.timestamp == null) : this.timestamp.equals(that.timestamp))
         && ((this.author == null) ? (that.author == null) : this.author.equals(that.author));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field folds in as h = (h * 1000003) ^ fieldHash, with 0 for a null field. Both
        // field order and int overflow wraparound shape the result.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (timestamp == null) ? 0 : timestamp.hashCode();
        h *= 1000003;
        h ^= (author == null) ? 0 : author.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetCommentsQuery.Comment> {
      /**
       * Created once per Comment.Mapper. Since Data.Mapper also reuses one Comment.Mapper, a
       * single Author.Mapper serves every comment in a response.
       */
      final GetCommentsQuery.Author.Mapper authorFieldMapper = new GetCommentsQuery.Author.Mapper();

      @Override
      public GetCommentsQuery.Comment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String message = reader.readString($responseFields[1]);
        // readCustomType converts the DATE value with the scalar adapters the parser was given, so
        // the resulting class can vary with the caller's setup.
        final Object timestamp = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        // author is read as a nested object by authorFieldMapper; because the field is optional,
        // the result may be null.
        final GetCommentsQuery.Author author = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<GetCommentsQuery.Author>() {
          @Override
          public GetCommentsQuery.Author read(ResponseReader reader) {
            return authorFieldMapper.map(reader);
          }
        });
        return new GetCommentsQuery.Comment(__typename, message, timestamp, author);
      }
    }
  }

  public static class Author {
    /**
     * Only __typename is required; username may be null. The mapper and marshaller use indices 0
     * and 1 in this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("username", "username", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String username;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Author(String __typename, String username) {
      // Same rule as in Comment: a missing __typename fails with a NullPointerException, while a
      // null username is kept.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.username = username;
    }

    public String __typename() {
      return this.__typename;
    }

    public String username() {
      return this.username;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], username);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Author{"
          + "__typename=" + __typename + ", "
          + "username=" + username
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetCommentsQuery.Author) {
        GetCommentsQuery.Author that = (GetCommentsQuery.Author) o;
        // __typename needs no null check thanks to the constructor; username is compared
        // null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.username == null) ? (that.username == null) : this.username.equals(that.username));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // With a null username the result is (1000003 ^ t) * 1000003, where t is
        // __typename.hashCode() and the multiplication wraps on int overflow.
        h ^= (username == null) ? 0 : username.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetCommentsQuery.Author> {
      @Override
      public GetCommentsQuery.Author map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String username = reader.readString($responseFields[1]);
        return new GetCommentsQuery.Author(__typename, username);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String timestamp;

    private final String subject_id;

    /**
     * Keys are stored in insertion order, timestamp then subject_id, the same order the marshaller
     * writes them.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String timestamp, String subject_id) {
      this.timestamp = timestamp;
      this.subject_id = subject_id;
      this.valueMap.put("timestamp", timestamp);
      this.valueMap.put("subject_id", subject_id);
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
          // These names must match the $timestamp and $subject_id variables declared in
          // QUERY_DOCUMENT; both values are sent as strings.
          writer.writeString("timestamp", timestamp);
          writer.writeString("subject_id", subject_id);
        }
      };
    }
  }
}
