/*
 * Declares the settings operations: reading settings, saving them with a success flag, and
 * requesting a chart preview for a settings request, each as an observable.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsPreviewChartRequestModel
import com.welvevia.dynoroad.core.rest.models.SettingsPreviewChartResponseModel
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModel
import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp

interface SettingsRepository {

    fun getSettings(): sp<Optional<out SettingsResponseModel>>

    /**
     * Emits a flag rather than the saved model.
     */
    fun saveSettings(
        body: SettingsRequestModel
    ): sp<Boolean>

    fun previewChart(
        body: SettingsPreviewChartRequestModel
    ): sp<Optional<out SettingsPreviewChartResponseModel>>
}
