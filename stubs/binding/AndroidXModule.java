// Stand-in: the bindings of kodein-di-framework-android-x's androidXModule (not served). It binds
// the system services the app's lookups in app.services give.
package binding;

import android.app.Application;
import android.app.DownloadManager;
import android.os.health.SystemHealthManager;

import app.services.ContextLookup;
import app.services.DownloadManagerLookup;
import app.services.SystemHealthLookup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.DI;
import org.kodein.di.bindings.Provider;
import org.kodein.type.TypeTokensJVMKt;

public final class AndroidXModule extends Lambda<Unit> implements Function1<DI.Builder, Unit> {
    public final Application app;

    public AndroidXModule(Application app) {
        super(1);
        this.app = app;
    }

    /**
     * Binds only DownloadManager and SystemHealthManager, where kodein's androidXModule binds many
     * more system services.
     */
    @Override
    public Unit invoke(DI.Builder builder) {
        ContextLookup lookup = new ContextLookup(app);
        builder.Bind(null, null, new Provider<>(builder.getContextType(),
                TypeTokensJVMKt.typeToken(DownloadManager.class), new DownloadManagerLookup(lookup)));
        builder.Bind(null, null, new Provider<>(builder.getContextType(),
                TypeTokensJVMKt.typeToken(SystemHealthManager.class), new SystemHealthLookup(lookup)));
        return Unit.INSTANCE;
    }
}
