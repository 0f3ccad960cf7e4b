/*
 * Maps a view to an optional drawable by calling the createMirroredTripleCardOptional extension on
 * it and returning that result as is.
 */
package pl.zalroto.dynoroad.performance

import android.graphics.drawable.Drawable
import android.view.View
import java8.util.Optional
import pl.zalroto.dynoroad.view.createMirroredTripleCardOptional as getBiTriangleBorderTileBigDrawable

object InactiveHalfMileBorderDrawable : (View) -> Optional<Drawable> by { it.getBiTriangleBorderTileBigDrawable() }
