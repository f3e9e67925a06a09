/*
 * Pairs a list of Catalog entries with one long timestamp; exposing it through TimestampModel lets
 * callers tell whether one copy is newer than another.
 */
package com.talnora.sneakercrush.model;

import com.talnora.sneakercrush.utils.TimestampModel;

import java.io.Serializable;
import java.util.List;

public class CatalogModel implements Serializable, TimestampModel {
    private long timestamp;
    private List<Catalog> catalogList;

    public CatalogModel(long timestamp, List<Catalog> catalogList) {
        this.timestamp = timestamp;
        this.catalogList = catalogList;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public List<Catalog> getCatalogList() {
        return catalogList;
    }
}
