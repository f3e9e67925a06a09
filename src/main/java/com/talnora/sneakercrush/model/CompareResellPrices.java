package com.talnora.sneakercrush.model;

import java.util.Comparator;

/**
 * Orders by low price from lowest to highest, so Collections.min with this comparator yields the
 * entry with the lowest low price. Low prices must not be null.
 */
public class CompareResellPrices implements Comparator<ResellSize> {

    @Override
    public int compare(ResellSize a, ResellSize b) {

        if (a.getLowPrice() < b.getLowPrice()){
            return -1;
        }
        if (a.getLowPrice().equals(b.getLowPrice())) {
            return 0;
        }
        else {   // (a > b)
            return 1;
        }
    }
}
