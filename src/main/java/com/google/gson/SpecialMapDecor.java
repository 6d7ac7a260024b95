/*
 * A HashMap of named request values seeded from the given map; a null map leaves it empty.
 */
package com.google.gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Free-form request values: AIBaseReqParam.generateParams turns each entry into one GET parameter.
 */
public class SpecialMapDecor extends HashMap<String, Object> {

    public SpecialMapDecor(Map<String, Object> values) {
        if (values != null) {
            putAll(values);
        }
    }
}
