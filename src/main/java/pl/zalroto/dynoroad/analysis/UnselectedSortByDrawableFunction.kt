/*
 * Wraps the imported view extension as a singleton function from a sort-by card view to an
 * optional drawable, for use as a function value.
 */
package pl.zalroto.dynoroad.analysis

import android.graphics.drawable.Drawable
import android.view.View
import java8.util.Optional
import pl.zalroto.dynoroad.view.createFlippedCardOptional as getLeftTriangleTileDrawable

object UnselectedSortByDrawableFunction : (View) -> Optional<Drawable> {
    override fun invoke(sortByCard: View) = sortByCard.getLeftTriangleTileDrawable()
}
