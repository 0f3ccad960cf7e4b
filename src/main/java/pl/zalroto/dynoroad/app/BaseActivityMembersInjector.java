/*
 * Static generic setters fill a BaseActivity's ViewModelProvider.Factory, ActionCallback,
 * Scheduler and DispatchingAndroidInjector. The type parameter T only carries the activity's
 * ViewBinding type into each method. The class itself holds no state.
 */
package pl.zalroto.dynoroad.app;

import androidx.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;
import pl.zalroto.dynoroad.utils.ActionCallback;
import io.reactivex.rxjava3.core.Scheduler;
import androidx.viewbinding.ViewBinding;

public final class BaseActivityMembersInjector<T extends ViewBinding> {

    public static <T extends ViewBinding> void injectViewModelFactory(
            BaseActivity<T> instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static <T extends ViewBinding> void injectDialogManager(
            BaseActivity<T> instance, ActionCallback dialogManager) {
        instance.dialogManager = dialogManager;
    }

    public static <T extends ViewBinding> void injectScheduler(
            BaseActivity<T> instance, Scheduler scheduler) {
        instance.scheduler = scheduler;
    }

    public static <T extends ViewBinding> void injectAndroidInjector(
            BaseActivity<T> instance, DispatchingAndroidInjector<Object> androidInjector) {
        // Each setter is a plain assignment, so if a setter runs twice, only the last value stays
        // in the field.
        instance.androidInjector = androidInjector;
    }
}
