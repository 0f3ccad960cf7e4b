package pl.zalroto.dynoroad

import android.app.Application
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The build's resource job: aapt's APK loads in Robolectric, and the ids the code writes as numbers hold. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun numericIdsInTheCodeNameTheirResources() {
        // ConstraintCardBinding inflates 2131624013; the self-calibration dialogs use font 2131296259
        assertEquals("constraint_card", context.resources.getResourceEntryName(2131624013))
        assertNotNull(LayoutInflater.from(context).inflate(2131624013, null))
        assertEquals("font", context.resources.getResourceTypeName(2131296259))
        assertEquals(context.getString(R.string.app_name), context.packageManager.getApplicationLabel(context.applicationInfo))
    }
}
