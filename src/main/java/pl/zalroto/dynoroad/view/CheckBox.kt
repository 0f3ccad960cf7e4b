package pl.zalroto.dynoroad.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatCheckBox
import pl.zalroto.dynoroad.R

class CheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatCheckBox(context, attrs, defStyle) {

    /**
     * The background is chosen from the new state on every call, so it stays in step with what
     * super stores.
     */
    override fun setChecked(checked: Boolean) {
        setBackgroundDrawable(
            AppCompatResources.getDrawable(
                context,
                if (checked) R.drawable.type_car_checked
                else R.drawable.type_car_unchecked
            )
        )
        super.setChecked(checked)
    }

    // The saved state is not restored; null is passed on instead.
    override fun onRestoreInstanceState(state: Parcelable?) {
        callSuperOnRestoreInstanceState(null)
    }
    /**
     * Hands [p] to super; with null, the view's own current state, so nothing changes and the View
     * base still has its restore called (it throws when a subclass skips it).
     */
    private fun callSuperOnRestoreInstanceState(p: Parcelable?) =
        super.onRestoreInstanceState(p ?: super.onSaveInstanceState())
}
