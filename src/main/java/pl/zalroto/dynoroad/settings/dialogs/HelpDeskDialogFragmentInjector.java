package pl.zalroto.dynoroad.settings.dialogs;

import pl.zalroto.dynoroad.utils.ExternalLinkOpener;

import androidx.viewbinding.ViewBinding;

/**
 * Sets validator, not a field named after the parameter.
 */
public final class HelpDeskDialogFragmentInjector<T extends ViewBinding> {
  public static <T extends ViewBinding> void injectAppResources(
      HelpDeskDialogFragment<T> instance, ExternalLinkOpener appResources) {
    instance.validator = appResources;
  }
}
