package com.yanzhenjie.nohttp.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement of NoHttp's multi-value map: keys in the order they were first added, each with its values in order.
 */
public class MultiValueMap<K, V> {

    private final Map<K, List<V>> map = new LinkedHashMap<>();

    public void add(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    public Set<K> keySet() {
        return map.keySet();
    }

    public List<V> getValues(K key) {
        List<V> values = map.get(key);
        return values == null ? Collections.<V>emptyList() : values;
    }

    /** The first value of the key, or null. */
    public V getValue(K key) {
        List<V> values = map.get(key);
        return values == null ? null : values.get(0);
    }
}
