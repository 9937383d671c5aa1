// Stand-in for Realm (io.realm:realm-android-library; its native library cannot load on the JVM): an in-memory object store doing the queries the app calls.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** The rows a query found. */
public class RealmResults<E> extends AbstractList<E> {
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Class<E> clazz, List<E> rows) {
        this.clazz = clazz;
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Removes these rows from the store. */
    @SuppressWarnings("unchecked")
    public boolean deleteAllFromRealm() {
        Realm.remove(clazz, (List<? extends RealmObject>) (List<?>) rows);
        boolean deleted = !rows.isEmpty();
        rows.clear();
        return deleted;
    }
}
