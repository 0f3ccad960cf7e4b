/*
 * Turns a sync outcome into a high-priority in-app notification with styled text. Uploaded
 * produces a simple two-part success message. SomeResultsRejected with a non-null list produces an
 * expandable message that names up to three rejected cars and counts the rest. Any other outcome
 * is handed to the abort handler. Colors and fonts are resolved on first use and cached for later
 * messages.
 */
package unnamed

import pl.zalroto.dynoroad.R

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.welvevia.dynoroad.core.utils.AbortHandler
import pl.zalroto.dynoroad.home.viewmodels.InAppNotificationViewModel
import kotlin.math.min

class UploadResultNotifier(
    private val mAbort: AbortHandler,
    private val mContext: Context,
    private val mResources: Resources
) {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so first access to these values must not race
     * between threads.
     */
    private val primaryColor by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(mContext, R.color.primary_color)
    }
    private val secondaryColor by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(mContext, R.color.secondary_color)
    }
    private val boldTypeface by lazy(LazyThreadSafetyMode.NONE) {
        // getFont can return null, and in that case !! throws when the first message is built.
        ResourcesCompat.getFont(mContext, R.font.saira_condensed_bold)!!
    }
    private val regularTypeface by lazy(LazyThreadSafetyMode.NONE) {
        ResourcesCompat.getFont(mContext, R.font.saira_condensed_regular)!!
    }

    fun showUploadResult(
        inAppNotificationViewModel: InAppNotificationViewModel,
        uploadResult: CarSyncCoordinator.SyncOutcome
    ) {
        val notification = when (uploadResult) {
            CarSyncCoordinator.SyncOutcome.Uploaded -> (buildSuccessMessage())
            else -> ((uploadResult as? CarSyncCoordinator.SyncOutcome.SomeResultsRejected)?.resultsRejected?.let {
                buildUploadErrorMessage(it)
            } ?: {
                mAbort.abort("createAndPropagate(_,$uploadResult)!")
            }())
        }
        inAppNotificationViewModel.addHighPriorityNotification(notification)
    }

    private fun buildSuccessMessage(): InAppNotificationViewModel.Notification.Simple {
        val spannableString = SpannableBuilder()
            .append(
                mResources.getString(R.string.upload_results_success_notification_message),
                SpanStyle()
                    .color(secondaryColor)
                    .typeface(regularTypeface)
            )
            .append(
                mResources.getString(R.string.upload_results_success_notification_highlighted),
                SpanStyle()
                    .color(primaryColor)
                    .typeface(boldTypeface)
            )
            .build()
        return InAppNotificationViewModel.Notification.Simple(spannableString)
    }

    private fun buildUploadErrorMessage(
        uploadRejections: List<CarSyncCoordinator.ResultRejected>
    ): InAppNotificationViewModel.Notification.Expandable {
        val builder = SpannableBuilder()
            .append(
                mResources.getString(R.string.upload_results_failure_notification_message),
                SpanStyle()
                    .color(secondaryColor)
                    .typeface(regularTypeface)
            )
        // Each listed entry adds its own leading newline, so this newline leaves a blank line
        // between the headline and the first car.
        builder.append('\n')
        // Caps the list at three entries. With 5 rejections, 3 are shown and 2 are counted below;
        // with 2 rejections, both are shown and nothing is counted.
        val failedModelsToDisplayCount = min(uploadRejections.size, 3)
        if (failedModelsToDisplayCount > 0) {
            for (failedModelIndex in 1..failedModelsToDisplayCount) {
                // The loop counts from 1, so subtracting one gives the list index.
                uploadRejections[failedModelIndex - 1].run {
                    builder.append('\n')
                    builder.append(
                        nameMain,
                        SpanStyle()
                            .color(secondaryColor)
                            .typeface(boldTypeface)
                    )
                    // When present, the sub-name follows after a space in the primary color; when
                    // it is null, only the main name is shown.
                    nameSub?.let {
                        builder.append(' ')
                        builder.append(
                            it,
                            SpanStyle()
                                .color(primaryColor)
                                .typeface(boldTypeface)
                        )
                    }
                }
            }
        }
        val leftOutMeasurementsCount = uploadRejections.size - failedModelsToDisplayCount
        // The skipped count fills the format argument of the string resource, such as 2 in the
        // 5-rejection case.
        if (leftOutMeasurementsCount > 0) {
            builder.append('\n')
            builder.append(
                mResources.getString(
                    R.string.upload_results_failure_notification_measurements_skipped,
                    leftOutMeasurementsCount
                ),
                SpanStyle()
                    .color(secondaryColor)
                    .typeface(regularTypeface)
            )
        }
        val spannableString = builder.build()
        val titleText = mResources.getString(R.string.notification_title_warning)
        val informationText = mResources.getString(R.string.help_for_CrashLog)
        // The title and help text are shown only when the notification is expanded.
        return InAppNotificationViewModel.Notification.Expandable(
            message = spannableString,
            more = titleText,
            description = informationText
        )
    }
}
