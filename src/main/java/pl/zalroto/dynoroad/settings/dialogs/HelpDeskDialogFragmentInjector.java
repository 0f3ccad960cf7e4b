package pl.zalroto.dynoroad.settings.dialogs;

import pl.zalroto.dynoroad.utils.ExternalLinkOpener;

import unnamed.pr;

/**
 * Sets validator, not a field named after the parameter.
 */
public final class HelpDeskDialogFragmentInjector<T extends pr> {
  public static <T extends pr> void injectAppResources(
      HelpDeskDialogFragment<T> instance, ExternalLinkOpener appResources) {
    instance.validator = appResources;
  }
}
