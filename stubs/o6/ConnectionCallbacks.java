// Stand-in for Google Play services' connection callbacks (internal to the library; named for what
// it does).
package o6;

public interface ConnectionCallbacks {
}
