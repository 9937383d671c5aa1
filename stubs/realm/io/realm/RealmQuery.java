// Stand-in for Realm (io.realm:realm-android-library; its native library cannot load on the JVM): an in-memory object store doing the queries the app calls.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A query on the objects of one class, run over a snapshot of the store. Conditions and the
 * distinct, sort and limit steps apply in the order they are called; fields are named as in the
 * model class.
 */
public class RealmQuery<E> {
    private final Class<E> clazz;
    private List<E> rows;

    RealmQuery(Class<E> clazz, List<E> rows) {
        this.clazz = clazz;
        this.rows = rows;
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        List<E> kept = new ArrayList<>();
        for (E row : rows) {
            if (value(row, fieldName) != null) {
                kept.add(row);
            }
        }
        rows = kept;
        return this;
    }

    /** Keeps the rows whose (non-null) field value is below the given one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> lessThan(String fieldName, Comparable value) {
        List<E> kept = new ArrayList<>();
        for (E row : rows) {
            Object fieldValue = value(row, fieldName);
            if (fieldValue != null && ((Comparable) fieldValue).compareTo(value) < 0) {
                kept.add(row);
            }
        }
        rows = kept;
        return this;
    }

    /** Keeps the first row of each field value. */
    public RealmQuery<E> distinct(String fieldName) {
        List<E> kept = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        for (E row : rows) {
            if (seen.add(value(row, fieldName))) {
                kept.add(row);
            }
        }
        rows = kept;
        return this;
    }

    /** Sorts by the field, nulls first in ascending order; equal values keep their order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(final String fieldName, Sort sortOrder) {
        Comparator<E> ascending = new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable x = (Comparable) value(a, fieldName);
                Comparable y = (Comparable) value(b, fieldName);
                if (Objects.equals(x, y)) return 0;
                if (x == null) return -1;
                if (y == null) return 1;
                return x.compareTo(y);
            }
        };
        List<E> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(ascending) : ascending);
        rows = sorted;
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (rows.size() > limit) {
            rows = new ArrayList<>(rows.subList(0, (int) limit));
        }
        return this;
    }

    public long count() {
        return rows.size();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, rows);
    }

    private Object value(E row, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + clazz.getName());
    }
}
