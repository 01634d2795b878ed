// kd.tmc.fbp replacement: emptiness checks.
package kd.tmc.fbp.common.util;

import java.util.Collection;
import java.util.Objects;

public class EmptyUtil {
    /** Whether the value is null, an empty string or an empty collection. */
    public static boolean isEmpty(Object value) {
        return value == null || value instanceof CharSequence && ((CharSequence) value).length() == 0
                || value instanceof Collection && ((Collection<?>) value).isEmpty();
    }

    public static boolean isNoEmpty(Object value) { return !isEmpty(value); }
    public static boolean equals(Object a, Object b) { return Objects.equals(a, b); }
}
