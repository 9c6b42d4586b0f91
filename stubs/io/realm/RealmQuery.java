// Stand-in for the database library's query builder: equality conditions on fields, read by
// reflection from the stored records, all of which must hold (AND).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * findAll scans the records under the Realm's lock and returns the matches as they stand then,
 * unlike the library, whose results stay live and update themselves.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        realm.lock.lock();
        try {
            for (RealmObject record : realm.records) {
                if (clazz.isInstance(record) && matches(clazz.cast(record))) {
                    matches.add(clazz.cast(record));
                }
            }
        } finally {
            realm.lock.unlock();
        }
        return new RealmResults<>(realm, matches);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    private boolean matches(E record) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                if (!Objects.equals(fields.get(i).get(record), values.get(i))) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
