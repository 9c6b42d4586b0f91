// Stand-in for the database library's query results: a read-only list of the stored records
// that matched, taken when findAll ran (it does not update itself afterwards). The records are
// the stored objects themselves, so deleteAllFromRealm removes exactly these from their Realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Must run inside a transaction. Returns whether anything was deleted.
     */
    public boolean deleteAllFromRealm() {
        boolean deleted = realm.delete(items);
        items.clear();
        return deleted;
    }
}
