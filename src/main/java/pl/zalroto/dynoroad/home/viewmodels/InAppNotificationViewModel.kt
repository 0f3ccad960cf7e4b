/*
 * Keeps two queues of in-app notifications in one BehaviorSubject and derives from them which
 * notification to show, which to treat as dismissed, and when every queue has emptied. A
 * wifi-state listener adds or removes a single low-priority warning whose clickable part fires
 * dismissEvents, while callers add high-priority notifications and report manual dismissals.
 * Simple notifications reach shownNotifications; expandable ones pass through one shared, replayed
 * stream that the highPriorityDismissed flag splits into pendingNotifications and
 * dismissedNotifications. Both display streams emit only while isInForeground is true, so
 * onActivityResumed and onActivityPaused must follow the host's lifecycle.
 */
package pl.zalroto.dynoroad.home.viewmodels

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.welvevia.dynoroad.core.utils.Logger
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.utils.ClickableTextSpan
import pl.zalroto.dynoroad.utils.mapToUnit
import pl.zalroto.dynoroad.utils.wifi.TurnedOffMonitor
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.functions.BiPredicate
import androidx.core.content.res.ResourcesCompat as FontLoader
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import io.reactivex.rxjava3.kotlin.withLatestFrom

class InAppNotificationViewModel(
    context: Context,
    private val mLogger: Logger,
    private val mResources: Resources,
    private val mWifiTurnedOffMonitor: TurnedOffMonitor
) :
    ViewModel() {

    /**
     * Starts false, so nothing reaches shownNotifications or sharedNotifications until
     * onActivityResumed is called.
     */
    private val isInForeground: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Never null because it starts with empty queues, which the value!! reads below rely on; every
     * change replaces the whole Notifications value.
     */
    private val notificationQueues: BehaviorSubject<Notifications> =
        BehaviorSubject.createDefault(Notifications())

    /**
     * Set true by markHighPriorityDismissed and reset to false by queueEmptiedEvents; it routes
     * expandable notifications to pendingNotifications when false and dismissedNotifications when
     * true.
     */
    private val highPriorityDismissed: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(false)

    /**
     * Fed only by NotificationEmitter when the wifi warning's link is clicked.
     */
    private val dismissRelay: PublishSubject<Unit> = PublishSubject.create()

    val dismissEvents: Observable<Unit> = dismissRelay

    /**
     * The comparer drops every transition except low 1→0 with high empty, or high 1→0 with low
     * empty, and QueueEmptyFilter then keeps only fully empty states. The first value always
     * passes, so subscribing while both queues are empty emits at once. The flag reset runs in
     * each subscriber's chain.
     */
    val queueEmptiedEvents: Observable<Unit> = notificationQueues
        .distinctUntilChanged(QueueTransitionFilter)
        .filter(QueueEmptyFilter)
        .doOnNext { highPriorityDismissed.onNext(false) }
        .mapToUnit()

    /**
     * Only a first notification arriving passes: low 0→1 while high stays empty, or high 0→1.
     * Example: high [] → [A] emits A if it is Simple, while a later [B, A] is dropped by the
     * comparer. combineLatest also re-emits the last selected notification each time
     * isInForeground turns true again.
     */
    val shownNotifications: Observable<InAppNotificationViewModel.Notification> =
        Observables.combineLatest(
            isInForeground,
            notificationQueues
                .distinctUntilChanged(NotificationStateChangeFilter)
                .filter(HasSingleNotificationFilter)
                .map(SelectPriorityNotification)
                .filter(SimpleNotificationFilter)
        )
            .filter(FlagFirstExtractor)
            .map(NotificationSecondExtractor)

    /**
     * Same selection as shownNotifications but for Expandable ones; replay(1).refCount() lets the
     * pending and dismissed streams share one upstream subscription, and a subscriber joining
     * later gets the latest notification at once.
     */
    private val sharedNotifications: Observable<InAppNotificationViewModel.Notification> =
        Observables.combineLatest(
            isInForeground,
            notificationQueues
                .distinctUntilChanged(NotificationStateChangeFilter)
                .filter(HasSingleNotificationFilter)
                .map(SelectPriorityNotification)
                .filter(ExpandableNotificationFilter)
        )
            .filter(FlagFirstExtractor)
            .map(NotificationSecondExtractor)
            .replay(1)
            .refCount()

    /**
     * Passes a notification only if highPriorityDismissed was false when it arrived; a later
     * change of the flag does not re-emit it here.
     */
    val pendingNotifications: Observable<InAppNotificationViewModel.Notification> =
        sharedNotifications
            .withLatestFrom(highPriorityDismissed)
            .filter(NotPendingFilter)
            .map(PendingNotificationExtractor)

    /**
     * combineLatest fires when the flag turns true, pairing it with the latest expandable
     * notification, and on every later notification because the true value stays latched; the
     * withLatestFrom check then drops it unless the flag is still true, for example after
     * queueEmptiedEvents reset it.
     */
    val dismissedNotifications: Observable<InAppNotificationViewModel.Notification> =
        Observables.combineLatest(
            highPriorityDismissed
                .filter(TrueFlagFilter)
                .mapToUnit(),
            sharedNotifications
        )
            .map(NotificationAfterActionExtractor)
            .withLatestFrom(highPriorityDismissed)
            .filter(FlagSetFilter)
            .map(FirstNotificationExtractor)

    /**
     * Held weakly, so the context can be collected; enqueueWifiWarning then queues nothing.
     */
    private val contextReference = WeakReference(context)

    /**
     * Non-null exactly while a listener is registered with mWifiTurnedOffMonitor; the same
     * instance is needed for removeListener.
     */
    private var wifiStateCallback: ((Boolean) -> Unit)? = null

    /**
     * Repeated calls add nothing while a listener is held.
     */
    fun registerWifiListener() {
        if (wifiStateCallback == null) {
            wifiStateCallback = WifiStateListener(this).also {
                mWifiTurnedOffMonitor.addListener(it)
            }
        }
    }

    /**
     * Does nothing when no listener is held; clearing the field lets registerWifiListener add a
     * fresh one.
     */
    fun unregisterWifiListener() {
        wifiStateCallback?.also {
            mWifiTurnedOffMonitor.removeListener(it)
            wifiStateCallback = null
        }
    }

    /**
     * Duplicates are found by equal message in the high-priority queue only. A new notification
     * goes to the front while removeLastHighPriority drops from the back, so index 0 is always the
     * newest.
     */
    fun addHighPriorityNotification(notification: Notification) {
        val queues = notificationQueues.value!!

        val existing = queues.highPriorityQueue.firstOrNull {
            it.message == notification.message
        }

        if (existing == null) {

            notificationQueues.onNext(
                Notifications(
                    queues.lowPriorityQueue,
                    listOf(notification, *queues.highPriorityQueue.toTypedArray())
                )
            )
        } else mLogger.logInfo(
            "InAppNotificationViewModel",
            "addHighPriorityNotification(${notification.message}): Ignored!"
        )
    }

    /**
     * Removes one high-priority notification if any exist; the low-priority queue is cleared only
     * once no high-priority one is left.
     */
    fun onNotificationDismissedManually() {
        val queues = notificationQueues.value!!
        if (queues.highPriorityQueue.isNotEmpty()) removeLastHighPriority()
        else if (queues.lowPriorityQueue.isNotEmpty()) clearLowPriorityQueue()
        else mLogger.logInfo("InAppNotificationViewModel", "onNotificationDismissedManually: ignored!")
    }

    fun markHighPriorityDismissed() {
        highPriorityDismissed.onNext(true)
    }

    fun onActivityResumed() {
        isInForeground.onNext(true)
    }

    fun onActivityPaused() {
        isInForeground.onNext(false)
    }

    /**
     * Adds nothing if a low-priority notification already exists, so at most one wifi warning is
     * queued.
     */
    private fun enqueueWifiWarning() {
        val queues = notificationQueues.value!!

        if (queues.lowPriorityQueue.isEmpty()) {
            val context = contextReference.get() ?: return
            // Clicking the middle segment emits on dismissRelay through a weakly held emitter.
            val wifiAction = ClickableTextSpan(NotificationEmitter(this))
            // Three segments: regular-weight text, a medium-weight clickable link, then regular
            // text again.
            val spannableMessage =
                SpannableBuilder().append(
                    mResources.getString(R.string.wifi_disabled_text),
                    SpanStyle().setTypeface(FontLoader.getFont(context, R.font.font_regular))
                        .setTextColor(
                            ContextCompat.getColor(context, R.color.color_text)
                        )
                )
                    .append(
                        mResources.getString(R.string.model_wifi_get_connected),
                        SpanStyle().setTypeface(FontLoader.getFont(context, R.font.font_medium))
                            .setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.wifi_button_text_color_selector
                                )
                            )
                            .apply { spans.add(0, wifiAction) }
                    )
                    .append(
                        mResources.getString(R.string.restart_app_to_reconnect),
                        SpanStyle().setTypeface(FontLoader.getFont(context, R.font.font_regular))
                            .setTextColor(
                                ContextCompat.getColor(context, R.color.color_text)
                            )
                    )
                    .build()

            // Replaces the low queue with the single warning and keeps the current high queue as
            // it is.
            notificationQueues.onNext(
                Notifications(
                    lowPriorityQueue = listOf(
                        Notification.Simple(spannableMessage)
                    ),
                    highPriorityQueue = notificationQueues.value!!.highPriorityQueue
                )
            )
        }
    }

    /**
     * Emits only when something is removed, so a wifi change with no warning queued leaves the
     * streams quiet.
     */
    private fun clearLowPriorityQueue() {
        val queues = notificationQueues.value!!
        if (queues.lowPriorityQueue.isNotEmpty()) {
            notificationQueues.onNext(Notifications(highPriorityQueue = queues.highPriorityQueue))
        }
    }

    /**
     * Ending subList at lastIndex drops the last, oldest entry: [C, B, A] becomes [C, B], and [A]
     * becomes empty, which queueEmptiedEvents reports if the low queue is empty too.
     */
    private fun removeLastHighPriority() {
        val queues = notificationQueues.value!!
        val highPriorityQueue = queues.highPriorityQueue

        if (highPriorityQueue.isNotEmpty()) {
            notificationQueues.onNext(
                Notifications(
                    lowPriorityQueue = queues.lowPriorityQueue,
                    highPriorityQueue = highPriorityQueue.subList(
                        fromIndex = 0,
                        toIndex = highPriorityQueue.lastIndex
                    )
                )
            )
        }
    }

    /**
     * Holds the view model weakly, so the monitor's listener does not keep it reachable; once it
     * is collected, callbacks do nothing.
     */
    private class WifiStateListener(
        parent: InAppNotificationViewModel
    ) : (Boolean) -> Unit {

        private val parentRef = WeakReference(parent)

        override fun invoke(malfunction: Boolean) {
            onWifiStateChanged(malfunction)
        }

        /**
         * true clears the low-priority queue, false queues the wifi warning.
         */
        fun onWifiStateChanged(malfunction: Boolean) {
            parentRef.get()?.also {
                if (malfunction) {
                    it.clearLowPriorityQueue()
                } else {
                    it.enqueueWifiWarning()
                }
            }
        }
    }

    // Only the removal of the last remaining notification counts as a change.
    private object QueueTransitionFilter : BiPredicate<Notifications, Notifications> {

        /**
         * Returning true tells distinctUntilChanged the two are equal, so q2 is dropped. Example:
         * low [W] → [] with high empty gives false and the empty state passes; [W] → [W] gives
         * true.
         */
        override fun test(q1: Notifications, q2: Notifications): Boolean {
            val isLowPriorityQueueTransition = q1.lowPriorityQueue.size == 1 && q2.lowPriorityQueue.isEmpty()
            val isHighPriorityQueueUnchanged = q1.highPriorityQueue.isEmpty() && q2.highPriorityQueue.isEmpty()

            return !(isLowPriorityQueueTransition && isHighPriorityQueueUnchanged) &&

                    !(q1.lowPriorityQueue.isEmpty() && q2.lowPriorityQueue.isEmpty() &&
                            q1.highPriorityQueue.size == 1 && q2.highPriorityQueue.isEmpty())
        }
    }

    private object QueueEmptyFilter : Predicate<Notifications> {

        override fun test(q: Notifications): Boolean {
            return q.lowPriorityQueue.isEmpty() &&
                    q.highPriorityQueue.isEmpty()
        }
    }

    // Only the arrival of a first notification in a queue counts as a change.
    private object NotificationStateChangeFilter : BiPredicate<Notifications, Notifications> {

        /**
         * As in QueueTransitionFilter, true drops q2. Example: high [] → [A] gives false and
         * passes; [A] → [B, A] gives true and is dropped.
         */
        override fun test(q1: Notifications, q2: Notifications): Boolean {
            val isLowPriorityQueueSettingNotification = q1.lowPriorityQueue.isEmpty() && q2.lowPriorityQueue.size == 1
            val isHighPriorityQueueUnchanged = q1.highPriorityQueue.isEmpty() && q2.highPriorityQueue.isEmpty()

            return !(isLowPriorityQueueSettingNotification && isHighPriorityQueueUnchanged) &&

                    !(q1.highPriorityQueue.isEmpty() && q2.highPriorityQueue.size == 1)
        }
    }

    private object HasSingleNotificationFilter : Predicate<Notifications> {

        /**
         * Accepts exactly one low notification with no high ones, or exactly one high notification
         * whatever the low queue holds.
         */
        override fun test(q: Notifications): Boolean {
            return q.lowPriorityQueue.size == 1 && q.highPriorityQueue.isEmpty() ||
                    q.highPriorityQueue.size == 1
        }
    }

    private object SelectPriorityNotification : Function<Notifications, Notification> {

        /**
         * A high-priority notification wins; first() on the low queue runs only when high is
         * empty, where the preceding filter guarantees one low entry.
         */
        override fun apply(queues: Notifications): Notification {
            return queues.highPriorityQueue.firstOrNull()
                ?: queues.lowPriorityQueue.first()
        }
    }

    private object FlagFirstExtractor : Predicate<Pair<Boolean, Notification>> {

        /**
         * The pair is (isInForeground, notification) from combineLatest.
         */
        override fun test(data: Pair<Boolean, Notification>): Boolean {
            return data.first
        }
    }

    private object NotificationSecondExtractor :
        Function<Pair<Boolean, Notification>, Notification> {

        override fun apply(data: Pair<Boolean, Notification>): Notification {
            return data.second
        }
    }

    private object TrueFlagFilter : Predicate<Boolean> {

        override fun test(flag: Boolean): Boolean {
            return flag
        }
    }

    private object NotPendingFilter :
        Predicate<Pair<Notification, Boolean>> {

        /**
         * The pair is (notification, highPriorityDismissed) from withLatestFrom.
         */
        override fun test(data: Pair<Notification, Boolean>): Boolean {
            return !data.second
        }
    }

    private object PendingNotificationExtractor :
        Function<Pair<Notification, Boolean>, Notification> {

        override fun apply(data: Pair<Notification, Boolean>): Notification {
            return data.first
        }
    }

    private object NotificationAfterActionExtractor
        : Function<Pair<Unit, Notification>, Notification> {

        override fun apply(data: Pair<Unit, Notification>): Notification {
            return data.second
        }
    }

    private object FlagSetFilter : Predicate<Pair<Notification, Boolean>> {

        override fun test(data: Pair<Notification, Boolean>): Boolean {
            return data.second
        }
    }

    private object FirstNotificationExtractor
        : Function<Pair<Notification, Boolean>, Notification> {

        override fun apply(data: Pair<Notification, Boolean>): Notification {
            return data.first
        }
    }

    private object SimpleNotificationFilter : Predicate<Notification> {

        override fun test(notification: Notification): Boolean {
            return notification is Notification.Simple
        }
    }

    private object ExpandableNotificationFilter : Predicate<Notification> {

        override fun test(notification: Notification): Boolean {
            return notification is Notification.Expandable
        }
    }

    /**
     * Simple notifications go to shownNotifications; Expandable ones go to the pending and
     * dismissed streams.
     */
    sealed class Notification {

        abstract val message: CharSequence
        abstract val more: CharSequence
        abstract val description: CharSequence


        data class Expandable(
            override val message: CharSequence,
            override val more: CharSequence,
            override val description: CharSequence
        ) : Notification()

        data class Simple(
            override val message: CharSequence
        ) : Notification() {

            /**
             * Reading more or description on a Simple throws, so callers must check the type
             * first.
             */
            override val more: CharSequence
                get() = throw IllegalStateException()

            override val description: CharSequence
                get() = throw IllegalStateException()
        }
    }

    /**
     * Immutable snapshot pushed whole into notificationQueues; highPriorityQueue holds the newest
     * entry at index 0.
     */
    private data class Notifications(
        val lowPriorityQueue: List<Notification> = listOf(),
        val highPriorityQueue: List<Notification> = listOf()
    )

    /**
     * Holds the view model weakly; invocations after it is collected emit nothing.
     */
    private class NotificationEmitter(parent: InAppNotificationViewModel) : () -> Unit {

        private val parentRef = WeakReference(parent)

        override fun invoke() {
            emitDismiss()
        }

        fun emitDismiss() {
            parentRef.get()?.also {
                it.dismissRelay.onNext(Unit)
            }
        }
    }
}
