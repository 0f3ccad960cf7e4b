package unnamed

/**
 * Computed once when the file's class initializes: 1 if forceBluetoothMode is enabled, otherwise
 * 0.
 */
val enabledAsInt = if (FeatureFlags.forceBluetoothMode.isEnabled()) 1 else 0
