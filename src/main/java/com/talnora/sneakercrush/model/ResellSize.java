/*
 * Holds one resale listing for a sneaker: the listing URL, low and high prices, currency unit,
 * size type and per-size prices. The marketplace is inferred from text in the URL, and the display
 * getters format prices through CurrencyManager, falling back to "n/a" when formatting throws.
 */
package com.talnora.sneakercrush.model;

import com.talnora.sneakercrush.utils.CurrencyManager;

import java.io.Serializable;
import java.util.ArrayList;

public class ResellSize implements Serializable {

    private String uri;
    private Double lowPrice;
    private Double highPrice;
    private String currencyUnit;
    private String sizeType;
    private ArrayList<Size> sizes;

    public ResellSize(String uri, Double lowPrice, Double highPrice, String currencyUnit, String sizeType, ArrayList<Size> sizes) {
        this.uri = uri;
        this.lowPrice = lowPrice;
        this.highPrice = highPrice;
        this.currencyUnit = currencyUnit;
        this.sizeType = sizeType;
        this.sizes = sizes;
    }

    public String getUri() {
        return uri;
    }

    public enum ResellType {
        STOCKX,
        GOAT,
        KLEKT,
        NONE
    }

    public ResellType getResellType() {
        // Matches a substring anywhere in the URL, checked in the order StockX, GOAT, KLEKT, with
        // NONE otherwise; a null uri throws NullPointerException.
        if (uri.contains("stockx.com")){
            return ResellType.STOCKX;
        } else if (uri.contains("goat.com")){
            return ResellType.GOAT;
        } else if (uri.contains("klekt.com")){
            return ResellType.KLEKT;
        } else {
            return ResellType.NONE;
        }
    }

    public Double getLowPrice() {
        return lowPrice;
    }

    public String getDisplayLowPrice() {
        try {
            // Any exception raised while formatting is caught here, so the view gets "n/a" instead
            // of a crash.
            return CurrencyManager.instance().formatPrice(lowPrice);
        } catch (Exception ex) {
            return "n/a";
        }
    }

    public Double getHighPrice() {
        return highPrice;
    }

    public String getDisplayHighPrice() {
        try {
            return CurrencyManager.instance().formatPrice(highPrice);
        } catch (Exception ex) {
            return "n/a";
        }
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public String getSizeType() {
        return sizeType;
    }

    public ArrayList<Size> getSizes() {
        return sizes;
    }
}
