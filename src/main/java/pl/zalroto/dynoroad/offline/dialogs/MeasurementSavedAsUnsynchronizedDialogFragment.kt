/*
 * Shows a dialog with a transparent window background, a two-style title, and a message with an
 * inline icon placed before a title string. A click on label3 forwards a retry request to the view
 * model. A click on label1, or any emission of the view model's flow, notifies the parent
 * fragment's Callback and dismisses the dialog. The binding must already exist when onCreateDialog
 * runs, and viewModelFactory must be set by then because the view model is first resolved there.
 */
package pl.zalroto.dynoroad.offline.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.CardBinding
import androidx.core.content.ContextCompat as DrawableLoader
import androidx.core.content.res.ResourcesCompat as FontLoader
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import unnamed.SettingsViewModel4 as UnsynchronizedMeasurementViewModel
import io.reactivex.rxjava3.kotlin.addTo

class MeasurementSavedAsUnsynchronizedDialogFragment  :
        BaseDialogFragment<CardBinding>()
{
    /**
     * Created on first access, which happens inside onCreateDialog through viewModel.flow, so
     * viewModelFactory must already be set; `!!` throws otherwise.
     */
    private val viewModel:UnsynchronizedMeasurementViewModel by lazy {
        ViewModelProvider(this,viewModelFactory!!).get(UnsynchronizedMeasurementViewModel::class.java)
    }

    override fun createBinding(inflater:LayoutInflater):CardBinding =
            CardBinding.inflate(inflater)

    override fun getScreenName():String ="MeasurementSavedAsUnsynchronizedDialogFragment"

    interface Callback
    {
        fun onCancelled()
    }

    companion object
    {
        fun create():MeasurementSavedAsUnsynchronizedDialogFragment
        {
            return MeasurementSavedAsUnsynchronizedDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState:Bundle?):Dialog
    {
        val dialog=super.onCreateDialog(savedInstanceState)
        // With a transparent window background, only the inflated card layout is drawn and the
        // default dialog background is not.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val font=FontLoader.getFont(requireContext(),2131296259)
        val boldFont=FontLoader.getFont(requireContext(),2131296262)
        val foreground=ContextCompat.getColor(requireContext(),2131099765)
        val warningColor=ContextCompat.getColor(requireContext(),2131100285)
        binding!!.label5.text=SpannableBuilder()
                .append(getString(2131952359),SpanStyle().typeface(boldFont).color(foreground))
                .append(getString(2131952314),SpanStyle().typeface(font).color(warningColor))
                .build()
        val trainingTabTitle=getString(2131951922)
        // The three spaces leave room for the icon span, which covers one of them.
        val messageTemplate="${getString(2131952315)}   $trainingTabTitle"
        val spannedMessage=SpannableString(messageTemplate)
        // indexOf returns the first match. For example, a 20-character message gives start = 23,
        // so the span covers index 21, the middle space.
        val start=messageTemplate.indexOf(trainingTabTitle)
        val icon=DrawableLoader.getDrawable(requireContext(),2131230908)!!
        // An ImageSpan draws nothing useful without bounds, so the drawable's intrinsic size is
        // used.
        icon.setBounds(0,0,icon.intrinsicWidth,icon.intrinsicHeight)
        // The icon replaces one of the spaces placed before the appended title
        spannedMessage.setSpan(
                ImageSpan(icon),
                start-2,start-1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding!!.label2.text=spannedMessage
        // A retry click does not dismiss the dialog; it closes only through label1 or an emission
        // of viewModel.flow.
        binding!!.label3.setOnClickListener{ viewModel.requestRetry() }
        binding!!.label1.setOnClickListener{ notifyCallbackAndDismiss() }
        // Each emission is handled on callbackScheduler and takes the same path as a label1 click;
        // the subscription goes into disposables.
        viewModel.flow.observeOn(callbackScheduler!!).subscribe{ notifyCallbackAndDismiss() }.addTo(disposables)
        return dialog
    }

    /**
     * Routed through the base class's showSafely instead of the default DialogFragment show.
     */
    override fun show(manager:FragmentManager,tag:String?)
    {
        showSafely(manager,tag)
    }

    override fun onDestroyView()
    {
        // Safe calls skip clearing when the binding is already null, and both listeners are
        // detached before the base class runs.
        binding?.label3?.setOnClickListener(null)
        binding?.label1?.setOnClickListener(null)
        super.onDestroyView()
    }

    /**
     * The parent fragment must implement Callback, and a null parent or any other type fails the
     * cast. The callback is notified before the dialog dismisses.
     */
    private fun notifyCallbackAndDismiss()
    {
        (parentFragment as Callback).onCancelled()
        dismiss()
    }
}
