/*
 * Mutable holder of two public values that callers read and write directly.
 */
package com.galronix.common.collection;

import org.jetbrains.annotations.NotNull;

public class Pair<K, V> {
    public K first;
    public V second;

    @SuppressWarnings("unused")
    private Pair() {
    }

    public Pair(@NotNull K k, V v) {
        this.first = k;
        this.second = v;
    }
}
