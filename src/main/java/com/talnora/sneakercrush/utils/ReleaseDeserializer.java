/*
 * Builds a Release from JSON holding a timestamp and a data object whose members map keys to
 * sneakers, collecting those sneakers into a list in entry order.
 */
package com.talnora.sneakercrush.utils;

import com.talnora.sneakercrush.model.Release;
import com.talnora.sneakercrush.model.Sneaker;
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

public class ReleaseDeserializer implements JsonDeserializer<Release> {

    @Override
    public Release deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObject = json.getAsJsonObject();
        // Reads the timestamp as a long; an absent timestamp member yields null from get and a
        // NullPointerException here.
        final long timestamp = jsonObject.get("timestamp").getAsLong();

        final JsonObject data = jsonObject.get("data").getAsJsonObject();
        final List<Sneaker> sneakerList = new ArrayList<>();
        for (Map.Entry<String, JsonElement> item : data.entrySet()) {
            String key = item.getKey();
            String value = item.getValue().toString();
            Gson gson = new Gson();
            Sneaker sneaker = gson.fromJson(value, Sneaker.class);
            // The member name is absent from the sneaker JSON, so setKey attaches it to the parsed
            // object.
            sneaker.setKey(key);
            sneakerList.add(sneaker);
        }

        return new Release(timestamp, sneakerList);
    }
}
