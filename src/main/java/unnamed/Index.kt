package unnamed

/**
 * A stored model's id: its backend id once synced, otherwise its local id.
 */
typealias Index = Int
