package com.talnora.sneakercrush.model;

import java.io.Serializable;

/**
 * One comment as shown in the list: its author's name, the text and the server's timestamp value
 * (a Date scalar, kept as it came).
 */
public class Comment implements Serializable {

    private String username;
    private String message;
    private Object timestamp;

    public Comment(String username, String message, Object timestamp) {
        this.username = username;
        this.message = message;
        this.timestamp = timestamp;
    }

    public String getUsername() {
        return username;
    }

    public String getMessage() {
        return message;
    }

    public Object getTimestamp() {
        return timestamp;
    }
}
