/*
 * Passes login requests straight to the LoginUseCase given at construction.
 */
package unnamed

import com.badoo.reaktive.observable.*

class UserAuthenticator(private val usersStore: LoginUseCase) {

    fun login(username: String, password: String): Observable<Unit> {
        return usersStore.login(username, password)
    }

}
