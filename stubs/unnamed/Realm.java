// Stand-in for the Realm object-store API that the code calls as unnamed.Realm* (no registry serves
// it): a small working object store. Objects are stored as copies (Java serialization), kept in
// insertion order, and written to one file under the app's files dir after every transaction. An
// object whose class declares a String field "key" replaces the stored one with the same key.
// Members carry the names of the Realm API they stand for.
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Realm {
    private static File file;
    private static Realm instance;
    final ArrayList<Object> objects = new ArrayList<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        File f = new File(context.getFilesDir(), "default.realm");
        if (!f.equals(file)) {
            file = f;
            instance = null;
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized Realm getDefaultInstance() {
        if (file == null) throw new IllegalStateException("Call Realm.init(Context) first");
        if (instance == null) {
            instance = new Realm();
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    instance.objects.addAll((List<Object>) in.readObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void beginTransaction() {
    }

    /** Saves the store. */
    public synchronized void commitTransaction() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(objects));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stores a copy, replacing the object with the same "key". */
    public synchronized <E> E copyToRealmOrUpdate(E object) {
        E copy = copy(object);
        Object key = keyOf(copy);
        if (key != null) {
            for (int n = objects.size() - 1; n >= 0; n--) {
                Object o = objects.get(n);
                if (o.getClass() == copy.getClass() && key.equals(keyOf(o))) objects.remove(n);
            }
        }
        objects.add(copy);
        return copy;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    static Object fieldValue(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + o.getClass().getName());
    }

    private static Object keyOf(Object o) {
        try {
            return fieldValue(o, "key");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject((Serializable) object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()))) {
                return (E) in.readObject();
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Stored objects must be Serializable", e);
        }
    }
}
