package unnamed

/**
 * @suppress
 */
internal object SingletonMarker
