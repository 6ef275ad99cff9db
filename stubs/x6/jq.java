// Stand-in for Google Mobile Ads' background executor under the obfuscated name the code calls.
package x6;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class jq {
    public static final Executor b = Executors.newSingleThreadExecutor();

    private jq() {
    }
}
