/*
 * Groups a list of sneakers under a title; both are fixed at construction and only read
 * afterwards.
 */
package com.talnora.sneakercrush.model;

import java.util.List;

public class Section {

    private String title;
    private List<Sneaker> sneakers;

    public Section(String title, List<Sneaker> sneakers) {
        this.title = title;
        this.sneakers = sneakers;
    }

    public String getTitle() {
        return title;
    }

    public List<Sneaker> getSneakers() {
        return sneakers;
    }
}
