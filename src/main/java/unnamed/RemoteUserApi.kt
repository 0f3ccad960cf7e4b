package unnamed

import com.badoo.reaktive.observable.*

interface RemoteUserApi {

    fun sync(): Observable<Unit>

    fun logout(): Observable<Unit>

    /**
     * Both token arguments may be null, and the session comes back as a validation rules model.
     */
    fun fetchSession(token: String?, token1: String?): Observable<ValidationRulesModel>

    fun signUp(token: String?, token1: String?, userData: Map<String, List<String>>): Observable<Unit>

    fun uploadItems(userModels: List<ValidationRulesModel>): Observable<Unit>

}
