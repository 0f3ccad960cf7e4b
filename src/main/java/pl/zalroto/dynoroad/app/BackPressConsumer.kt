/*
 * Lets an implementer report whether it consumes a back press.
 */
package pl.zalroto.dynoroad.app

interface BackPressConsumer {
	fun consumesBackPress(): Boolean
}
