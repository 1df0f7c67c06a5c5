/*
 * Reflection and collection helpers that replace null strings with empty ones, run field checks
 * over a list, and turn null collections into empty results.
 */
package com.welratec.paiwoya.util;

import com.welratec.paiwoya.entity.FieldChecker;
import com.welratec.paiwoya.log.Logger;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectHelper {

    private static final String TAG = "GenEmptyValueHelper";

    public static void fillEmptyStrings(Object obj) {
        if (obj != null) {
            // Only fields declared by the runtime class itself are visited, not inherited ones.
            // Only null String fields are set, and a field that cannot be read or set is logged
            // and skipped.
            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Class type = field.getType();
                try {
                    if (field.get(obj) == null) {
                        if (type == String.class) {
                            field.set(obj, "");
                        }
                    }
                } catch (Exception e) {
                    Logger.getInstance().d(TAG, e.getMessage() + "");
                }
            }
        }
    }

    public static <T extends FieldChecker> void checkAllFields(List<T> data, Class<T> clazz) {
        for (int i = 0; i < data.size(); i++) {
            T child = data.get(i);
            // Null elements are skipped.
            if (child != null) {
                child.checkFields();
            }
        }
    }
    public static <K, V> Map<K, V> orEmptyMap(Map<K, V> map) {
        // A null map gives a new, mutable HashMap, so callers may add to it.
        return (null == map) ? new HashMap<K, V>() : map;
    }
    public static <T> boolean isEmptyList(List<T> mList) {
        if (mList == null || mList.isEmpty()) {
            return true;
        }
        return false;
    }

}
