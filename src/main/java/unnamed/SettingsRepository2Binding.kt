/*
 * Creates a SettingsRepository2 from five container lookups: a ChartCurveTranslator, an
 * AppDatabase, Preconditions, a ResultsOrderTranslator and AppSchedulers. Each lookup builds a
 * type token from a TypeReference subclass, wraps it with the raw class and asks directDI for the
 * untagged instance. The results go to the constructor in the same order as they are fetched.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ResultsOrderTranslator
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken

internal object SettingsRepository2Binding : (DirectDI) -> SettingsRepository2 {
    override fun invoke(p1: DirectDI): SettingsRepository2 {
      val binderAware = p1 as DirectDIAware
      // The lookups run in sequence, so the first missing binding throws before any later
      // dependency is created.
      val chartCurveTranslator = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(ChartCurveTranslatorTypeRef().superType) as JVMTypeToken<ChartCurveTranslator>,
          ChartCurveTranslator::class.java
        ),
        null
      ) as ChartCurveTranslator
      // SettingsRepository2DatabaseRef names AppDatabase, so this shares the untagged AppDatabase
      // binding that the other stores resolve.
      val database = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(SettingsRepository2DatabaseRef().superType) as JVMTypeToken<AppDatabase>,
          AppDatabase::class.java
        ),
        null
      ) as AppDatabase
      val preconditions = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(SettingsRepository2PreconditionsRef().superType) as JVMTypeToken<Preconditions>,
          Preconditions::class.java
        ),
        null
      ) as Preconditions
      val resultsOrderTranslator = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(ResultsOrderTranslatorTypeRef().superType) as JVMTypeToken<ResultsOrderTranslator>,
          ResultsOrderTranslator::class.java
        ),
        null
      ) as ResultsOrderTranslator
      // The shared AppSchedulers binding is resolved last.
      val schedulers = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(SettingsRepository2SchedulersRef().superType) as JVMTypeToken<AppSchedulers>,
          AppSchedulers::class.java
        ),
        null
      ) as AppSchedulers
      // Five positional arguments in constructor order: chart translator, database, preconditions,
      // results order translator, schedulers.
      return SettingsRepository2(
        chartCurveTranslator,
        database,
        preconditions,
        resultsOrderTranslator,
        schedulers
      )
    }
}
