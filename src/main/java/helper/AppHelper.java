package helper;

/**
 * Application-wide helper slot held by RecordApplication.
 */
public final class AppHelper {
}
