// Stand-in for Play Billing's bundled immutable list under the obfuscated name the code calls: v is the empty one.
package d7;

import java.util.AbstractList;

public final class b_2 extends AbstractList<Object> {
    public static final b_2 v = new b_2();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }

    @Override
    public int size() {
        return 0;
    }
}
