// Stand-in for DataFixerUpper's Codec: here only decoding a value from json.
package com.mojang.serialization;

import com.google.gson.JsonElement;

@FunctionalInterface
public interface Codec<A> {
    A decode(JsonElement input);

    static <A> Codec<A> unit(A value) { return input -> value; }
}
