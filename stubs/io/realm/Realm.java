// Stands in for Realm's native library (io.realm.Realm), which a JVM cannot load: the objects are kept per model
// class in memory and written as JSON to <filesDir>/default.realm on every commit, so a restart keeps them.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Gson GSON = new Gson();
    private static Context context;
    private static Map<String, List<Object>> store;

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Records the context and reads the default file, as a process start does. */
    public static synchronized void init(Context context) {
        Realm.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        store = load();
    }

    public static Context getApplicationContext() {
        return context;
    }

    /**
     * Each call gives a new Realm over the shared static store, while Realm caches one instance
     * per thread and counts references that close releases.
     */
    public static synchronized Realm getDefaultInstance() {
        if (context == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    private static File file() {
        return new File(context.getFilesDir(), "default.realm");
    }

    private static Map<String, List<Object>> load() {
        Map<String, List<Object>> loaded = new LinkedHashMap<>();
        if (!file().exists()) {
            return loaded;
        }
        try (Reader reader = new FileReader(file())) {
            JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                Class<?> type = Class.forName(entry.getKey());
                List<Object> objects = new ArrayList<>();
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    objects.add(GSON.fromJson(element, type));
                }
                loaded.put(entry.getKey(), objects);
            }
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            throw new IllegalStateException("Cannot read " + file(), e);
        }
        return loaded;
    }

    List<Object> objects(Class<?> type) {
        List<Object> objects = store.get(type.getName());
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(type.getName(), objects);
        }
        return objects;
    }

    /**
     * Empty in this stub, so a nested or unpaired call goes through without a check, while Realm's
     * beginTransaction throws when a transaction is already open on that instance.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
        try (Writer writer = new FileWriter(file())) {
            GSON.toJson(store, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file(), e);
        }
    }

    /** Drops the changes since the last commit. */
    public void cancelTransaction() {
        store = load();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    /** Adds the object, or replaces the stored one with the same @PrimaryKey value. */
    public void insertOrUpdate(RealmModel object) {
        List<Object> objects = objects(object.getClass());
        Field key = null;
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field;
            }
        }
        for (int i = 0; i < objects.size(); i++) {
            Object old = objects.get(i);
            if (old == object || key != null && String.valueOf(RealmQuery.get(old, key.getName())).equals(String.valueOf(RealmQuery.get(object, key.getName())))) {
                objects.set(i, object);
                return;
            }
        }
        objects.add(object);
    }
}
