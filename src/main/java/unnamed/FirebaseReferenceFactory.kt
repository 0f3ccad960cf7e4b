/*
 * Builds database paths under a root node that subclasses supply. Hardware lives at
 * hw/<address>/<channel> and passwords at users/<username>/password. The getters rebuild
 * references on every call.
 */
package unnamed

abstract class FirebaseReferenceFactory protected constructor() {

    protected abstract val rootNode: DatabaseRef

    protected val hardwareRoot: DatabaseRef
        get() = rootNode.child("hw")

    protected val usersRoot: DatabaseRef
        get() = rootNode.child("users")

    fun getHardware(hwAddress: String): DatabaseRef {
        return hardwareRoot.child(hwAddress)
    }

    fun getHardwareChannel(hwAddress: String, channel: Int): DatabaseRef =
        getHardware(hwAddress).child(channel.toString())

    fun getPasswordNode(username: String): DatabaseRef {
        return getUserNode(username).child("password")
    }

    protected fun getUserNode(username: String): DatabaseRef {
        return usersRoot.child(username)
    }
}
