/*
 * Sets the externalLinkOpener field of a HelpDeskDialogFragment, whatever ViewBinding type it
 * uses, to the passed opener, overwriting the previous value.
 */
package pl.zalroto.dynoroad.settings.dialogs;

import pl.zalroto.dynoroad.utils.ExternalLinkOpener;

import androidx.viewbinding.ViewBinding;

public final class HelpDeskDialogFragmentInjector<T extends ViewBinding> {
  public static <T extends ViewBinding> void injectExternalLinkOpener(
      HelpDeskDialogFragment<T> instance, ExternalLinkOpener externalLinkOpener) {
    instance.externalLinkOpener = externalLinkOpener;
  }
}
