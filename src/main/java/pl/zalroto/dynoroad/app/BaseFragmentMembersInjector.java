/*
 * Static generic setters give a BaseFragment its AbortHandler, ViewModelProvider.Factory,
 * Scheduler and Logger. Each one is a single unchecked field assignment, and T only passes the
 * fragment's ViewBinding type through.
 */
package pl.zalroto.dynoroad.app;

import androidx.lifecycle.ViewModelProvider;

import com.welvevia.dynoroad.core.utils.AbortHandler;
import com.welvevia.dynoroad.core.utils.Logger;

import io.reactivex.rxjava3.core.Scheduler;
import androidx.viewbinding.ViewBinding;

public final class BaseFragmentMembersInjector<T extends ViewBinding> {

    public static <T extends ViewBinding> void injectNavigator(
            BaseFragment<T> instance, AbortHandler navigator) {
        instance.navigator = navigator;
    }

    public static <T extends ViewBinding> void injectViewModelFactory(
            BaseFragment<T> instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static <T extends ViewBinding> void injectScheduler(
            BaseFragment<T> instance, Scheduler scheduler) {
        instance.scheduler = scheduler;
    }

    public static <T extends ViewBinding> void injectTracker(BaseFragment<T> instance, Logger tracker) {
        // The Logger is stored under the name tracker, and a null is accepted as given.
        instance.tracker = tracker;
    }
}
