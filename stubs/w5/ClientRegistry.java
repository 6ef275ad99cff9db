// Stand-in for Google Mobile Ads' client registry (internal to the SDK; named for what it does):
// INSTANCE is the shared instance, clientApi its client API.
package w5;

public final class ClientRegistry {
    public static final ClientRegistry INSTANCE = new ClientRegistry();

    public final Object clientApi = new Object();
}
