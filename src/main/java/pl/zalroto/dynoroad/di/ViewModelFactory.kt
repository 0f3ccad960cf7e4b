/*
 * Lets ViewModelProvider create view models from a map that binds each class to its Provider.
 */
package pl.zalroto.dynoroad.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Provider
import javax.inject.Provider as ckq

class ViewModelFactory(mViewModels: Map<Class<out ViewModel>, ckq<ViewModel>>) : ViewModelProvider.Factory {

    private val viewModelCreators = mViewModels

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelCreators[modelClass]?.get() as T
}
