// Stand-in for the Realm object-store API (see Realm.java): a query over the stored objects of one
// class.
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Collects the stored objects of the given class that match every equalTo pair into a list filled
 * once by findAll, unlike Realm, whose results update live.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, int value) {
        names.add(field);
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        names.add(field);
        values.add(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm);
        synchronized (realm) {
            for (Object o : realm.objects) {
                if (!clazz.isInstance(o)) continue;
                boolean match = true;
                for (int n = 0; n < names.size() && match; n++) {
                    match = Objects.equals(Realm.fieldValue(o, names.get(n)), values.get(n));
                }
                if (match) results.add((E) o);
            }
        }
        return results;
    }
}
