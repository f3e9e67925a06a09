package com.talnora.sneakercrush.model;

import java.util.Comparator;

/**
 * Orders by price from highest to lowest, so Collections.min yields the Size with the highest
 * price. Prices must not be null.
 */
public class CompareSize implements Comparator<Size> {

    @Override
    public int compare(Size a, Size b) {

        if (a.getPrice() > b.getPrice()){
            return -1;
        }
        if (a.getPrice().equals(b.getPrice())) {
            return 0;
        }
        else {   // (a < b)
            return 1;
        }
    }
}
