package pl.zalroto.dynoroad.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import unnamed.abo

/**
 * Returns the builder, so this can sit anywhere in a request chain.
 */
internal fun RequestBuilder<Drawable>.withCrossFade(): RequestBuilder<Drawable> = g().transition(abo.c())
