package pl.zalroto.dynoroad.app;

import androidx.lifecycle.af;

import unnamed.Executor2;
import unnamed.ViewBinding;

/**
 * scheduler and callbackScheduler are separate Executor2 fields filled by separate setters.
 * Swapping the two arguments still compiles, so keep each call matched to its field.
 */
public final class BaseDialogFragmentMembersInjector<T extends ViewBinding> {

    public static <T extends ViewBinding> void injectScheduler(
            BaseDialogFragment<T> instance, Executor2 scheduler) {
        instance.scheduler = scheduler;
    }

    public static <T extends ViewBinding> void injectCallbackScheduler(
            BaseDialogFragment<T> instance, Executor2 callbackScheduler) {
        instance.callbackScheduler = callbackScheduler;
    }

    public static <T extends ViewBinding> void injectViewModelFactory(
            BaseDialogFragment<T> instance, af.b viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
