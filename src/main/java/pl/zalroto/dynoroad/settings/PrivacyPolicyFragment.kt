/*
 * Settings screen that shows a fixed privacy image, with BaseFragment's OpenDrawerClickListener
 * attached to a clickable overlay above it. The listener is set in onViewCreated and cleared in
 * onDestroyView before super runs, so the overlay drops its reference to the fragment along with
 * the view.
 */
package pl.zalroto.dynoroad.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment

import androidx.appcompat.content.res.AppCompatResources as DrawableUtils
import unnamed.PrivacyPolicyBinding

internal class PrivacyPolicyFragment :
    BaseSettingsFragment<PrivacyPolicyBinding>() {
    override val action: String get() {
        return "SettingsPrivacyPolicyFragment"
    }

    override val messageRes: String get() {
        return "SettingsPrivacyPolicyFragment"
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PrivacyPolicyBinding {
        return PrivacyPolicyBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //settings content
        binding!!.imageRow.apply {
            // AppCompatResources, imported here as DrawableUtils, loads the drawable for the
            // screen's context.
            imageView.setImageDrawable(
                DrawableUtils.getDrawable(
                    requireContext(),
                    R.drawable.img_privacy
                )
            )
            overlayView.setOnClickListener(BaseFragment.OpenDrawerClickListener(this@PrivacyPolicyFragment))
        }
    }

    override fun onDestroyView() {
        // The ?. chain turns this into a no-op when the binding is already null.
        binding?.imageRow?.overlayView?.setOnClickListener(null)
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments; the screen's content is fixed.
         */
        fun create(): PrivacyPolicyFragment {
            return PrivacyPolicyFragment()
        }
    }
}
