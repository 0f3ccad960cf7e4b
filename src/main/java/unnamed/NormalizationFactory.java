/*
 * Produces MeasurementRequestMapper instances for Dagger, each constructed around a
 * NormalizationTranslator resolved from the stored provider. The mapper type built here is one of
 * the twelve dependencies ServiceAggregateFactory passes to CarSyncCoordinator.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator;

public final class NormalizationFactory implements Factory {
    private final Provider<NormalizationTranslator> provider;

    public NormalizationFactory(Provider<NormalizationTranslator> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public MeasurementRequestMapper provide() {
        return newInstance(this.provider.get());
    }

    public static NormalizationFactory create(Provider<NormalizationTranslator> provider) {
        return new NormalizationFactory(provider);
    }

    public static MeasurementRequestMapper newInstance(NormalizationTranslator normalizationTranslator) {
        // The single place this factory calls the mapper constructor.
        return new MeasurementRequestMapper(normalizationTranslator);
    }
}
