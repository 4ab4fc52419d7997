// Stand-in for the Realm object-store API that the code calls as unnamed.Realm* (no registry serves
// it): a small working object store. RealmObject is the base of stored model classes.
package unnamed;

public class RealmObject {
}
