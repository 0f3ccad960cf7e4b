/*
 * Function reference bound to a HomeActivity receiver. FunctionReference is given arity 3, the
 * owner class and the drawerItemSelected name and JVM signature. invoke casts the receiver, so any
 * other receiver type throws there. It then returns that method's Boolean result for the view,
 * drawer item and position.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.home

import android.view.View
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReference

internal class DrawerItemSelectedRef(receiver: Any?) :
    FunctionReference(3, receiver, HomeActivity::class.java, "drawerItemSelected", "drawerItemSelected(Landroid/view/View;Lcom/mikepenz/materialdrawer/model/interfaces/IDrawerItem;I)Z", 0),
    Function3<View?, IDrawerItem<*>, Int, Boolean> {
    override fun invoke(
        view: View?,
        item: IDrawerItem<*>,
        position: Int
    ): Boolean {
        return (receiver as HomeActivity).drawerItemSelected(
            view,
            item,
            position
        )
    }
}
