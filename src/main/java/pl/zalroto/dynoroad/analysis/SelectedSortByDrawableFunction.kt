/*
 * Wraps the imported view extension as a singleton function from a sort-by card view to an
 * optional drawable, so it can be passed wherever a function value is expected.
 */
package pl.zalroto.dynoroad.analysis

import android.graphics.drawable.Drawable
import android.view.View
import java8.util.Optional
import pl.zalroto.dynoroad.view.createSplitCardOptional as getLeftTriangleBorderTileMediumDrawable

object SelectedSortByDrawableFunction : (View) -> Optional<Drawable> {
    override fun invoke(sortByCard: View) = sortByCard.getLeftTriangleBorderTileMediumDrawable()
}
