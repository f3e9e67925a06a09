/*
 * Describes a GraphQL mutation that Apollo runs in three steps: it sends QUERY_DOCUMENT with the
 * email and password variables, parses the reply through responseFieldMapper, and hands back a
 * Data holding loginUser. Callers get an instance from builder(). The builder and the constructor
 * both reject null, and Variables then keeps the two values in a map and writes them into the
 * request through its marshaller. Data.Mapper and Data.marshaller() both use the single descriptor
 * at $responseFields[0], which makes them exact inverses of each other. Data caches its toString
 * and hashCode after the first call.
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
 * Apollo operation that signs in by email and password. loginUser is a JSON scalar holding the
 * same JSON text as RegisterMutation's registerUser.
 */
public final class SignInMutation implements Mutation<SignInMutation.Data, SignInMutation.Data, SignInMutation.Variables> {
  /**
   * A fixed identifier returned from operationId() that is paired with QUERY_DOCUMENT. Changing
   * the mutation text without changing this value leaves the two out of step.
   */
  public static final String OPERATION_ID = "b04828beb002ce30d6fd2ff5e85768c3984056df7bd0e8dfed12a912bf4c6b86";

  /**
   * Whitespace is collapsed once, when the class loads. Both variables are declared String!, so
   * the server requires both of them.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation SignIn($email: String!, $password: String!) {\n"
        + "  loginUser(email: $email, password: $password)\n"
        + "}"
  );

  /**
   * Returns "SignIn", which matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SignIn";
    }
  };

  private final SignInMutation.Variables variables;

  /**
   * Fails fast on a null email or password, so a Variables object always holds two non-null
   * strings.
   */
  public SignInMutation(String email, String password) {
    Utils.checkNotNull(email, "email == null");
    Utils.checkNotNull(password, "password == null");
    variables = new SignInMutation.Variables(email, password);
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
  public SignInMutation.Data wrapData(SignInMutation.Data data) {
    return data;
  }

  @Override
  public SignInMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SignInMutation.Data> responseFieldMapper() {
    return new SignInMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<SignInMutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<SignInMutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both fields start out null, so build() throws unless email() and password() were both called
   * with non-null values.
   */
  public static final class Builder {
    private String email;

    private String password;

    Builder() {
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public Builder password(String password) {
      this.password = password;
      return this;
    }

    public SignInMutation build() {
      Utils.checkNotNull(email, "email == null");
      Utils.checkNotNull(password, "password == null");
      return new SignInMutation(email, password);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * This one descriptor names loginUser and ties its email and password arguments to the
     * variables of the same names. The true flag makes the field optional, so it may be null, and
     * CustomType.JSON selects the scalar adapter that decodes it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forCustomType("loginUser", "loginUser", new UnmodifiableMapBuilder<String, Object>(2)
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
     * Holds whatever the JSON adapter produced, or null. SignInActivity uses only its toString().
     */
    final Object loginUser;

    /**
     * Each of these three cache fields is filled lazily. They are transient, so they are left out
     * of serialization, and volatile, so another thread sees the stored value. If two threads
     * race, both simply compute the same result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(Object loginUser) {
      this.loginUser = loginUser;
    }

    public Object loginUser() {
      return this.loginUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes loginUser back under the same descriptor that Mapper reads from.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[0], loginUser);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused afterwards. It embeds loginUser's own toString.
      if ($toString == null) {
        $toString = "Data{"
          + "loginUser=" + loginUser
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SignInMutation.Data) {
        SignInMutation.Data that = (SignInMutation.Data) o;
        // Two Data objects are equal when both loginUser values are null or when the two values
        // are equal.
        return ((this.loginUser == null) ? (that.loginUser == null) : this.loginUser.equals(that.loginUser));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash starts at 1 and is multiplied by 1000003, giving 1000003, which is then XORed
      // with loginUser's hash; a null loginUser therefore hashes to 1000003. The volatile flag is
      // written after the value, so a thread that sees the flag set also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (loginUser == null) ? 0 : loginUser.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SignInMutation.Data> {
      @Override
      public SignInMutation.Data map(ResponseReader reader) {
        // Reads the field through the same descriptor, decoding it with the JSON scalar adapter.
        final Object loginUser = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[0]);
        return new SignInMutation.Data(loginUser);
      }
    }
  }

  /**
   * The valueMap keeps its insertion order, email then password, which matches the order in which
   * the marshaller writes the two fields.
   */
  public static final class Variables extends Operation.Variables {
    private final String email;

    private final String password;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String email, String password) {
      this.email = email;
      this.password = password;
      this.valueMap.put("email", email);
      this.valueMap.put("password", password);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returned as a read-only view, so callers cannot change the variables that will be sent.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("email", email);
          writer.writeString("password", password);
        }
      };
    }
  }
}
