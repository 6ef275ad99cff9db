// Stand-in for Google Mobile Ads' preload entry (internal to the SDK; named for what it does).
package x6;

public class PreloadEntry {
}
