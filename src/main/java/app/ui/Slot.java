/*
 * An Element subtype that keeps a final reference to the payload supplied at construction.
 */
package app.ui;

import app.core.Host;

public final class Slot extends Element {
    public final Object payload;

    public Slot(Host host, int count, int flags, Object payload) {
        super(host, count);

        this.payload = payload;
    }

    @Override
    public int getKind() {
        // Every Slot reports kind 0.
        return 0;
    }
}
