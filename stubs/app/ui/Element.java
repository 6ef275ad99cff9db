// Stand-in for the library base class of app.ui.Slot (its library is not here): an
// element of a host with a count and a kind.
package app.ui;

import app.core.Host;

public abstract class Element {
    public final Host host;
    public final int count;

    protected Element(Host host, int count) {
        this.host = host;
        this.count = count;
    }

    public abstract int getKind();
}
