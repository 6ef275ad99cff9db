// Stand-in: the Kotlin null-check intrinsics under the name the decompiled code calls; it adds, to
// those of intrinsics.KotlinIntrinsics, the ones only this name is called with, and hands on to
// kotlin.jvm.internal.Intrinsics.
package runtime;

import kotlin.jvm.internal.Intrinsics;

public final class KotlinIntrinsics extends intrinsics.KotlinIntrinsics {
    private KotlinIntrinsics() {
    }

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static String concat(String first, Object second) {
        return Intrinsics.stringPlus(first, second);
    }

    public static String stringPlus(String first, Object second) {
        return Intrinsics.stringPlus(first, second);
    }
}
