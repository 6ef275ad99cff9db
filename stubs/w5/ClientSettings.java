// Stand-in for Google Mobile Ads' client settings (internal to the SDK; named for what it does):
// INSTANCE is the shared instance, flags reads a flag (its default, as there is no flag server).
package w5;

import x6.Flag;

public final class ClientSettings {
    public static final ClientSettings INSTANCE = new ClientSettings();

    public final Flags flags = new Flags();

    public static final class Flags {
        public Object read(Flag flag) {
            return flag.get();
        }
    }
}
