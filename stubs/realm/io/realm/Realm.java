// Stand-in for Realm (io.realm:realm-android-library; its native library cannot load on the JVM): an in-memory object store doing the queries the app calls.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A handle on the process-wide store: the objects of each model class, in the order they were
 * added. Writes happen inside executeTransaction, one transaction at a time.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    static final Object LOCK = new Object();
    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();

    private Realm() {
    }

    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm();
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            transaction.execute(this);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, snapshot(clazz));
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (LOCK) {
            objects(object.getClass()).add(object);
        }
        return object;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (LOCK) {
            objects(clazz).clear();
        }
    }

    public void close() {
    }

    static void remove(Class<?> clazz, List<? extends RealmObject> removed) {
        synchronized (LOCK) {
            List<RealmObject> stored = objects(clazz);
            for (RealmObject object : removed) {
                for (int i = 0; i < stored.size(); i++) {
                    if (stored.get(i) == object) {
                        stored.remove(i);
                        break;
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> List<E> snapshot(Class<E> clazz) {
        synchronized (LOCK) {
            return new ArrayList<>((List<E>) (List<?>) objects(clazz));
        }
    }

    private static List<RealmObject> objects(Class<?> clazz) {
        List<RealmObject> list = STORE.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            STORE.put(clazz, list);
        }
        return list;
    }
}
