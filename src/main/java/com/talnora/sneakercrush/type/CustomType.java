/*
 * Maps the GraphQL custom scalars Date, ID, JSON and MongoID to Java classes for Apollo's
 * ScalarType lookup; only ID is typed as String, and the rest are plain Object.
 */
package com.talnora.sneakercrush.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  DATE {
    @Override public String typeName() {
      return "Date";
    }

    @Override public Class javaType() {
      return Object.class;
    }
  },

  ID {
    @Override public String typeName() {
      return "ID";
    }

    @Override public Class javaType() {
      return String.class;
    }
  },

  JSON {
    @Override public String typeName() {
      return "JSON";
    }

    @Override public Class javaType() {
      return Object.class;
    }
  },

  /**
   * typeName must match the schema's scalar spelling exactly, including case.
   */
  MONGOID {
    @Override public String typeName() {
      return "MongoID";
    }

    @Override public Class javaType() {
      return Object.class;
    }
  }
}
