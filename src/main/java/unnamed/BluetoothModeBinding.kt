/*
 * Builds a BluetoothModeTranslator, imported here as BluetoothMode, from the untagged AbortHandler
 * binding. UtilsTypeReference captures AbortHandler as a full type token through its generic
 * superclass. The lookup needs that token together with the raw class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken
import unnamed.BluetoothModeTranslator as BluetoothMode

object BluetoothModeBinding : Function1<DirectDI, BluetoothMode> {
    override fun invoke(bindSingleton: DirectDI): BluetoothMode {
        val context = bindSingleton as DirectDIAware
        return BluetoothMode(
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(UtilsTypeReference().superType) as JVMTypeToken<AbortHandler>, AbortHandler::class.java), null) as AbortHandler
        )
    }

    class UtilsTypeReference : org.kodein.type.TypeReference<AbortHandler>()
}
