// Stand-in for Play Billing's BillingResult, under the name the app calls (field a is the response code).
package app.ads.task;

public final class d_2 {
    /** The response code: 0 OK, 1 user canceled, 3 billing unavailable, 4 item unavailable, 7 item already owned. */
    public final int a;
    /** The debug message. */
    public final String b;

    public d_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
