package unnamed;

import android.os.Build;

import java.util.Locale;

/**
 * Class to check current Android version.
 */
public class AndroidVersions {

    // Only use this for codenames.
    protected static boolean isCodenameAtLeast(final String targetCodename, final String buildCodename) {
        // Release builds report "REL", so the codename ordering below only applies to preview
        // builds. A null codename passes this check and then throws at toUpperCase.
        if ("REL".equals(buildCodename)) {
            return false;
        }

        // For previews, compare uppercase codenames the lexicographical ordering (as is done with SDK_INT).
        return buildCodename.toUpperCase(Locale.ROOT).compareTo(targetCodename.toUpperCase(Locale.ROOT)) >= 0;
    }

    /**
     * @return true if current device's API level is at least 30, false otherwise.
     */
    @Deprecated
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * @return true if current device's API level is at least 33, or if it is at least 32 and runs a
     *         preview build whose codename is at least Tiramisu; false otherwise.
     */
    public static boolean isAtLeastTiramisu() {
        // A preview of this release reports SDK_INT 32 (S_V2). Its codename "Tiramisu" compares
        // equal to the target and passes, while a codename starting with "S" sorts below "T" and
        // fails.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) && isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME));
    }
}
