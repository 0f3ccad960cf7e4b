package unnamed

/**
 * Forwards launch model saves to LaunchStoreRx and returns a cfc.
 */
class ClientModelRx(
    private val core: LaunchStoreRx
) {
    fun saveModel(clientModel: LaunchModel): cfc<Unit> = core.sendClientModel(clientModel).toObservable()
}
