package com.telnera.dev.orange.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Groups a list by the value of one of its elements' fields: new ArrayToMap<>(types, "featureType")
 * maps each featureType (as a String) to the list of elements that have it, in list order. V is
 * the list type of the groups, K the key type (String).
 */
public class ArrayToMap<V extends ArrayList, K> extends HashMap<K, V> {

    @SuppressWarnings("unchecked")
    public ArrayToMap(V list, String fieldName) {
        for (Object element : list) {
            K key = (K) String.valueOf(fieldValue(element, fieldName));
            V group = get(key);
            if (group == null) {
                group = (V) new ArrayList<>();
                put(key, group);
            }
            group.add(element);
        }
    }

    /**
     * The field is looked up on the element's class and its superclasses.
     */
    private static Object fieldValue(Object element, String fieldName) {
        for (Class<?> c = element.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(element);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + element.getClass());
    }
}
