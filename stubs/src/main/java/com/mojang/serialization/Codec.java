// Stand-in of DataFixerUpper (com.mojang:datafixerupper): only the members the mod calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Supplier;

/** Reads and writes a value as JSON (the one format the stand-in's data packs use). */
public interface Codec<A> {
    A decodeJson(JsonElement json);

    JsonElement encodeJson(A value);

    /** A codec for a value without fields: reading always yields the supplier's value. */
    static <A> Codec<A> unit(Supplier<A> value) {
        return new Codec<>() {
            @Override
            public A decodeJson(JsonElement json) {
                return value.get();
            }

            @Override
            public JsonElement encodeJson(A ignored) {
                return new JsonObject();
            }
        };
    }
}
