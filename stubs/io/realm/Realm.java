// Stand-in for the database library's Realm (its engine is a native library that can't run
// here). It does the real work on a small scale: the records of the default Realm live in
// memory in the order they were first stored, and every transaction that changed something
// writes them all to a file in the app's files folder with Java serialization; the file is read
// back when the Realm is first opened. One instance per file, shared by all threads: a
// ReentrantLock is held from beginTransaction to commitTransaction and while a query runs.
// No schemas, migrations, live results, change listeners or encryption.
package io.realm;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

public class Realm {

    private static final String TAG = "Realm";
    private static final String FILE_NAME = "default.realm";
    private static final Map<File, Realm> instances = new HashMap<>();
    private static File defaultFile;

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * The default Realm from now on is the one kept in this context's files folder.
     */
    public static synchronized void init(Context context) {
        defaultFile = new File(context.getFilesDir(), FILE_NAME);
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultFile == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        Realm realm = instances.get(defaultFile);
        if (realm == null) {
            realm = new Realm(defaultFile);
            instances.put(defaultFile, realm);
        }
        return realm;
    }

    final ReentrantLock lock = new ReentrantLock();
    List<RealmObject> records = new ArrayList<>();
    private final File file;
    private boolean changed;

    private Realm(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                records = readRecords(in);
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                Log.e(TAG, "Could not read " + file + ", starting empty", e);
            }
        }
    }

    public void beginTransaction() {
        lock.lock();
        changed = false;
    }

    /**
     * Writes the records to the file when the transaction changed any, then releases the lock.
     */
    public void commitTransaction() {
        try {
            if (changed) {
                save();
            }
        } finally {
            lock.unlock();
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object, in place of the stored record of the same class with the same
     * @PrimaryKey value if there is one, else after all others. Returns the stored copy.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Field key = primaryKey(object.getClass());
        E copy = copy(object);
        try {
            Object value = key.get(copy);
            for (int i = 0; i < records.size(); i++) {
                RealmObject record = records.get(i);
                if (record.getClass() == copy.getClass() && Objects.equals(key.get(record), value)) {
                    records.set(i, copy);
                    changed = true;
                    return copy;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        records.add(copy);
        changed = true;
        return copy;
    }

    boolean delete(List<? extends RealmObject> doomed) {
        boolean deleted = false;
        for (RealmObject record : doomed) {
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i) == record) {
                    records.remove(i);
                    deleted = true;
                    break;
                }
            }
        }
        changed |= deleted;
        return deleted;
    }

    static Field field(Class<?> clazz, String name) {
        return findField(clazz, f -> f.getName().equals(name), "no field '" + name + "'");
    }

    private static Field primaryKey(Class<?> clazz) {
        return findField(clazz, f -> f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class),
                "no @PrimaryKey field");
    }

    /**
     * The first field of the class or its superclasses that matches, made accessible.
     */
    private static Field findField(Class<?> clazz, Predicate<Field> matches, String missing) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (matches.test(f)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException(clazz.getName() + ": " + missing);
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ClassLoaderInput(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (E) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Could not copy " + object.getClass().getName(), e);
        }
    }

    private void save() {
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(records));
        } catch (IOException e) {
            Log.e(TAG, "Could not save " + file, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<RealmObject> readRecords(InputStream stream) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ClassLoaderInput(stream)) {
            return new ArrayList<>((List<RealmObject>) in.readObject());
        }
    }

    /**
     * Resolves the stored classes with the loader that loaded this class (the app's), whatever
     * loader is current on the calling thread.
     */
    private static class ClassLoaderInput extends ObjectInputStream {
        ClassLoaderInput(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, Realm.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}
