// Stand-in for the Realm object-store API (see Realm.java): the result of a query.
package unnamed;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
    private final transient Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        synchronized (realm) {
            for (E e : this) {
                for (int n = realm.objects.size() - 1; n >= 0; n--) {
                    if (realm.objects.get(n) == e) realm.objects.remove(n);
                }
            }
        }
        clear();
        return any;
    }
}
