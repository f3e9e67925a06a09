/*
 * Pairs a list of Sneaker entries with one long timestamp; through TimestampModel that timestamp
 * lets a newer copy be told apart from an older one.
 */
package com.talnora.sneakercrush.model;

import com.talnora.sneakercrush.utils.TimestampModel;

import java.io.Serializable;
import java.util.List;

public class Release implements Serializable, TimestampModel {
    private long timestamp;
    private List<Sneaker> data;

    public Release(long timestamp, List<Sneaker> data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public List<Sneaker> getData() {
        return data;
    }
}
