/*
 * Declares a subcomponent that injects DemoActivity, with a nested dagger-android factory
 * interface for creating it.
 */
package pl.zalroto.dynoroad.di;

import dagger.android.AndroidInjector;
import pl.zalroto.dynoroad.easter.DemoActivity;

public abstract class DemoActivityModule {
    public interface DemoActivitySubcomponent
            extends AndroidInjector<DemoActivity> {

        /**
         * AndroidInjector.Factory's create takes a DemoActivity and returns its injector.
         */
        interface DemoActivitySubcomponentBuilder
                extends AndroidInjector.Factory<DemoActivity> {
        }
    }
}
