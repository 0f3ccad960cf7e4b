/*
 * Adds no behaviour to BaseFragment; subclasses choose the binding type.
 */
package pl.zalroto.dynoroad.view

import androidx.viewbinding.ViewBinding
import pl.zalroto.dynoroad.app.BaseFragment

abstract class CarInputBaseFragment<T: ViewBinding> : BaseFragment<T>() {
    companion object
}
