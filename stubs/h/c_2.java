// Stand-in: kotlin.math rounding (MathKt.roundToInt / roundToLong for float) under the name the decompiled code calls; hands on to kotlin.math.MathKt.
package h;

import kotlin.math.MathKt;

public final class c_2 {
    private c_2() {
    }

    public static int d(float value) {
        return MathKt.roundToInt(value);
    }

    public static long e(float value) {
        return MathKt.roundToLong(value);
    }
}
