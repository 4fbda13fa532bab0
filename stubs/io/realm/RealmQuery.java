// Stands in for Realm's native library (io.realm.RealmQuery): filters the stored objects of one model class
// on its fields by reflection.
package io.realm;

import java.lang.reflect.Field;

public class RealmQuery<E> {
    private final Realm realm;
    private final RealmResults<E> results;

    /**
     * The matches are copied when the query is built, so later writes do not show in these
     * results, while Realm's results update as the data changes.
     */
    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.results = new RealmResults<>(realm, type);
        for (Object object : realm.objects(type)) {
            results.add(type.cast(object));
        }
    }

    /** Reads a field of a model or of its superclasses; an unknown name throws, as in Realm. */
    static Object get(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + object.getClass().getSimpleName());
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        for (int i = results.size() - 1; i >= 0; i--) {
            Object fieldValue = get(results.get(i), fieldName);
            if (value == null ? fieldValue != null : !value.equals(fieldValue)) {
                results.remove(i);
            }
        }
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value);
    }

    public RealmResults<E> findAll() {
        return results;
    }

    public E findFirst() {
        return results.isEmpty() ? null : results.get(0);
    }

    public RealmResults<E> findAllSorted(final String fieldName, final Sort sortOrder) {
        java.util.Collections.sort(results, new java.util.Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E left, E right) {
                int order = ((Comparable<Object>) get(left, fieldName)).compareTo(get(right, fieldName));
                return sortOrder == Sort.ASCENDING ? order : -order;
            }
        });
        return results;
    }
}
