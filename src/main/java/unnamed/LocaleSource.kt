/*
 * Contract for observing when the locale has been applied and for switching the language.
 */
package unnamed

import com.badoo.reaktive.observable.Observable

interface LocaleSource {
    fun observeLocale(): Observable<Unit>
    fun changeLanguage(language: String): Observable<Unit>
}
