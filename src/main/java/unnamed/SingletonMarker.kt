package unnamed

/**
 * @suppress
 */
object SingletonMarker
