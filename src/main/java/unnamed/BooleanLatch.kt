package unnamed

import com.badoo.reaktive.utils.atomic.AtomicBoolean

/**
 * The gate that guardAccess/gatedBy read: open lets one item through and closes again;
 * set(true) reopens it.
 */
typealias BooleanLatch = AtomicBoolean

fun BooleanLatch.set(open: Boolean) {
    value = open
}
