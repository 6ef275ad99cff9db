// Stand-in for Google Play services' service client (internal to the library; named for
// what it does): callbacks its callbacks.
package o6;

public class ServiceClient {
    public ConnectionCallbacks callbacks;
}
