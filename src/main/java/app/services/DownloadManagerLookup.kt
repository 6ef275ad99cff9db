/*
 * Resolves the DownloadManager system service from the context that ContextLookup returns for the
 * receiver, and casts the result to that type.
 */
package app.services

import android.app.DownloadManager
import binding.BindingReceiver

class DownloadManagerLookup(val appContext: ContextLookup) : Function1<BindingReceiver, DownloadManager> {
	override fun invoke(context: BindingReceiver): DownloadManager {
		val systemService = appContext.invoke(context).getSystemService("download")
		return systemService as DownloadManager
	}
}
