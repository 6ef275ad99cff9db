/*
 * Resolves the SystemHealthManager system service from the context that ContextLookup yields for
 * the receiver, and casts the returned object to that type.
 */
package app.services

import android.os.health.SystemHealthManager
import binding.BindingReceiver

class SystemHealthLookup(val appContext: ContextLookup) : Function1<BindingReceiver, SystemHealthManager> {
	override fun invoke(context: BindingReceiver): SystemHealthManager {
		val systemService = appContext.invoke(context).getSystemService("systemhealth")
		return systemService as SystemHealthManager
	}
}
