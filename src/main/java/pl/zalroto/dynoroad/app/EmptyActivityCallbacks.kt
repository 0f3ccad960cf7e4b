/*
 * Implements every activity lifecycle callback as a no-op, so a subclass overrides only the
 * callbacks it cares about.
 */
package pl.zalroto.dynoroad.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class EmptyActivityCallbacks : Application.ActivityLifecycleCallbacks {
	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
	override fun onActivityStarted(activity: Activity) = Unit
	override fun onActivityResumed(activity: Activity) = Unit
	override fun onActivityPaused(activity: Activity) = Unit
	override fun onActivityStopped(activity: Activity) = Unit
	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
	override fun onActivityDestroyed(activity: Activity) = Unit
}
