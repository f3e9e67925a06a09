/*
 * Holds a sign-in token and its user; getToken returns an empty string instead of null or blank.
 */
package com.talnora.sneakercrush.model.auth;

import com.talnora.sneakercrush.utils.PrimitiveTypeUtils;

public class SignIn {

    public String token;
    public User user;

    public String getToken() {
        return PrimitiveTypeUtils.replaceNull(token);
    }
}
