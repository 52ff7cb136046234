// Stand-in for the Realtime Database DataSnapshot: the value at a location as read from the stand-in server.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;
    private final String orderBy;

    DataSnapshot(DatabaseReference ref, Object value, String orderBy) {
        this.ref = ref;
        this.value = value;
        this.orderBy = orderBy;
    }

    public Object getValue() {
        return Node.copy(value);
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType.isInstance(value)) {
            return valueType.cast(Node.copy(value));
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            Object converted = null;
            if (valueType == Long.class) {
                converted = number.longValue();
            } else if (valueType == Integer.class) {
                converted = number.intValue();
            } else if (valueType == Double.class) {
                converted = number.doubleValue();
            } else if (valueType == Float.class) {
                converted = number.floatValue();
            }
            if (converted != null) {
                return valueType.cast(converted);
            }
        }
        // Only direct instances and these four number types convert here; Firebase's DataSnapshot
        // also maps objects onto plain Java classes, which this stub refuses.
        throw new IllegalArgumentException("Cannot convert a " + value.getClass().getSimpleName() + " to " + valueType.getName());
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), Node.child(value, path), null);
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : Node.orderedKeys(value, orderBy)) {
            children.add(new DataSnapshot(ref.child(key), ((Map<?, ?>) value).get(key), null));
        }
        return children;
    }

    public String getKey() {
        String path = ref.path;
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChild(String path) {
        return Node.child(value, path) != null;
    }

    public boolean hasChildren() {
        return value instanceof Map && !((Map<?, ?>) value).isEmpty();
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    @Override
    public String toString() {
        return "DataSnapshot(" + getKey() + " = " + value + ")";
    }
}
