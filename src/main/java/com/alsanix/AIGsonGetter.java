/*
 * An eager singleton around one Gson instance that carries a TypeAdapter for AIRespParamDeor. On
 * read, whatever JSON value sits in that field (object, array or primitive) is parsed to a tree
 * and stored as its compact JSON text. On write, the stored text is emitted as is. Every
 * conversion goes through fromJson and toJson, so all callers share this adapter.
 */
package com.alsanix;

import com.alsanix.resp.AIRespParamDeor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * The app's shared Gson. A reply's "data" (AIRespParamDeor) is kept as its raw JSON text, so
 * AIResponse.getParams can parse it later into the class the caller asks for.
 */
public final class AIGsonGetter {
    private static final AIGsonGetter INSTANCE = new AIGsonGetter();

    private final Gson mGson = new GsonBuilder()
            .registerTypeAdapter(AIRespParamDeor.class, new TypeAdapter<AIRespParamDeor>() {
                @Override
                public void write(JsonWriter out, AIRespParamDeor value) throws IOException {
                    if (value == null || value.getParams() == null) {
                        out.nullValue();
                    } else {
                        // jsonValue writes the string raw, without quoting, so getParams must hold
                        // well-formed JSON for the output to stay valid.
                        out.jsonValue(value.getParams());
                    }
                }

                @Override
                public AIRespParamDeor read(JsonReader in) throws IOException {
                    // A JSON null becomes a null field. Without this check, parseReader would
                    // yield JsonNull, and the field would become an object holding the text
                    // "null".
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    // parseReader consumes the whole value, which keeps the reader aligned for the
                    // next field. toString gives the compact form, so {"a": 1} is stored as
                    // {"a":1}.
                    JsonElement element = JsonParser.parseReader(in);
                    return new AIRespParamDeor(element.toString());
                }
            })
            .create();

    public static AIGsonGetter get() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }

    /**
     * This overload takes generic types such as an AIParameterizedTypeImpl, which a Class cannot
     * express.
     */
    public <T> T fromJson(String json, Type typeOfT) {
        return mGson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return mGson.toJson(src);
    }
}
