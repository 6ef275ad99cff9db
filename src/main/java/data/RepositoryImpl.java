/*
 * The concrete repository, built without arguments on the application instance as its context.
 */
package data;

import com.video.backgroundvideorecorder.RecordApplication;

public final class RepositoryImpl extends Repository {
    public RepositoryImpl() {
        super(RecordApplication.getInstance());
    }
}
