/*
 * Wraps one shared Gson instance so every caller of these methods uses the same settings: dates as
 * yyyy-MM-dd'T'HH:mm:ss, and NaN or Infinity doubles written instead of rejected.
 */
package com.galbevio.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.reflect.Type;

public class GsonFactory {
	private static final Gson GSON = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
			.serializeSpecialFloatingPointValues().create();

	public static final String toJson(Object object) {
		return GSON.toJson(object);
	}

	public static final <T> T fromJson(String json, Type typeOfT) {
		return GSON.fromJson(json, typeOfT);
	}

	public static final <T> T fromJson(JsonElement json, Type typeOfT) {
		return GSON.fromJson(json, typeOfT);
	}

	/**
	 * Returns Object rather than T, so callers cast the result themselves.
	 */
	public static Object fromJson(Reader in, Type type) {
		return GSON.fromJson(in, type);
	}

	public static void toJson(Object object, Type type, OutputStreamWriter out) {
		GSON.toJson(object, type, out);
	}
}
