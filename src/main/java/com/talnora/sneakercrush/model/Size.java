package com.talnora.sneakercrush.model;

import com.talnora.sneakercrush.utils.CurrencyManager;

import java.io.Serializable;

/**
 * One size of a resell listing and its price in dollars.
 */
public class Size implements Serializable {

    private Double size;
    private Double price;

    public Size(Double size, Double price) {
        this.size = size;
        this.price = price;
    }

    public Double getSize() {
        return size;
    }

    public Double getPrice() {
        return price;
    }

    /**
     * Any failure while formatting, including a null price, yields "n/a" instead of an exception.
     */
    public String getDisplayPrice() {
        try {
            return CurrencyManager.instance().formatPrice(price);
        } catch (Exception ex) {
            return "n/a";
        }
    }
}
