package com.ixrivo.baselib.util;

import com.google.gson.Gson;

/**
 * Gson 工具类
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * json 转对象。json 为 null 或空串时返回 null，格式错误时抛出 JsonSyntaxException。
     */
    public static <T> T convertObj(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * 对象转 json
     */
    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
