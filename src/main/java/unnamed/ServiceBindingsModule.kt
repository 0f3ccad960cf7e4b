/*
 * Registers settings, report, profile and firmware components into a Kodein DI builder, using
 * Android handles taken from the given parameters. registerServices casts the parameters to
 * ContextParameters and reads the asset manager and content resolver once. It then declares
 * bindings whose factories resolve their own dependencies from the same container when an instance
 * is first requested. Most bindings are singletons, but the firmware-update view model and company
 * profile editor use providers, so each lookup builds a new object. Two bindings choose between an
 * external-channel and an asset-backed implementation by a feature flag.
 */
package unnamed
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import unnamed.SettingsServiceFacade as SettingsRestApi
import unnamed.CalibrationSettingsViewModel as SessionModelBase
import unnamed.CompanyProfileEditor as CompanyProfileEditorBase
import unnamed.SettingsViewModel2 as GpsCheckViewModelBase

import unnamed.ByteArrayFirmwareUpdater as ExternalChannelFwUpdateViewModel
import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.rest.helpers.measurement.SpeedUnitsTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ResultsOrderTranslator
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.EitherFactory
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.ValuePredicate
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

fun registerServices(
  parameters: AppParameters,
  builderDelegate: DI.Builder
) {
  // dependencies from external sources
  val ctxParameters = parameters as ContextParameters
  // The cast throws ClassCastException when the caller passes parameters that are not
  // ContextParameters, so registration fails before any binding is declared.
  val context = ctxParameters.context
  // Captured once and shared by every factory closure below that needs assets or content access.
  val assetManager = context.assets
  val contentResolver = context.contentResolver

  with(builderDelegate) {
    // Callers asking for SessionModelBase receive one SessionModel, shared for the container's
    // lifetime.
    bind<SessionModelBase>() with singleton {
      SessionModel(
        instance<SettingsService>(),
        instance<SettingsRestApi>(),
        instance<TokenStoreFacade>()
      )
    }
    // bindSingleton infers the bound type from the lambda's return type, so this is looked up as
    // ChartPreviewViewModel itself rather than through a base type.
    bindSingleton {
      ChartPreviewViewModel(
        instance<ChartCurveTranslator>(),
        instance<OptionalFactory>(),
        instance<ProfileRepository>(),
        instance<ReportSettingsRepository>(),
        instance<ResultsOrderTranslator>(),
        instance<AppSchedulers>(),
        instance<SettingsRestApi>()
      )
    }
    // Because this is a provider, the flag is re-read on every lookup, and a flag change affects
    // instances requested afterwards.
    bind<DeviceFwUpdateViewModelBase>() with provider {
      // the asset-backed implementation is used unless the flag is set
      if (FeatureFlags.instance.isEnabled()) {
        ExternalChannelFwUpdateViewModel(
          instance<AbortHandler>(),
          contentResolver,
          instance<FwUpdateProcedure>(),
          instance<Logger>()
        )
      } else {
        AssetFirmwareUpdater(
          instance<AbortHandler>(),
          assetManager,
          contentResolver,
          instance<FwUpdateProcedure>(),
          instance<Logger>()
        )
      }
    }
    bind<SettingsViewModel>() with singleton {
      DeviceSettingsViewModel(
        instance<BluetoothModeTranslator>(),
        instance<CommandExecutorProvider>(),
        instance<CommandFactory>(),
        instance<ItemRepository>(),
        instance<Logger>(),
        instance<OptionalFactory>(),
        instance<SequenceExecutor>(),
        instance<SettingsRestApi>(),
        instance<SettingsStoreFacade>(),
        instance<TokenStoreFacade>()
      )
    }
    bind<LanguageMapper>() with singleton {
      LocaleProvider(
        instance<AbortHandler>()
      )
    }
    bindSingleton {
      MeasurementSettingsViewModel(
        instance<SettingsRepository>(),
        instance<SettingsRestApi>(),
        instance<SpeedUnitsTranslator>(),
        instance<TokenStoreFacade>()
      )
    }
    // As a singleton, the flag is read only on first resolution, so later flag changes do not
    // switch the data provider already created.
    bind<FwDataProvider>() with singleton {
      if (FeatureFlags.instance.isEnabled()) {
        ExternalChannelFwDataProvider(
          instance<FirmwareService>(),
          instance<Logger>(),
          instance<OptionalFactory>(),
          instance<ValuePredicate<Version>>()
        )
      } else {
        // Reads firmware data from the assetManager captured above, while the external variant
        // goes through FirmwareService.
        AssetFirmwareDataProvider(
          assetManager,
          instance<OptionalFactory>(),
          instance<AppSchedulers>(),
          instance<ValuePredicate<Version>>()
        )
      }
    }
    // Each lookup builds a fresh editor holding the Android context captured above.
    bind<CompanyProfileEditorBase>() with provider {
      ProfileImageViewModel(
        instance<AuthRepository>(),
        context,
        instance<EitherFactory>(),
        instance<OptionalFactory>(),
        instance<ProfileRepository>(),
        instance<AppSchedulers>(),
        instance<SettingsRestApi>()
      )
    }
    bindSingleton {
      ReportSettingsViewModel(
        instance<ChartCurveTranslator>(),
        instance<ReportSettingsRepository>(),
        instance<ResultsOrderTranslator>(),
        instance<SettingsRestApi>(),
        instance<TokenStoreFacade>()
      )
    }
    // Bound under its own type, EnginePowerSettingsStore combines the unit and power-type mappers
    // with the result settings store and token store.
    bindSingleton {
      EnginePowerSettingsStore(
        instance<EnginePowerUnitMapper>(),
        instance<NormalizationTranslator>(),
        instance<PowerTypeMapper>(),
        instance<ResultSettingsStoreFacade>(),
        instance<SettingsRestApi>(),
        instance<TemperatureUnitMapper>(),
        instance<TokenStoreFacade>(),
        instance<TorqueUnitMapper>()
      )
    }
    // The LanguageMapper it receives is the LocaleProvider singleton bound above; Kodein resolves
    // it lazily, so declaration order does not matter.
    bind<GpsCheckViewModelBase>() with singleton {
      GpsCheckViewModel(
        instance<CommandCallbacks>(),
        instance<ItemRepository>(),
        instance<LanguageMapper>(),
        instance<StoreFacades>(),
        instance<Logger>(),
        instance<LocaleSource>(),
        instance<SettingsRestApi>(),
        instance<SettingsStoreFacade>(),
        instance<TokenStoreFacade>()
      )
    }
  }
}
