/*
 * Declares the remote user operations, each returned as a Reaktive Observable of Unit except
 * fetchSession, which yields a ValidationRulesModel.
 */
package unnamed

import com.badoo.reaktive.observable.*

interface RemoteUserApi {

    fun sync(): Observable<Unit>

    fun logout(): Observable<Unit>

    fun fetchSession(model: String, method: String): Observable<ValidationRulesModel>

    fun signUp(model: String, method: String, rules: Map<String, List<String>>): Observable<Unit>

    fun uploadItems(userModels: List<ValidationRulesModel>): Observable<Unit>

}
