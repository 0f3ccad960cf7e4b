package pl.zalroto.dynoroad.home.viewmodels;

import unnamed.LogOutViewModel;
import unnamed.cdy;
import unnamed.ckq;

/**
 * Produces NotificationEventsViewModel despite its name; each get() builds a fresh one around the
 * value from provider.d().
 */
public final class ProfileViewModelFactory implements cdy {
  private final ckq<LogOutViewModel> provider;

  public ProfileViewModelFactory(ckq<LogOutViewModel> provider) {
    this.provider = provider;
  }

  @Override
  public Object d() {
    return get();
  }

  public NotificationEventsViewModel get() {
    return newProfileViewModel(provider.d());
  }

  public static ProfileViewModelFactory create(
      ckq<LogOutViewModel> provider) {
    return new ProfileViewModelFactory(provider);
  }

  public static NotificationEventsViewModel newProfileViewModel(LogOutViewModel core) {
    return new NotificationEventsViewModel(core);
  }
}
