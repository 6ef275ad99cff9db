// Stand-in for Google Mobile Ads' timing event (internal to the SDK; named for what it does): name is
// its name.
package x6;

public class TimingEvent {
    public String name = "";
}
