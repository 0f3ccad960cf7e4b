/*
 * Warns that storage permission is missing and offers two actions. Tapping tvSubtitle asks
 * permissionHelper to check the permission against the host activity, and tapping title cancels;
 * both actions dismiss the dialog.
 */
package pl.zalroto.dynoroad.measurement.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.utils.PermissionChecker
import unnamed.LinearCardBinding2
import javax.inject.Inject

internal class StoragePermissionMissingWarningDialogFragment : BaseDialogFragment<LinearCardBinding2>() {

	/**
	 * Injected and cleared in clearReferences, so it is only usable between injection and cleanup.
	 */
	@Inject
	@JvmField
	internal var permissionHelper: PermissionChecker? = null

	override fun createBinding(inflater: LayoutInflater): LinearCardBinding2 {
		return LinearCardBinding2.inflate(inflater)
	}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = super.onCreateDialog(savedInstanceState)

        val window = result.window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)

        val binding = binding
		binding as LinearCardBinding2

		binding.tvSubtitle.setOnClickListener{ onGrantClick() }
		binding.title.setOnClickListener{ onCancelClick() }

        return result
    }

	private fun onGrantClick() {
        val activity = activity
		if (activity != null) {
			// The permission check runs only while the fragment is attached to an activity; the
			// dialog is dismissed either way.
			permissionHelper!!.checkPermission(activity)
		}
        dismiss()
    }

    private fun onCancelClick() {
        dismiss()
    }

    override fun clearReferences() {
        permissionHelper = null
        super.clearReferences()
    }

	/**
	 * Detaches both click listeners before the base class releases the view.
	 */
	override fun onDestroyView() {
        val binding = binding as LinearCardBinding2
		binding.tvSubtitle.setOnClickListener(null)
        binding.title.setOnClickListener(null)
		super.onDestroyView()
	}

	/**
	 * Showing goes through the base class's showSafely instead of the default show.
	 */
	override fun show(manager: FragmentManager, tag: String?) {
		showSafely(manager, tag)
	}

	override fun getScreenName(): String = "StoragePermissionMissingWarningDialogFragment"

    companion object FACTORY {
        fun newInstance(): StoragePermissionMissingWarningDialogFragment {
            return StoragePermissionMissingWarningDialogFragment()
        }
    }
}
