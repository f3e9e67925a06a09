/*
 * Wraps the AddComment GraphQL mutation for Apollo. The constructor or Builder puts message,
 * subject_id and subject_type into a Variables object, and Apollo reads QUERY_DOCUMENT, name() and
 * variables() to send the request. The reply comes back through parse, which passes the JSON and
 * this operation to SimpleOperationResponseParser, so that Data.Mapper, then CreateComment.Mapper,
 * then Author.Mapper each build their own level of the tree. Each level declares its fields in a
 * static $responseFields array, and reading, writing back to JSON and field order all index into
 * that one array. The result objects keep their values in final fields and cache toString and
 * hashCode after the first call.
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
import com.talnora.sneakercrush.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;

/**
 * Apollo operation that posts a comment on a release or article (subject_type "Release" or
 * "Article") as the signed-in user and answers the stored comment.
 */
public final class AddCommentMutation implements Mutation<AddCommentMutation.Data, AddCommentMutation.Data, AddCommentMutation.Variables> {
  public static final String OPERATION_ID = "776014f6fd93e04e875de102b32e1ceaa2efb4b0e4a5bc0812408bae8b4d0795";

  /**
   * The argument names here must match the names that Variables.marshaller writes. The selected
   * field names must match the response names in the $responseFields arrays, because the reply is
   * read by those names.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation AddComment($message: String!, $subject_id: String!, $subject_type: String!) {\n"
        + "  createComment(message: $message, subject_id: $subject_id, subject_type: $subject_type) {\n"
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

  /**
   * One shared instance, so every AddCommentMutation reports the same operation name through
   * name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AddComment";
    }
  };

  private final AddCommentMutation.Variables variables;

  /**
   * All three variables are checked before Variables is built, so a null fails at construction
   * rather than later, while the request is being written.
   */
  public AddCommentMutation(String message, String subject_id, String subject_type) {
    Utils.checkNotNull(message, "message == null");
    Utils.checkNotNull(subject_id, "subject_id == null");
    Utils.checkNotNull(subject_type, "subject_type == null");
    variables = new AddCommentMutation.Variables(message, subject_id, subject_type);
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
   * Data is both the parsed type and the exposed type, so nothing is converted here.
   */
  @Override
  public AddCommentMutation.Data wrapData(AddCommentMutation.Data data) {
    return data;
  }

  @Override
  public AddCommentMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AddCommentMutation.Data> responseFieldMapper() {
    // Returns a new mapper on each call, and each one carries its own nested CreateComment mapper.
    return new AddCommentMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<AddCommentMutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Hands the JSON walk to Apollo's parser, which builds Data through responseFieldMapper().
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<AddCommentMutation.Data> parse(BufferedSource source) throws IOException {
    // Uses only the default scalar adapters. The DATE timestamp therefore goes through an adapter
    // registered elsewhere only when the caller uses the two-argument overload and passes those
    // adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable builder with no defaults. Setters may be called in any order or more than once, the
   * last value wins, and nulls are rejected only in build().
   */
  public static final class Builder {
    private String message;

    private String subject_id;

    private String subject_type;

    Builder() {
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    public Builder subject_id(String subject_id) {
      this.subject_id = subject_id;
      return this;
    }

    public Builder subject_type(String subject_type) {
      this.subject_type = subject_type;
      return this;
    }

    /**
     * Repeats the constructor's checks, so a missed setter call fails here with that field's name
     * in the message.
     */
    public AddCommentMutation build() {
      Utils.checkNotNull(message, "message == null");
      Utils.checkNotNull(subject_id, "subject_id == null");
      Utils.checkNotNull(subject_type, "subject_type == null");
      return new AddCommentMutation(message, subject_id, subject_type);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Has a single entry, createComment: an optional object whose three arguments are bound by
     * name to the operation variables, not to literal values. Mapper and marshaller both use index
     * 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createComment", "createComment", new UnmodifiableMapBuilder<String, Object>(3)
        .put("message", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "message")
        .build())
        .put("subject_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "subject_id")
        .build())
        .put("subject_type", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "subject_type")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply carries no comment, which the optional declaration allows.
     */
    final AddCommentMutation.CreateComment createComment;

    /**
     * These fields cache toString and hashCode. transient keeps them out of Java serialization,
     * and volatile makes a value written by one thread visible to the others.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(AddCommentMutation.CreateComment createComment) {
      this.createComment = createComment;
    }

    public AddCommentMutation.CreateComment createComment() {
      return this.createComment;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null for a missing comment instead of asking it for a marshaller.
          writer.writeObject($responseFields[0], createComment != null ? createComment.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused afterwards, which stays correct because createComment
      // is final.
      if ($toString == null) {
        $toString = "Data{"
          + "createComment=" + createComment
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares only createComment, and treats two nulls as equal.
      if (o instanceof AddCommentMutation.Data) {
        AddCommentMutation.Data that = (AddCommentMutation.Data) o;
        return ((this.createComment == null) ? (that.createComment == null) : this.createComment.equals(that.createComment));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two threads may both compute the hash, but they store the same number. $hashCode is
      // written before the flag, so a thread that sees the flag set also sees the value. Example:
      // with createComment null, h = 1 * 1000003 = 1000003, and XOR with 0 leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createComment == null) ? 0 : createComment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AddCommentMutation.Data> {
      /**
       * Created once per Data mapper and reused on every map call.
       */
      final AddCommentMutation.CreateComment.Mapper createCommentFieldMapper = new AddCommentMutation.CreateComment.Mapper();

      @Override
      public AddCommentMutation.Data map(ResponseReader reader) {
        // Reads the createComment object through a reader scoped to its fields and passes that
        // reader to CreateComment.Mapper.
        final AddCommentMutation.CreateComment createComment = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<AddCommentMutation.CreateComment>() {
          @Override
          public AddCommentMutation.CreateComment read(ResponseReader reader) {
            return createCommentFieldMapper.map(reader);
          }
        });
        return new AddCommentMutation.Data(createComment);
      }
    }
  }

  public static class CreateComment {
    /**
     * Order matters, because marshaller and Mapper use indexes 0 to 3. __typename is the only
     * required field (false means not optional); timestamp is a DATE custom scalar and author is a
     * nested object.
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
     * Typed as Object because its Java form comes from whichever adapter handles CustomType.DATE.
     */
    final Object timestamp;

    final AddCommentMutation.Author author;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreateComment(String __typename, String message, Object timestamp, AddCommentMutation.Author author) {
      // Only __typename is rejected when null, which matches its non-optional declaration. equals
      // and hashCode rely on it being non-null.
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

    public AddCommentMutation.Author author() {
      return this.author;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], message);
          // The cast holds because entry 2 was built with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], timestamp);
          writer.writeObject($responseFields[3], author != null ? author.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateComment{"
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
      if (o instanceof AddCommentMutation.CreateComment) {
        AddCommentMutation.CreateComment that = (AddCommentMutation.CreateComment) o;
        // __typename is dereferenced directly because the constructor guarantees it is non-null;
        // the other three fields use null-aware comparison.
        return this.__typename.equals(that.__typename)
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
         && ((this.timestamp == null) ? (that.timestamp == null) : this.timestamp.equals(that.timestamp))
         && ((this.author == null) ? (that.author == null) : this.author.equals(that.author));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the four fields in declaration order: each step multiplies by 1000003 and then XORs
      // the next field's hash, using 0 for null. For a typename hash t with the other three fields
      // null, h = (((1000003 ^ t) * 1000003) * 1000003) * 1000003, wrapping on int overflow.
      if (!$hashCodeMemoized) {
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

    public static final class Mapper implements ResponseFieldMapper<AddCommentMutation.CreateComment> {
      /**
       * One author mapper per CreateComment mapper, reused for each author it reads.
       */
      final AddCommentMutation.Author.Mapper authorFieldMapper = new AddCommentMutation.Author.Mapper();

      @Override
      public AddCommentMutation.CreateComment map(ResponseReader reader) {
        // Fields are read in $responseFields order. A null __typename here makes the constructor
        // below throw.
        final String __typename = reader.readString($responseFields[0]);
        final String message = reader.readString($responseFields[1]);
        // The raw value passes through the adapter for CustomType.DATE held in the
        // ScalarTypeAdapters given to parse.
        final Object timestamp = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final AddCommentMutation.Author author = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<AddCommentMutation.Author>() {
          @Override
          public AddCommentMutation.Author read(ResponseReader reader) {
            return authorFieldMapper.map(reader);
          }
        });
        return new AddCommentMutation.CreateComment(__typename, message, timestamp, author);
      }
    }
  }

  public static class Author {
    /**
     * Read by index: entry 0 is __typename (required) and entry 1 is username (optional).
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
      // Rejects a null __typename; username may be null.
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
      if (o instanceof AddCommentMutation.Author) {
        AddCommentMutation.Author that = (AddCommentMutation.Author) o;
        return this.__typename.equals(that.__typename)
         && ((this.username == null) ? (that.username == null) : this.username.equals(that.username));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With username null, h = (1000003 ^ t) * 1000003, where t is the typename's hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (username == null) ? 0 : username.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AddCommentMutation.Author> {
      @Override
      public AddCommentMutation.Author map(ResponseReader reader) {
        // Reads in $responseFields order; nothing else is read from the author object.
        final String __typename = reader.readString($responseFields[0]);
        final String username = reader.readString($responseFields[1]);
        return new AddCommentMutation.Author(__typename, username);
      }
    }
  }

  /**
   * Keeps the three variables twice: as fields, which the marshaller writes, and in valueMap,
   * which valueMap() exposes. The constructor fills both views once.
   */
  public static final class Variables extends Operation.Variables {
    private final String message;

    private final String subject_id;

    private final String subject_type;

    /**
     * LinkedHashMap keeps message, subject_id and subject_type in insertion order; transient
     * leaves the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private and without checks of its own, because the mutation constructor has already
     * rejected nulls.
     */
    Variables(String message, String subject_id, String subject_type) {
      this.message = message;
      this.subject_id = subject_id;
      this.subject_type = subject_type;
      this.valueMap.put("message", message);
      this.valueMap.put("subject_id", subject_id);
      this.valueMap.put("subject_type", subject_type);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the variables that get sent.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The names written here must equal the $ names declared in QUERY_DOCUMENT.
          writer.writeString("message", message);
          writer.writeString("subject_id", subject_id);
          writer.writeString("subject_type", subject_type);
        }
      };
    }
  }
}
