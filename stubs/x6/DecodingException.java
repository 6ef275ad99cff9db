// Stand-in for Google Mobile Ads' decoding failure (internal to the SDK; named for what it does).
package x6;

public class DecodingException extends Exception {
    public DecodingException(String message) {
        super(message);
    }
}
