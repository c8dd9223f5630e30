/*
 * Converts between JSON text and Java objects through one shared Gson instance with default
 * settings, for single objects, generic lists and serialization.
 */
package com.zalsavex.free.multiplayer.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Utility class that uses gson to map Json to DTO objects and backward.
 */
public class GsonHelper {

    private static final Gson GSON = buildGson();

    private GsonHelper() {
    }

    public static <T> List<T> getList(final String json, final Type collectionType, final Class<T> clazz) {
        // The list's element type comes from collectionType, such as a TypeToken of List of
        // UserDTO, because a Class cannot carry generic arguments.
        return GSON.fromJson(json, collectionType);
    }

    public static <T> T getObject(final String json, final Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    private static Gson buildGson() {
        // No options are set, so null fields are left out of serialized JSON.
        GsonBuilder gson = new GsonBuilder();
        return gson.create();
    }
}
