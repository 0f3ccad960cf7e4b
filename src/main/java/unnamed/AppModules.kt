/*
 * Builds the application's Kodein dependency graph from the given parameters. It first requires
 * that the parameters are also ContextParameters and sets up Firebase for that Android context. It
 * then imports one named module per feature area, each filled by its own registration function.
 * Once the graph exists, it resolves a Logger from it to install a global Reaktive uncaught-error
 * handler. Because every module sets allowSilentOverride = false, a binding that repeats an
 * earlier one without an explicit override raises an error when the graph is built.
 */
package unnamed

import com.badoo.reaktive.utils.reaktiveUncaughtErrorHandler
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

fun createAppModule(parameters: AppParameters): DI {
	
	// The assert only runs when JVM assertions are enabled; otherwise a non-ContextParameters
	// argument fails at the cast below with a ClassCastException.
	checkParameters(parameters)
	
	val contextParameters = parameters as ContextParameters
	
	// Firebase is initialized only when no FirebaseApp exists yet for this context, so a second
	// call to createAppModule reuses the existing app instead of initializing the default app
	// again, which would throw.
	if (FirebaseApp.getApps(contextParameters.getContext()).isEmpty()) {
		Firebase.initialize(contextParameters.getContext(),
			FirebaseOptions.Builder()
				.setApiKey(contextParameters.getFirebaseApiKey())
				.setProjectId(contextParameters.getFirebaseProjectId())
				.setApplicationId(contextParameters.getFirebaseAppId())
				.setDatabaseUrl(contextParameters.getDatabaseUrl())
				.setStorageBucket(contextParameters.getStorageBucket())
				.setGcmSenderId(contextParameters.getGcmSenderId())
				.setGaTrackingId(contextParameters.getGaTrackingId())
				.build()
		)
	}
	
	// Each import wraps a registrar that receives the module builder as its receiver and adds that
	// feature's bindings to the shared graph.
	val di = DI {
		import(DI.Module("analysis", allowSilentOverride = false) {
			bindAll(this)
		})
		
		import(DI.Module("common", allowSilentOverride = false) {
			bindCarStore(this)
		})
		
		import(DI.Module("db", allowSilentOverride = false) {
			KodeinBindings2.registerBindings(parameters, this)
		})
		import(DI.Module("esp32", allowSilentOverride = false) {
			registerBindings(contextParameters, this)
		})
		import(DI.Module("home", allowSilentOverride = false) {
			installBindings(parameters, this)
		})
		import(DI.Module("hwauth", allowSilentOverride = false) {
			register(this)
		})
		import(DI.Module("l10n", allowSilentOverride = false) {
			register(parameters, this)
		})
		import(DI.Module("login", allowSilentOverride = false) {
			registerBindings(this)
		})
		import(DI.Module("measurement", allowSilentOverride = false) {
			SensorModuleBindings.registerBindings(this)
		})
		import(DI.Module("offline", allowSilentOverride = false) {
			bindDependencies(this)
		})
		import(DI.Module("performance", allowSilentOverride = false) {
			KodeinBindings3.registerBindings(parameters, this)
		})
		import(DI.Module("providers", allowSilentOverride = false) {
			registerBindings(parameters as AppParameters, this)
		})
		import(DI.Module("rest", allowSilentOverride = false) {
			registerRestBindings(parameters, this)
		})
		import(DI.Module("settings", allowSilentOverride = false) {
			registerServices(parameters, this)
		})
		import(DI.Module("utils", allowSilentOverride = false) {
			registerDependencies(parameters, this)
		})
	}
	
	// This has to run after the DI block, because both instances are resolved from the finished
	// graph.
	installErrorHandler(di.direct.instance<AbortHandler>(), di.direct.instance<Logger>())
	
	return di
}

private fun checkParameters(parameters: AppParameters) {
	val isContextParameters = parameters is ContextParameters
	assert(isContextParameters) { "parameters must be an instance of KodeinProviderParametersImpl!" }
}

private fun installErrorHandler(abortHandler: AbortHandler, logger: Logger) {
	// This replaces the process-wide Reaktive handler. Each uncaught error is logged under the tag
	// "Core" with its text and full stack trace, at debug level when tracking is enabled and at
	// info level otherwise.
	reaktiveUncaughtErrorHandler = { error ->
		val message = "caught error:[" + error + "]: " + error.stackTraceToString()

		if (AppConfig.isTrackingEnabled())
			logger.logDebug("Core", message)
		else
			logger.logInfo("Core", message)
	}
}
