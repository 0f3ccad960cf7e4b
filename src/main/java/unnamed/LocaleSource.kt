package unnamed

interface LocaleSource {
    /**
     * Emits once the stored or initial locale has been applied.
     */
    fun observeLocale(): Observable2<Unit>
    fun changeLanguage(language: String): Observable2<Unit>
}
