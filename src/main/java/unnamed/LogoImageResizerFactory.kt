/*
 * Builds a LogoImageResizer from six dependencies looked up in the direct DI one after another:
 * byte loader, label formatter, database, gear mapper, preconditions and schedulers. Each nested
 * token class pins one dependency type so that its type token can key the lookup. If any lookup or
 * cast fails, the later lookups are skipped and no resizer is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.VehicleLabelFormatter
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.di.DirectDIAware as eoe
import org.kodein.di.bindings.NoArgBindingDI as eov

// Singleton binding: resolves each constructor dependency from the direct DI by its type token.
internal object LogoImageResizerFactory : (eov<*>) -> LogoImageResizer {
  override fun invoke(it: eov<*>): LogoImageResizer = createLogoImageResizer(it)

  /**
   * Builds a new LogoImageResizer on each call. Throws ClassCastException if the argument is not a
   * DirectDIAware or if a lookup returns another type.
   */
  fun createLogoImageResizer(it: eov<*>): LogoImageResizer {
    val aware = it as eoe
    // LogoByteLoaderToken().superType gives ByteLoader, which typeToken turns into the JVM token;
    // the null tag requests a binding with no tag.
    val loader: ByteLoader = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(LogoByteLoaderToken().superType) as JVMTypeToken<ByteLoader>,
        ByteLoader::class.java), null) as ByteLoader
    val formatter: VehicleLabelFormatter = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(LogoLabelFormatterToken().superType) as JVMTypeToken<VehicleLabelFormatter>,
        VehicleLabelFormatter::class.java), null) as VehicleLabelFormatter
    val db: AppDatabase = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(LogoDbToken().superType) as JVMTypeToken<AppDatabase>,
        AppDatabase::class.java), null) as AppDatabase
    val mapper: GearMapper = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(LogoGearMapperToken().superType) as JVMTypeToken<GearMapper>,
        GearMapper::class.java), null) as GearMapper
    val preconditions: Preconditions = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(LogoPreconditionsToken().superType) as JVMTypeToken<Preconditions>,
        Preconditions::class.java), null) as Preconditions
    val scheduler: AppSchedulers = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(LogoSchedulersToken().superType) as JVMTypeToken<AppSchedulers>,
        AppSchedulers::class.java), null) as AppSchedulers
    // Arguments are positional, so their order must match the six parameters of the
    // LogoImageResizer constructor.
    return LogoImageResizer(loader,formatter,db,mapper,preconditions,scheduler)
  }

  /**
   * Each token carries only its type argument, so changing that argument changes which binding the
   * matching lookup requests.
   */
  class LogoByteLoaderToken : TypeReference<ByteLoader>()

  class LogoLabelFormatterToken : TypeReference<VehicleLabelFormatter>()

  class LogoDbToken : TypeReference<AppDatabase>()

  class LogoGearMapperToken : TypeReference<GearMapper>()

  class LogoPreconditionsToken : TypeReference<Preconditions>()

  class LogoSchedulersToken : TypeReference<AppSchedulers>()
}
