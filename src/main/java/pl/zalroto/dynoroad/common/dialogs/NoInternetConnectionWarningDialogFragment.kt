/*
 * Shows a warning dialog while the app has no internet connection and closes it as soon as either
 * connectivity returns or a hardware status update reports a gear above zero. The host must set
 * connectivityMonitor and networkRegistry before the dialog is created, because onCreateDialog
 * registers one listener with each of them. Both listeners hold the fragment weakly and write into
 * two shared flags, then call notifyAndDismiss. That method unregisters both listeners, tells a
 * parent fragment that implements Callback that the sync finished, and dismisses the dialog.
 * Tapping the title or pressing back reports a cancel request to the parent instead.
 */
package pl.zalroto.dynoroad.common.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.ConstraintImageBinding
import unnamed.HwStatsController
import unnamed.HwStatsMonitor
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import unnamed.inter

/**
 * Warning dialog shown while there is no internet connection.
 * It closes itself once the connection is back or the hardware reports an active link.
 */
class NoInternetConnectionWarningDialogFragment : BaseDialogFragment<ConstraintImageBinding>() {

    companion object {
        fun newInstance() = NoInternetConnectionWarningDialogFragment()
    }

    /**
     * Builds the dialog, fills in its text and starts listening; both monitor fields must already
     * be non-null here or the !! calls throw.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        with(dialog) {
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            // Touches outside the dialog do not close it, so it closes only from a title tap, a
            // restored link or the parent.
            setCanceledOnTouchOutside(false)

            setOnKeyListener(BackKeyListener(this@NoInternetConnectionWarningDialogFragment))

            val requiredTypefaceNormal = requireContext().inter(R.font.inter_bold)
            val requiredColor = ContextCompat.getColor(requireContext(), R.color.dyno_green_primary)
            // The subtitle is three styled pieces in this order: the required asterisk in bold
            // green, the sync message in extra-bold primary text colour, then the required mark in
            // bold green again.
            val spannableInfo = SpannableBuilder()
                .append(
                    string = getString(R.string.common_requiredAsterisk),
                    spanStyle = SpanStyle()
                        .withTypeface(typeface = requiredTypefaceNormal)
                        .withColor(color = requiredColor)
                )
                .append(
                    string = getString(R.string.dialogMessages_syncNetwork),
                    spanStyle = SpanStyle()
                        .withTypeface(typeface = requireContext().inter(R.font.inter_extrabold))
                        .withColor(color = ContextCompat.getColor(requireContext(), R.color.dyno_textPrimary))
                )
                .append(
                    string = getString(R.string.common_requiredMark),
                    spanStyle = SpanStyle()
                        .withTypeface(typeface = requiredTypefaceNormal)
                        .withColor(color = requiredColor)
                )
                .build()

            (binding!! as ConstraintImageBinding).tvSubtitle.text = spannableInfo

            (binding!! as ConstraintImageBinding).tvTitle.setOnClickListener {
                (parentFragment as? Callback)?.onCancelRequested()
                // A title tap reports the cancel to the parent first and then closes the dialog. A
                // back press only reports it.
                dismiss()
            }

            // The listener is kept in a field so the same instance can be removed later in
            // unregisterListeners.
            connectivityListener = ConnectivityListener(this@NoInternetConnectionWarningDialogFragment)
            connectivityMonitor!!.addListener(connectivityListener!!)

            networkListener = NetworkListener(this@NoInternetConnectionWarningDialogFragment)
            networkRegistry!!.addListener(networkListener!!)
        }

        return dialog
    }

    @JvmField
    var connectivityMonitor: ConnectivityObserver? = null

    @JvmField
    var networkRegistry: HwStatsController? = null

    /**
     * Drops both monitor references before the base class clears its own.
     */
    override fun clearReferences() {
        connectivityMonitor = null
        networkRegistry = null
        super.clearReferences()
    }

    /**
     * The two flags are set by the listeners, and either one being true is enough to close the
     * dialog.
     */
    private var connectionAvailable = false
    private var hasActiveLink = false

    private var connectivityListener: ((Boolean) -> Unit)? = null
    private var networkListener: HwStatsMonitor.HwListener? = null

    /**
     * Listeners are removed before the view goes away, so a late update cannot reach a fragment
     * whose binding is gone.
     */
    override fun onDestroyView() {
        unregisterListeners()

        (binding as ConstraintImageBinding?)?.tvTitle?.setOnClickListener(null)

        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater): ConstraintImageBinding {
        return ConstraintImageBinding.inflate(inflater)
    }

    /**
     * This runs after every update from either listener. Nothing happens while both flags are
     * false. Listeners are removed before the parent callback runs, so no second update can
     * re-enter. dismissAllowingStateLoss does not throw if the update arrives after the fragment's
     * state was saved.
     */
    private fun notifyAndDismiss() {
        if (connectionAvailable || hasActiveLink) {
            unregisterListeners()
            (parentFragment as? Callback)?.onSyncCompleted()
            dismissAllowingStateLoss()
        }
    }

    /**
     * Each listener is removed only if it is still registered, and its field is then set to null.
     * This makes a second call, from onDestroyView after notifyAndDismiss, do nothing for the
     * listeners.
     */
    private fun unregisterListeners() {
        connectivityListener?.let {
            connectivityMonitor!!.removeListener(it)
            connectivityListener = null
        }
        networkListener?.let {
            networkRegistry!!.removeListener(it)
            networkListener = null
        }
        // Detaches the key listener set in onCreateDialog.
        dialog?.setOnKeyListener(null)
    }

    override fun onBackKeyPressed() {
        (parentFragment as? Callback)?.onCancelRequested()
    }

    override fun getScreenName(): String {
        return "NoInternetConnectionWarningDialogFragment"
    }

    /**
     * Holds the fragment through a WeakReference, so the registry does not keep a destroyed
     * fragment alive. Updates that arrive after the fragment is collected are ignored.
     */
    private class NetworkListener(parent: NoInternetConnectionWarningDialogFragment) : HwStatsMonitor.HwListener() {

        private val parentRef = WeakReference(parent)

        override fun onStatusUpdated(
            currentTorque: Float?,
            currentHp: Float,
            currentRpm: Int?,
            currentGear: Int,
            currentThrottle: Float,
            carStationary: Boolean,
            updateRate: Int?
        ) {
            val parent = parentRef.get()
            if (parent != null) {
                // Only the gear is read. For example, gear 0 gives false and gear 3 gives true, so
                // a later update with gear 0 can clear the flag again.
                parent.hasActiveLink = currentGear > 0
                parent.notifyAndDismiss()
            }
        }
    }

    private class ConnectivityListener(
        parent: NoInternetConnectionWarningDialogFragment
    ) : (Boolean) -> Unit {

        private val parentRef = WeakReference(parent)

        override fun invoke(isOfflineMode: Boolean) {
            val parent = parentRef.get()
            if (parent != null) {
                // The callback reports offline mode, so true means no connection and the flag is
                // the opposite.
                parent.connectionAvailable = !isOfflineMode
                parent.notifyAndDismiss()
            }
        }
    }

    /**
     * A parent fragment gets these events only if it implements this interface. Otherwise the safe
     * casts make them silent.
     */
    interface Callback {

        fun onSyncCompleted()

        fun onCancelRequested()
    }

}
