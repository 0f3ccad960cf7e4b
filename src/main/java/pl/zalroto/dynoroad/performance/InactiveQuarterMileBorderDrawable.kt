/*
 * Maps a view to an optional drawable by calling the createCenterCardOptional extension on it and
 * returning that result as is.
 */
package pl.zalroto.dynoroad.performance

import android.graphics.drawable.Drawable
import android.view.View
import java8.util.Optional
import pl.zalroto.dynoroad.view.createCenterCardOptional as getRightTriangleBorderTileBigDrawable

object InactiveQuarterMileBorderDrawable : (View) -> Optional<Drawable> by { it.getRightTriangleBorderTileBigDrawable() }
