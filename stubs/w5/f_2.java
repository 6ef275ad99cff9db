// Stand-in for Google Mobile Ads' client settings under the obfuscated name the code calls: d is
// the shared instance, c reads a flag (its default, as there is no flag server).
package w5;

import x6.dg;

public final class f_2 {
    public static final f_2 d = new f_2();

    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(dg flag) {
            return flag.i();
        }
    }
}
