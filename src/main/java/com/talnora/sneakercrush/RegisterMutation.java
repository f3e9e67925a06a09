/*
 * Sends username, email and password as three required strings and reads back one optional field
 * of the JSON custom scalar. The constructor and the Builder both reject any null argument before
 * Variables is built. Variables hands the values to the client through valueMap and marshaller.
 * parse routes the response through Data.Mapper, which reads registerUser using the JSON adapter
 * from the ScalarTypeAdapters in use.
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
 * Apollo operation that creates an account. registerUser is a JSON scalar holding the JSON text
 * {"token", "user": {"_id", "email", "username"}}, so its toString() can be handed to Gson.
 */
public final class RegisterMutation implements Mutation<RegisterMutation.Data, RegisterMutation.Data, RegisterMutation.Variables> {
  public static final String OPERATION_ID = "962a0910098ffece00eb3282d95513f838d4b4ae22c53d3597f9c3875d035a79";

  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation Register($username: String!, $email: String!, $password: String!) {\n"
        + "  registerUser(username: $username, email: $email, password: $password)\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Register";
    }
  };

  private final RegisterMutation.Variables variables;

  public RegisterMutation(String username, String email, String password) {
    // The checks run in the order username, email, password, so the first null found determines
    // the exception message.
    Utils.checkNotNull(username, "username == null");
    Utils.checkNotNull(email, "email == null");
    Utils.checkNotNull(password, "password == null");
    variables = new RegisterMutation.Variables(username, email, password);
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
  public RegisterMutation.Data wrapData(RegisterMutation.Data data) {
    return data;
  }

  @Override
  public RegisterMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<RegisterMutation.Data> responseFieldMapper() {
    return new RegisterMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<RegisterMutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The adapters passed here decide what the JSON value of registerUser becomes once read; the
    // one-argument overload below falls back to ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<RegisterMutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the three values until build(). The setters accept null, and only build() checks them,
   * in the order username, email, password.
   */
  public static final class Builder {
    private String username;

    private String email;

    private String password;

    Builder() {
    }

    public Builder username(String username) {
      this.username = username;
      return this;
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public Builder password(String password) {
      this.password = password;
      return this;
    }

    public RegisterMutation build() {
      Utils.checkNotNull(username, "username == null");
      Utils.checkNotNull(email, "email == null");
      Utils.checkNotNull(password, "password == null");
      return new RegisterMutation(username, email, password);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * A single custom-scalar field whose three arguments are each bound to the operation variable
     * of the same name. It is marked optional, so null is accepted. CustomType.JSON selects the
     * adapter used for both reading and writing.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forCustomType("registerUser", "registerUser", new UnmodifiableMapBuilder<String, Object>(3)
        .put("username", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "username")
        .build())
        .put("email", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "email")
        .build())
        .put("password", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "password")
        .build())
      .build(), true, CustomType.JSON, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Declared as Object because its concrete class depends on the JSON adapter in use, not on
     * this class.
     */
    final Object registerUser;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(Object registerUser) {
      this.registerUser = registerUser;
    }

    public Object registerUser() {
      return this.registerUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The cast matches the forCustomType entry at index 0, and writeCustom needs the
          // CustomTypeField to look up the JSON adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[0], registerUser);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached after the first call; the text comes from the toString of whatever object the
        // adapter produced for registerUser.
        $toString = "Data{"
          + "registerUser=" + registerUser
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RegisterMutation.Data) {
        RegisterMutation.Data that = (RegisterMutation.Data) o;
        // Equality is delegated to registerUser.equals, so it is exactly as deep as that object's
        // class defines it; two null values count as equal.
        return ((this.registerUser == null) ? (that.registerUser == null) : this.registerUser.equals(that.registerUser));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null value gives 1000003; otherwise the result is 1000003 XOR registerUser.hashCode().
        h ^= (registerUser == null) ? 0 : registerUser.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<RegisterMutation.Data> {
      @Override
      public RegisterMutation.Data map(ResponseReader reader) {
        // The value is converted by the adapter registered for CustomType.JSON in the reader's
        // scalar adapters.
        final Object registerUser = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[0]);
        return new RegisterMutation.Data(registerUser);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String username;

    private final String email;

    private final String password;

    /**
     * Keeps the three keys in insertion order, username, email, password. Filled only by the
     * constructor and exposed only as an unmodifiable view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String username, String email, String password) {
      this.username = username;
      this.email = email;
      this.password = password;
      this.valueMap.put("username", username);
      this.valueMap.put("email", email);
      this.valueMap.put("password", password);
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
          // These names must match the $username, $email and $password variables in
          // QUERY_DOCUMENT; all three values are written as strings.
          writer.writeString("username", username);
          writer.writeString("email", email);
          writer.writeString("password", password);
        }
      };
    }
  }
}
