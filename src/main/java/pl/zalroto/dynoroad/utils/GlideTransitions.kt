package pl.zalroto.dynoroad.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Returns the builder, so this can sit anywhere in a request chain.
 */
internal fun RequestBuilder<Drawable>.withCrossFade(): RequestBuilder<Drawable> = clone().transition(DrawableTransitionOptions.withCrossFade())

/**
 * The same cross-fade for callers that pass the request instead of chaining it.
 */
@JvmName("withCrossFadeOf")
internal fun withCrossFade(request: RequestBuilder<Drawable>): RequestBuilder<Drawable> = request.withCrossFade()
