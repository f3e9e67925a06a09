/*
 * Wraps a User so it can travel in an Android Parcel, writing and reading its three string fields
 * with identity tracking. write records each User in an IdentityCollection and, when the same
 * instance appears again, emits only its key; read mirrors this by resolving a key it has already
 * seen to the object built earlier. writeToParcel and CREATOR each start a fresh collection, so
 * shared instances are only matched within one top-level write or read.
 */
package com.talnora.sneakercrush.model.auth;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable implements Parcelable, ParcelWrapper<User> {

    private User user$$0;

    public User$$Parcelable(User user$$0) {
        this.user$$0 = user$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(user$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(User user$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(user$$1);
        // A known instance is written as its key alone, so the reader must already hold it in its
        // map.
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // The field order here must match read exactly: _id, email, username.
            parcel$$1.writeInt(identityMap$$0.put(user$$1));
            parcel$$1.writeString(user$$1._id);
            parcel$$1.writeString(user$$1.email);
            parcel$$1.writeString(user$$1.username);
        }
    }

    @Override
    public User getParcel() {
        return user$$0;
    }

    public static User read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (User) identityMap$$1.get(identity$$1);
        } else {
            // The key is reserved before the fields are filled, so a loop back to this object is
            // caught as a reserved entry.
            int key$$1 = identityMap$$1.reserve();
            User user$$2 = new User();
            identityMap$$1.put(key$$1, user$$2);
            user$$2._id = parcel$$2.readString();
            user$$2.email = parcel$$2.readString();
            user$$2.username = parcel$$2.readString();
            // Stores the object under the key taken from the parcel, so later repeats of that key
            // return this same instance.
            identityMap$$1.put(identity$$1, user$$2);
            return user$$2;
        }
    }

    public int describeContents() {
        // No file descriptors are carried, so no content flags are set.
        return 0;
    }

    public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {

        @Override
        public User$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new User$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size];
        }
    };
}
