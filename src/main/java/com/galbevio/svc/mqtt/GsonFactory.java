/*
 * One shared Gson instance behind static helpers, so everything that goes through them uses the
 * same settings. Dates are written as yyyy-MM-dd'T'HH:mm:ss, and NaN or infinite numbers are
 * written rather than rejected. Each method only forwards to Gson; the Type parameters let callers
 * read generic types such as typed lists.
 */
package com.galbevio.svc.mqtt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.reflect.Type;

public class GsonFactory {
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").serializeSpecialFloatingPointValues().create();

    public static final String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static final <T> T fromJson(String value, Type type) {
        return GSON.fromJson(value, type);
    }

    public static final <T> T fromJson(JsonElement jsonElement, Type type) {
        return GSON.fromJson(jsonElement, type);
    }

    public static Object fromJson(Reader reader, Type type) {
        return GSON.fromJson(reader, type);
    }

    /**
     * Writes into the writer and leaves closing it to the caller.
     */
    public static void toJson(Object object, Type type, OutputStreamWriter outputStreamWriter) {
        GSON.toJson(object, type, outputStreamWriter);
    }
}
