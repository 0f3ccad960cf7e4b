/*
 * Declares a single no-argument action that callers run through perform().
 */
package pl.zalroto.dynoroad.utils

interface ActionCallback {
    fun perform()
}
