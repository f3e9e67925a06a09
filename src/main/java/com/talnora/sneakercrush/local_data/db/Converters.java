/*
 * Converts the list fields of Room entities to JSON text and back, using one shared Gson. The
 * methods come in four pairs, one per element type. Each from method writes a column value, and
 * its matching to method reads that value back with the same declared list type.
 */
package com.talnora.sneakercrush.local_data.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnora.sneakercrush.model.BuyLink;
import com.talnora.sneakercrush.model.Colorway;
import com.talnora.sneakercrush.model.ResellSize;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Room type converters: list columns are stored as JSON text, and a null list is stored as SQL
 * NULL and read back as null.
 */
public class Converters {

    /**
     * Gson maps fields by their names through reflection. Renaming a field of BuyLink, Colorway or
     * ResellSize therefore changes the JSON keys, and rows already stored under the old keys read
     * back with that field unset.
     */
    private final Gson gson = new Gson();

    @TypeConverter
    public String fromImageUrls(List<String> imageUrls) {
        return imageUrls == null ? null : gson.toJson(imageUrls);
    }

    @TypeConverter
    public List<String> toImageUrls(String value) {
        if (value == null) return null;
        // The anonymous TypeToken subclass keeps the generic list type that erasure would
        // otherwise drop, so Gson knows which element type to build.
        Type type = new TypeToken<List<String>>() {}.getType();
        return gson.fromJson(value, type);
    }

    @TypeConverter
    public String fromBuyLinkList(List<BuyLink> buyLinks) {
        return buyLinks == null ? null : gson.toJson(buyLinks);
    }

    @TypeConverter
    public List<BuyLink> toBuyLinksList(String value) {
        if (value == null) return null;
        // Without the BuyLink element type, Gson would fill the list with generic map objects
        // instead of BuyLink instances.
        Type type = new TypeToken<List<BuyLink>>() {}.getType();
        return gson.fromJson(value, type);
    }

    @TypeConverter
    public String fromResellSizeList(ArrayList<ResellSize> resellSizes) {
        return resellSizes == null ? null : gson.toJson(resellSizes);
    }

    @TypeConverter
    public ArrayList<ResellSize> toResellSizeList(String value) {
        if (value == null) return null;
        // The token names ArrayList rather than List, so Gson returns the concrete ArrayList that
        // this converter's return type declares.
        Type type = new TypeToken<ArrayList<ResellSize>>() {}.getType();
        return gson.fromJson(value, type);
    }

    @TypeConverter
    public String fromColorwayList(List<Colorway> colorways) {
        return colorways == null ? null : gson.toJson(colorways);
    }

    @TypeConverter
    public List<Colorway> toColorwayList(String value) {
        if (value == null) return null;
        Type type = new TypeToken<List<Colorway>>() {}.getType();
        return gson.fromJson(value, type);
    }
}
