package pl.zalroto.dynoroad.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Returns the builder, so this can sit anywhere in a request chain.
 */
internal fun RequestBuilder<Drawable>.withCrossFade(): RequestBuilder<Drawable> = g().transition(DrawableTransitionOptions.withCrossFade())
