/*
 * Describes a GraphQL mutation that sends an optional username and an optional email and gets back
 * updateUser as a raw JSON value. Each variable is wrapped in an Input, and the builder starts
 * both out as absent. Only a defined Input is placed in valueMap and written by the marshaller, so
 * a field that was never set is left out of the request entirely. The reply is read by Data.Mapper
 * through the same single field descriptor that Data.marshaller() writes with, and Data caches its
 * toString and hashCode the same way the other operation classes do.
 */
package com.talnora.sneakercrush;

import com.apollographql.apollo.api.Input;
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
 * Apollo operation that changes the signed-in user's username or email; a variable that was not
 * set is not sent, so only the given fields change. updateUser holds the same JSON text as
 * RegisterMutation's registerUser.
 */
public final class UpdateUserMutation implements Mutation<UpdateUserMutation.Data, UpdateUserMutation.Data, UpdateUserMutation.Variables> {
  /**
   * Returned from operationId() and paired with QUERY_DOCUMENT, so the two must change together.
   */
  public static final String OPERATION_ID = "2f71bb0c65fbabc50a7cdbce29211ecb641ff4f8b9a694582dc800cd4b57c44f";

  /**
   * Both variables are nullable String, so the server accepts either one being missing.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UpdateUser($username: String, $email: String) {\n"
        + "  updateUser(username: $username, email: $email)\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateUser";
    }
  };

  private final UpdateUserMutation.Variables variables;

  /**
   * Only the Input wrappers are checked here, not the values they hold. An absent Input is itself
   * non-null, so it passes the check.
   */
  public UpdateUserMutation(Input<String> username, Input<String> email) {
    Utils.checkNotNull(username, "username == null");
    Utils.checkNotNull(email, "email == null");
    variables = new UpdateUserMutation.Variables(username, email);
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
  public UpdateUserMutation.Data wrapData(UpdateUserMutation.Data data) {
    return data;
  }

  @Override
  public UpdateUserMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateUserMutation.Data> responseFieldMapper() {
    return new UpdateUserMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<UpdateUserMutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdateUserMutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Starts as absent, so a builder with no setter called produces a mutation that sends no
     * variables at all.
     */
    private Input<String> username = Input.absent();

    private Input<String> email = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the variable as defined even when it is given null. Passing null
     * therefore sends an explicit null for the field instead of leaving it out.
     */
    public Builder username(String username) {
      this.username = Input.fromNullable(username);
      return this;
    }

    public Builder email(String email) {
      this.email = Input.fromNullable(email);
      return this;
    }

    /**
     * Does no checks, so any mix of set and unset fields is allowed, including none at all.
     */
    public UpdateUserMutation build() {
      return new UpdateUserMutation(username, email);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The only field read from the reply. It is optional and decoded as CustomType.JSON, and its
     * username and email arguments are bound to the variables of the same names.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forCustomType("updateUser", "updateUser", new UnmodifiableMapBuilder<String, Object>(2)
        .put("username", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "username")
        .build())
        .put("email", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "email")
        .build())
      .build(), true, CustomType.JSON, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Holds the decoded JSON value or null.
     */
    final Object updateUser;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(Object updateUser) {
      this.updateUser = updateUser;
    }

    public Object updateUser() {
      return this.updateUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Uses the same descriptor as Mapper, so writing and then reading gives back the same
          // value.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[0], updateUser);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateUser=" + updateUser
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateUserMutation.Data) {
        UpdateUserMutation.Data that = (UpdateUserMutation.Data) o;
        return ((this.updateUser == null) ? (that.updateUser == null) : this.updateUser.equals(that.updateUser));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once, then reused. A null updateUser hashes to 1 × 1000003 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateUser == null) ? 0 : updateUser.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateUserMutation.Data> {
      @Override
      public UpdateUserMutation.Data map(ResponseReader reader) {
        final Object updateUser = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[0]);
        return new UpdateUserMutation.Data(updateUser);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Input<String> username;

    private final Input<String> email;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Only defined inputs become map entries. For example, a builder with only username("kai")
     * gives the map {username=kai} with no email key, while username(null) gives {username=null}.
     */
    Variables(Input<String> username, Input<String> email) {
      this.username = username;
      this.email = email;
      if (username.defined) {
        this.valueMap.put("username", username.value);
      }
      if (email.defined) {
        this.valueMap.put("email", email.value);
      }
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
          // Writes the same defined-only fields as valueMap, in the same order: username first,
          // then email.
          if (username.defined) {
            writer.writeString("username", username.value);
          }
          if (email.defined) {
            writer.writeString("email", email.value);
          }
        }
      };
    }
  }
}
