/*
 * Adds nothing to LocalStorageData beyond a protected constructor, giving the container an
 * abstract type to bind the implementation under.
 */
package data;

import android.content.Context;

import storage.LocalStorageData;

/**
 * The app's local data (the device's videos), bound as a singleton in RecordApplication's
 * container.
 */
public abstract class Repository extends LocalStorageData {
    protected Repository(Context context) {
        super(context);
    }
}
