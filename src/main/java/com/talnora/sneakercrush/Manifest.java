package com.talnora.sneakercrush;

/**
 * Holds manifest permission constants; the string must match the permission declared for Cloud
 * Messaging.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission required to receive messages via Cloud Messaging
         */
        public static final String C2D_MESSAGE = "sneakercrush.mobile.sc.permission.C2D_MESSAGE";
    }
}
