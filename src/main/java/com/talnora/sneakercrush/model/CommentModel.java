/*
 * Holds a Comment list and a separate count; nothing here assigns them, so they stay null and 0
 * unless set reflectively.
 */
package com.talnora.sneakercrush.model;

import java.io.Serializable;
import java.util.List;

public class CommentModel implements Serializable {

    private List<Comment> comments;
    private int count;

    public List<Comment> getComments() {
        return comments;
    }

    public int getCount() {
        return count;
    }
}
