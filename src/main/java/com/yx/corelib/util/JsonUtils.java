/*
 * Converts objects and lists to and from JSON through one shared static Gson, recreating it lazily
 * if the field is ever null.
 */
package com.yx.corelib.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {
    private static Gson gson = new Gson();

    public static <T> T fromJson(String data, Class<T> objectLocalFormat) {
        if (null == gson)
            gson = new Gson();
        return gson.fromJson(data, objectLocalFormat);
    }

    public static String toJson(Object object) {
        if (null == gson)
            gson = new Gson();
        return gson.toJson(object);
    }

    public static <T> String toJsonList(List<T> object) {
        if (null == gson)
            gson = new Gson();
        return gson.toJson(object);
    }

    public static <T> List<T> fromJsonList(String data, Type type) {
        if (null == gson)
            gson = new Gson();
        // The element type comes only from type, such as a Gson TypeToken's getType(), and the
        // assignment to List<T> is unchecked.
        List<T> list = gson.fromJson(data, type);
        return list;
    }

}
