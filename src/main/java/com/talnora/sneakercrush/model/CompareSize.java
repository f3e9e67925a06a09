package com.talnora.sneakercrush.model;

import java.util.Comparator;

/**
 * Orders by price from lowest to highest, so Collections.min yields the Size with the lowest
 * price. Prices must not be null.
 */
public class CompareSize implements Comparator<Size> {

    @Override
    public int compare(Size a, Size b) {

        if (a.getPrice() < b.getPrice()){
            return -1;
        }
        if (a.getPrice().equals(b.getPrice())) {
            return 0;
        }
        else {   // (a > b)
            return 1;
        }
    }
}
