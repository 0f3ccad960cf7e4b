/*
 * Gives the CommandExecutor to use now, plus a Unit status stream.
 */
package unnamed

import com.badoo.reaktive.observable.Observable

interface ExecutorProvider {
    fun getActiveExecutor(): CommandExecutor

    val statusFlow: Observable<Unit>
}

typealias CommandExecutorProvider = ExecutorProvider
