/*
 * Stand-in for OkGo 3's com.lzy.okgo.model.HttpParams: request parameters (query string for GET,
 * form fields for POST) and file parts.
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /**
     * Appends, so a repeated key sends every value and null values are kept; OkGo by default
     * replaces the key's earlier values and skips nulls.
     */
    public void put(String key, String value) {
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void putFileParams(String key, List<File> files) {
        List<File> values = fileParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            fileParamsMap.put(key, values);
        }
        values.addAll(files);
    }

    public void put(HttpParams params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) {
                put(e.getKey(), v);
            }
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            putFileParams(e.getKey(), e.getValue());
        }
    }
}
