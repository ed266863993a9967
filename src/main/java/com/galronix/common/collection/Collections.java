/*
 * Two static helpers: a reverse lookup from a map value to its key, and a copy of a set into a new
 * ArrayList.
 */
package com.galronix.common.collection;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class Collections {

    /**
     * Walks entries in the map's iteration order and returns the first key whose value equals the
     * argument, or null if none match. With duplicate values, that order decides which key is
     * returned.
     */
    public static <T, E> T getKeyByValue(@NotNull Map<T, E> map, @NotNull E value) {
        for (Map.Entry<T, E> entry : map.entrySet())
            if (value.equals(entry.getValue()))
                return entry.getKey();
        return null;
    }

    public static <T> ArrayList<T> getArrayList(@NotNull Set<T> set) {
        ArrayList<T> list = new ArrayList<T>();
        list.addAll(set);
        return list;
    }
}
