/*
 * Wraps a single provider of LogOutViewModel and holds no other state; create() and the
 * constructor are interchangeable.
 */
package pl.zalroto.dynoroad.home.viewmodels;

import unnamed.LogOutViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Produces NotificationEventsViewModel despite its name; each get() builds a fresh one around the
 * value from provider.get().
 */
public final class ProfileViewModelFactory implements Factory {
  private final Provider<LogOutViewModel> provider;

  public ProfileViewModelFactory(Provider<LogOutViewModel> provider) {
    this.provider = provider;
  }

  public NotificationEventsViewModel get() {
    return newProfileViewModel(provider.get());
  }

  public static ProfileViewModelFactory create(
      Provider<LogOutViewModel> provider) {
    return new ProfileViewModelFactory(provider);
  }

  /**
   * Needs no provider: it passes the given LogOutViewModel straight to the
   * NotificationEventsViewModel constructor, with no null check.
   */
  public static NotificationEventsViewModel newProfileViewModel(LogOutViewModel core) {
    return new NotificationEventsViewModel(core);
  }
}
