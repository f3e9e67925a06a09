package com.talnora.sneakercrush.model;

import java.io.Serializable;
import java.util.List;

/**
 * One colorway of a catalog model: its image, its nickname and the shops that sell it. Colorways
 * built from the server carry no links, so their buy button stays disabled.
 */
public class Colorway implements Serializable {

    private String image;
    private String nickname;
    private List<Link> links;

    public Colorway(String image, String nickname) {
        this.image = image;
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public List<Link> getLinks() {
        return links;
    }

    /**
     * A shop page for the colorway; the title may be null.
     */
    public static class Link implements Serializable {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
