/*
 * Hands a PermissionChecker to a StoragePermissionMissingWarningDialogFragment by assigning it to
 * the fragment's permissionHelper field, replacing any earlier value.
 */
package pl.zalroto.dynoroad.measurement.dialogs;

import pl.zalroto.dynoroad.utils.PermissionChecker;

public final class StoragePermissionMissingWarningDialogFragmentInjector {
  public static void injectPermissionChecker(
      StoragePermissionMissingWarningDialogFragment instance,
      PermissionChecker permissionChecker) {
    instance.permissionHelper = permissionChecker;
  }
}
