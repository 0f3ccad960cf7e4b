package unnamed

import pl.zalroto.dynoroad.R

import androidx.annotation.StringRes

// Each normalization knows its neighbours so the selection can be cycled in both directions
@Suppress("unused")
enum class Normalization(
        @StringRes
        val labelResId: Int,
        val nextNormalization: () -> Normalization,
        val previousNormalization: () -> Normalization) {

    /**
     * Lambdas defer the lookup because later constants don't exist yet while None is built. The
     * links form a ring, so Ewg801269 wraps to None.
     */
    None(R.string.SettingsFragment_normalization_none, { Din70020 }, { Ewg801269 }),
    Din70020(R.string.SettingsFragment_normalization_din, { SaeJ1349 }, { None }),
    SaeJ1349(R.string.SettingsFragment_normalization_sae, { Ewg801269 }, { Din70020 }),
    Ewg801269(R.string.SettingsFragment_normalization_ewg, { None }, { SaeJ1349 })
}
