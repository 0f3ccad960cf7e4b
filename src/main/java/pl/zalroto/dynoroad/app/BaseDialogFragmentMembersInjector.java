package pl.zalroto.dynoroad.app;

import androidx.lifecycle.ViewModelProvider;

import io.reactivex.rxjava3.core.Scheduler;
import androidx.viewbinding.ViewBinding;

/**
 * scheduler and callbackScheduler are separate Scheduler fields filled by separate setters.
 * Swapping the two arguments still compiles, so keep each call matched to its field.
 */
public final class BaseDialogFragmentMembersInjector<T extends ViewBinding> {

    public static <T extends ViewBinding> void injectScheduler(
            BaseDialogFragment<T> instance, Scheduler scheduler) {
        instance.scheduler = scheduler;
    }

    public static <T extends ViewBinding> void injectCallbackScheduler(
            BaseDialogFragment<T> instance, Scheduler callbackScheduler) {
        instance.callbackScheduler = callbackScheduler;
    }

    public static <T extends ViewBinding> void injectViewModelFactory(
            BaseDialogFragment<T> instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
