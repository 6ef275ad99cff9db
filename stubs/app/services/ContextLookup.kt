// Stand-in: the context lookup of kodein-di-framework-android-x (not served); it gives the
// lookups in app.services the application's context.
package app.services

import android.content.Context
import binding.BindingReceiver

class ContextLookup(val app: Context) {
    operator fun invoke(receiver: BindingReceiver): Context = app
}
