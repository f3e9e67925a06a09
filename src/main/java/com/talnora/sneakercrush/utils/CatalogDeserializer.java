/*
 * Turns JSON of the form {timestamp, data: {key: item}} into a CatalogModel, flattening the keyed
 * data object into a list of Catalog objects in entry order.
 */
package com.talnora.sneakercrush.utils;

import com.talnora.sneakercrush.model.Catalog;
import com.talnora.sneakercrush.model.CatalogModel;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CatalogDeserializer implements JsonDeserializer<CatalogModel> {

    @Override
    public CatalogModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObject = json.getAsJsonObject();
        // A missing timestamp or data member makes get return null, so the chained call throws
        // instead of yielding a default.
        final long timestamp = jsonObject.get("timestamp").getAsLong();

        final JsonObject data = jsonObject.get("data").getAsJsonObject();
        final List<Catalog> catalogList = new ArrayList<>();
        for (Map.Entry<String, JsonElement> item : data.entrySet()) {
            String key = item.getKey();
            String value = item.getValue().toString();
            Gson gson = new Gson();
            // Each value is written back to a JSON string and parsed by a new plain Gson; the key
            // lives outside the value, so setKey restores it.
            Catalog catalog = gson.fromJson(value, Catalog.class);
            catalog.setKey(key);
            catalogList.add(catalog);
        }

        return new CatalogModel(timestamp, catalogList);
    }
}
