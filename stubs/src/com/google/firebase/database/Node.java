// Part of the Realtime Database stand-in: paths and the values of the JSON tree (HashMap, String, Long,
// Double, Boolean; null = absent) with the database's orders (keys: integer keys first in number order,
// then the others as text; values: null, false, true, numbers, text, objects).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Node {

    private Node() {
    }

    /** "a//b/" -> "a/b"; "" is the root. */
    static String normalize(String path) {
        StringBuilder out = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                if (out.length() > 0) {
                    out.append('/');
                }
                out.append(segment);
            }
        }
        return out.toString();
    }

    /** Throws for a key holding '.', '#', '$', '[' or ']' (the database refuses such keys). */
    static String checked(String path) {
        String normalized = normalize(path);
        String keys = normalized.startsWith(".info/") || normalized.equals(".info") ? normalized.substring(5) : normalized;
        for (char c : keys.toCharArray()) {
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']') {
                throw new IllegalArgumentException("Invalid Firebase Database path: " + path
                        + " (keys may not hold '.', '#', '$', '[' or ']')");
            }
        }
        return normalized;
    }

    static String join(String parent, String child) {
        String tail = normalize(child);
        if (parent.isEmpty()) {
            return tail;
        }
        return tail.isEmpty() ? parent : parent + "/" + tail;
    }

    /** Whether a change at one path can change the value at the other (one lies within the other). */
    static boolean overlap(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    static Object child(Object node, String path) {
        String normalized = normalize(path);
        if (normalized.isEmpty()) {
            return node;
        }
        for (String segment : normalized.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** A copy of a tree read from the server: arrays become objects keyed by index; nulls and empty objects go. */
    @SuppressWarnings("unchecked")
    static Object clean(Object node) {
        if (node instanceof List) {
            Map<String, Object> map = new HashMap<>();
            List<Object> list = (List<Object>) node;
            for (int i = 0; i < list.size(); i++) {
                map.put(Integer.toString(i), list.get(i));
            }
            node = map;
        }
        if (node instanceof Map) {
            Map<String, Object> copy = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
                Object value = clean(entry.getValue());
                if (value != null) {
                    copy.put(entry.getKey(), value);
                }
            }
            return copy.isEmpty() ? null : copy;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> copy = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
                copy.put(entry.getKey(), copy(entry.getValue()));
            }
            return copy;
        }
        return node;
    }

    static Integer integerKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }

    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = integerKey(a);
        Integer ib = integerKey(b);
        if (ia != null && ib != null) {
            return Integer.compare(ia, ib);
        }
        if (ia != null) {
            return -1;
        }
        if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    };

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (Boolean.FALSE.equals(value)) {
            return 1;
        }
        if (Boolean.TRUE.equals(value)) {
            return 2;
        }
        if (value instanceof Number) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        return 5;
    }

    static int compareValues(Object a, Object b) {
        int byRank = Integer.compare(rank(a), rank(b));
        if (byRank != 0) {
            return byRank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    /** The child keys of node in key order, or by the value at orderByChild within each child first. */
    static List<String> orderedKeys(Object node, String orderByChild) {
        if (!(node instanceof Map)) {
            return Collections.emptyList();
        }
        Map<?, ?> map = (Map<?, ?>) node;
        List<String> keys = new ArrayList<>();
        for (Object key : map.keySet()) {
            keys.add((String) key);
        }
        Comparator<String> order = KEY_ORDER;
        if (orderByChild != null) {
            Comparator<String> byChild = (a, b) -> compareValues(child(map.get(a), orderByChild), child(map.get(b), orderByChild));
            order = byChild.thenComparing(KEY_ORDER);
        }
        keys.sort(order);
        return keys;
    }
}
