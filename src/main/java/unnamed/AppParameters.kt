package unnamed

/**
 * Parameters used to build the application's dependency graph.
 */
interface AppParameters {
	/**
	 * Only apiKey has a default; implementers must supply the others.
	 */
	fun apiKey(): String = "YOUR_API_KEY"
	fun appId(): String
	fun projectId(): String
}
