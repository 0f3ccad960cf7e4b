package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads one of the Inter font resources (res/font), as SpanStyle typefaces take it. */
fun Context.inter(fontRes: Int): Typeface? = ResourcesCompat.getFont(this, fontRes)
