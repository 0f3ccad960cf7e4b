/*
 * Hands out new ItemSelectableFilter objects: a single shared factory comes from a lazily created
 * holder singleton, and each get() builds a fresh filter.
 */
package pl.zalroto.dynoroad.home;

import dagger.internal.Factory;

public final class HomeControllerFactory implements Factory {
  public ItemSelectableFilter get() {
    return createController();
  }

  public static HomeControllerFactory instance() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final HomeControllerFactory INSTANCE = new HomeControllerFactory();
  }

  public static ItemSelectableFilter createController() {
    return new ItemSelectableFilter();
  }
}
