// Stand-in for Google Mobile Ads' background executor (internal to the SDK; named for what it
// does).
package x6;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final Executor BACKGROUND = Executors.newSingleThreadExecutor();

    private AdExecutors() {
    }
}
