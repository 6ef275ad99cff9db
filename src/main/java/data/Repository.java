package data;

/**
 * The app's local data, bound as a singleton in RecordApplication's container.
 */
public interface Repository {
}
