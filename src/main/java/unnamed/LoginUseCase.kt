/*
 * Turns a username into a database key and returns a stream for that key's password node. The
 * stream does its work on the io scheduler and delivers on the ui scheduler.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.subscribeOn

class LoginUseCase constructor(private val databaseReferences: FirebaseReferenceFactory,
                                        private val schedulers: AppSchedulers) {

    fun login(username: String, password: String): sp<Unit> {
        val node = databaseReferences.getPasswordNode(username.escapeKey())
        return node.value(password).subscribeOn(schedulers.io).observeOn(schedulers.ui)
    }

    /**
     * Swaps the five characters a Firebase Realtime Database key may not contain for tag words, so
     * "a.b" becomes "a<dot>b".
     */
    private fun String.escapeKey(): String {
        return replace(".", "<dot>")
                .replace("#", "<hash>")
                .replace("$", "<dollar>")
                .replace("[", "<opening_bracket>")
                .replace("]", "<closing_bracket>")
    }
}
