// Stand-in for Play Billing's QueryPurchasesParams and its Builder, under the names the app calls
// (field a is the product type, a() builds).
package app.ads.task;

public final class i_2 {
    /** The product type: "subs" or "inapp". */
    public final String a;

    public i_2(String productType) {
        this.a = productType;
    }

    public static final class a_2 {
        public String a;

        public i_2 a() {
            if (a == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new i_2(a);
        }
    }
}
