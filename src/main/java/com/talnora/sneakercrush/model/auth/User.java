/*
 * Parcelable user record of id, email and username; each getter returns an empty string when its
 * field is null or only whitespace, so callers never get null.
 */
package com.talnora.sneakercrush.model.auth;

import com.talnora.sneakercrush.utils.PrimitiveTypeUtils;

import org.parceler.Parcel;

@Parcel
public class User {

    public String _id;
    public String email;
    public String username;

    public String get_id() {
        return PrimitiveTypeUtils.replaceNull(_id);
    }

    public String getUsername() {
        return PrimitiveTypeUtils.replaceNull(username);
    }

    public String getEmail() {
        return PrimitiveTypeUtils.replaceNull(email);
    }
}
