package com.talnora.sneakercrush.model;

import java.io.Serializable;

/**
 * A retail shop page for a release, with the title shown on its button.
 */
public class BuyLink implements Serializable {

    private String link;
    private String title;

    public BuyLink(String link, String title) {
        this.link = link;
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
