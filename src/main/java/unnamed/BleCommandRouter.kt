/*
 * Sits in front of a Bluetooth command executor. It answers calibration, measurement,
 * data-transfer and some status commands itself with fixed, delayed results, and passes every
 * other command to whichever executor the Bluetooth mode selects. execute switches on the command
 * type. Simulated commands are answered through scheduleResponse on the UI scheduler after a short
 * delay, and several of them also replace nextCommand, the handler that answers the next
 * StatusCommand. The status handlers form a chain gated by the time elapsed since
 * lastStatusRequestTime and by the shared phase counter, so successive status polls see the ride
 * state move through RUN, GO, FREE_RUN, CALCULATE and CALCULATE_END. activeExecutor holds the
 * choice between the Bluetooth executor and the fallback, set from the settings stream once
 * observeSettings() is subscribed and afterwards by the mode listener callbacks.
 */
package unnamed
import unnamed.DynoReadResult.DynoReadSuccess
import unnamed.CrcResult.CrcSuccess
import unnamed.ChunkWriteResult.ChunkWriteSuccess
import unnamed.ChunkReadResult.ChunkReadSuccess

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.doOnBeforeDispose
import com.badoo.reaktive.observable.subscribe
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.SystemClock
import com.welvevia.dynoroad.core.utils.floatEquals
import kotlin.math.max

/**
 * Implements CommandExecutor itself, so callers use it in place of the executor it wraps.
 * fallbackExecutor may be null, but every path that selects it (a bluetoothMode other than 1, or
 * onBluetoothModeDisabled) applies !! and throws NullPointerException when it is absent. All
 * mutable fields are read and written from execute, the handlers and the listener callbacks
 * without synchronisation, and execute checks that it runs on the main thread.
 */
class BleCommandRouter(
    private val mAbort: AbortHandler,
    private val mBleCommandExecutor: CommandExecutor,
    private val mMeasurementSettingsStoreFacade: SettingsRepository,
    private val mPreconditions: Preconditions,
    private val mSettingsStoreFacade: SettingsStoreFacade,
    private val mSchedulers: AppSchedulers,
    private val fallbackExecutor: CommandExecutor?,
) : CommandExecutor, SettingsStoreFacade.BluetoothModeListener {
    private companion object {
        private const val HW_STATS_STATUS_TAG = "hwstats_status"
        /**
         * Delay in milliseconds before a simulated result is delivered. It is the default of
         * scheduleResponse, and no call in this class passes another delay.
         */
        private const val SIMULATED_RESPONSE_DELAY_MS = 82L
        /**
         * Minimum time since lastStatusRequestTime before the await-minimal-RPM,
         * await-acceleration-started and await-status-end handlers move on to their next handler.
         */
        private const val MIN_STATUS_ROUTING_INTERVAL_MS = 2_000L
        /**
         * Scales minimalAccelerationTime into the acceleration wait. The extra factor of 1000
         * treats that setting as seconds: a value of 4 gives 4 × 1000 × 1.375 = 5500 ms.
         */
        private const val WAIT_TIME_MULTIPLIER = 1.375
        /**
         * Scales minimalDecelerationTime the same way: a value of 8 gives 8 × 1000 × 1.25 = 10000
         * ms.
         */
        private const val WAIT_TIME_MULTIPLIER2 = 1.25

        /**
         * Phase reported by the calibration, await-status-end and status-end responses, and the
         * value phase is seeded with when acceleration starts.
         */
        private const val GO_TO_RUN_CONSTANT = 31
        /**
         * Phase reported while waiting for minimal RPM.
         */
        private const val RUN_CONSTANT = 120
    }

    /**
     * Receives every command not simulated below. It also receives StatusCommand while nextCommand
     * is still scheduleRegularStatusResponse. It starts as the Bluetooth executor until a settings
     * emission or the mode listener changes it.
     */
    private var activeExecutor = mBleCommandExecutor
    /**
     * Shared by the acceleration and deceleration handlers. It is set to 31 when acceleration
     * starts, raised by 3 for each counted poll in GO, and lowered by 2 (never below 0) for each
     * counted poll in FREE_RUN. Nothing else resets it, so between measurements it keeps whatever
     * value deceleration left.
     */
    private var phase: Int = 0
    /**
     * Reference time, from SystemClock.nowMillis(), for every timed handler. It is stamped by
     * CarDataCommand with a non-zero gear ratio and at each handler transition except the one out
     * of await-status-end. Its initial 0 is never compared, because the timed chain always starts
     * from a CarDataCommand stamp.
     */
    private var lastStatusRequestTime: Long = 0L

    // Handles the next status request; each handler may advance the simulated measurement to the next step.
    private var nextCommand: (String, BtCommand<Any>, (Any, Version, Int?) -> Unit, (String) -> Unit, String, (() -> Unit)?) -> Any = ::scheduleRegularStatusResponse

    /**
     * Lazy Reaktive stream: the map body runs only while observeSettings() has a subscriber. For
     * each settings emission it picks the executor from bluetoothMode (1 selects Bluetooth, any
     * other value the fallback) and registers this object as the mode listener. Disposing the
     * subscription removes the listener before upstream is disposed.
     */
    private val statusSubscription: Observable<Unit> =
        mSettingsStoreFacade.getSettings().map { settingsModel ->
            activeExecutor =
                if (settingsModel.bluetoothMode == 1) mBleCommandExecutor else fallbackExecutor!!
            // Called again on each settings emission. Its Unit result becomes the emitted value.
            mSettingsStoreFacade.addBluetoothModeListener(this)
        }.doOnBeforeDispose { mSettingsStoreFacade.removeBluetoothModeListener(this) }

    /**
     * Subscribe to this and keep the subscription alive for activeExecutor to follow the settings.
     * Disposing it unregisters the mode listener.
     */
    fun observeSettings(): Observable<Unit> = statusSubscription

    /**
     * Simulated commands are answered only through successCallback, after
     * SIMULATED_RESPONSE_DELAY_MS on the UI scheduler. failureCallback, tag and onComplete matter
     * only to the StatusCommand handlers and to the delegated else branch. The unchecked casts
     * rely on each simulated result having the T that its command declares.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> execute(
        address: String,
        command: BtCommand<T>,
        successCallback: (T, Version, Int?) -> Unit,
        failureCallback: (String) -> Unit,
        tag: String,
        onComplete: (() -> Unit)?,
    ) {
        mPreconditions.checkIsInMainThread()
        when (command) {
            is CarDataCommand -> {
                // A zero gear ratio, compared with floatEquals rather than ==, selects the
                // calibration path, so later status polls report phase 31 in RUN. Any other ratio
                // starts the timed measurement chain and stamps the time its first 2000 ms gate
                // counts from.
                if (command.gearRatio floatEquals 0f) {
                    nextCommand = ::scheduleCalibrationStatusResponse
                } else {
                    lastStatusRequestTime = SystemClock.nowMillis()
                    nextCommand = ::scheduleMeasurementAwaitMinimalRpmStatusResponse
                }
                // nextCommand is replaced synchronously before this reply is posted, so a status
                // poll arriving during the delay already meets the new handler.
                scheduleResponse(CarDataResult(0),successCallback)
            }
            is GetOffsetCommand -> {
                // Chunked reads come from a fixed 60-entry table keyed by offset, covering the
                // multiples of 128 from 0 to 7552. The pair's first string becomes the response
                // and its second string the CRC argument of ChunkReadSuccess. Any other offset,
                // including one that is not a multiple of 128, goes to mAbort.abort().
                val offset = command.offset
                val simulatedDump = when (offset) {
                    0 -> "515bc05f" to "ch/tl8UoShoItbHM3x3Wp9i4dwFVMg2JSp5vg4b6n8oxu/kWVpe4l20BeTPhhLlugg+jlnHAhR4UkPKJxIR4FQ5+hCs3ZiQSAP7c+FJwx2gCsJjbsQ8/5xbzIGD6TRFLccwPkrCIEfUC0Mp/A8BSmD9bKQsAgWcJGqitRI2SCNU="
                    128 -> "5eb9c5c2" to "gNCijbVxrFwLkj/F1oTwmYDHSOx5LzBSpeLMjAP1H7s5NU5pLQjUS16Oi5dzvq2wnXn8YCH2AUEZslGUTX7N6HORgr2/lgN0pbn+zRvjAjPoT20I9twRQbyQSNbVq4hivlqZDlbNMRkGsJ0gFGMgkyXqdTtcvsttYWTAyMr0AKs="
                    256 -> "54651ae8" to "x1lHzkMKfGmGDB/mwAZc76TmCh2fTz7xKBkAtnO/J5Xr65ZaP8+zVQpEwFozVvz6i4xEExTyS83XsVxKkrnVAYX26jMMoEQPjYbKL7xOpy9mIb3dXWolrvOorFJYUyQj4TPXupMT0+RNvU0dbeOa3a76QEYqKacYU8IYAefvpR8="
                    384 -> "c00b8f2c" to "dvpSpyUpC2HJCwrvy66h5GyzZaYItBkZYC0FyhVgQ86DZgRbkEz3nA7izjIdshtHFqbJgXvgV5JVBMkDJ+d24plrCUNQXMVx7/mJ36p2O6btbZPTWkAByr6+567M8y0xWWJN0fcrzFCtVsJVxdKQGQk1GBW9gdClKNZmRzCInjc="
                    512 -> "9b36a4a5" to "s3KRp2BfewY6EeZWk9tgB4L0cCLij7Na6ZvPre/BMtk/qKI5fxFdg70UGdetkNUQ0TL8tI22UbM0B6amWORjJdUYbfnKnmGWs/Guc2rdw4GqV+qUEEqELLOfAnNxBmoaBE6ROoLp6+Gw2IZDmpYYRS45AaEff6Y3VmgctjwWkus="
                    640 -> "0f44bb1e" to "mNqDCrQ+mbnsL0TJ5hqu1yvh+sgFDrdX1BmOdN1/aW//XqSOEvl9Bx8XmNMwNTTR0IL5eWpcy++oVH5coCGd9VzKGi/37y07mcimhLN7YdBl5ubaySi/5AHCgyViOAXPa3UCR+pZZBF1GAor2CS4TsdvuV1ICa3BIAIkNRANOlY="
                    768 -> "0e309465" to "C/3sy4dxyGRc0DJAh2XMdhV+MKi01L9UVWzMlX/AuJ/s4CgX5q4DdZWE28uurWTazJQ2DOPEUB7s7RV6tbFxMlkD3HxbP4pl+0aV0FEWGhTJn9wv8pilmFwB/L7eRdRDlSXxbzoEOEKNas63NF9WHIdyY2bS1zWtFxEpUdJORsI="
                    896 -> "dbb80384" to "YjhZm8AiKGgOKjNTrYv9gEKILCSD+GpoM4wXngYVepBXaOgmggzeNAcrTH3f2/YqiXAOm6sgQYLGQ7+maVCGj60BqyS43Khs7GGsD0WV2uFnlj90x0E6KCTWOCc/MJ1MT+BjzXNuUBaFapHKvtbZWQvcjLoHqV8tHUbJ4QLNT/M="
                    1024 -> "2b145fa9" to "szNCx0seLsm/WtS3A6pp8SIWUXG6zD5DbGIyL/8j9QEKCvCQFxMGP9o3ov1a+CHcJfL3hWO0P5ll3OmCjmADGFoDcjmnanp7xMBOhn1RHVE5WUDsDKWx/DRz+bj/yPOtLfUPXVEPxktVPkLAaQOgbAKAi1+Hec+78INcylPf89U="
                    1152 -> "c16090f4" to "gwPKYDY7dWzmHra2CcyMGFZ4Pb2+3voQn+VuYq3pLEBOvQeYFM/6ABYQROGa5efnNetJUNdCRGQyCvDW/QjdtJ66Wfta8irqNqnfzbSWG+T2wf8Kto1G5acFdtX4rwmgeg1qWMF0wANrQ3GXu21wqC+FQj9vnL5j0cv1rUJJUe8="
                    1280 -> "b34ff0e7" to "0BJxK/HxoJ1ht77+beTBND9r8HzzluTuXEUKiUjAqR0hk1+77FxEY/DqFPzeYjjK+U+3Bj6AQwSJmT7eyVRe+zJDNUhzSfYsL9O5rPToW9k8M7q7iM2LG0W9O9JXd/+EIvRSg4M+N9bzHSiFp45KHiike00bbeRP0wRUAwRCpMg="
                    1408 -> "3a60da40" to "4UYt+lTFqMD2wXPnnn5sRTBSVDPBg/hYPZnPCVKvy1PteaE+8eBU0P1CiT3QPJ+YkH+Sxo/d5+VG/kEcYDaO+r5emUrRhRtfyXKSNd0T7oaVh5EiJ8KdB9xSRFGnNQjdhWfoRyzuY2Da4ljf1i0jti9/JPUvy94BIUCJI3+DzpU="
                    1536 -> "7b4aac6f" to "HfD2JmunQe3d13bFV4Eu2LF5HQn7lK49Pvkns41Mtaj/tecQq/2RAiwqEw4GfxnWLcjDx+R9r9sLehLZ1WULRXn1pRiXm31n6H9ESl4Ncj1owDtRMnXFt2rNo399vrFW2GoUqK/wqpd4wfKVt3f3Gp8gKHCKK0E0LS0m01kn5tw="
                    1664 -> "81533481" to "g/d/V+v8GY+YaiuGyMILsSDc0akbmckb04b1ziza6nztegF0acocMhOjykr2JPW7zzZP6Mt/GoK948lOaeMJcQ+/eKFv3ocA/e/1OFU6PwBXezL5z5npl1IsFIJelQoyVfWkhkuHR21dNKlTdAh8zui/+konO6dXy9rKTV/K5Zc="
                    1792 -> "9271ba97" to "r8hHDJlAM7o7wZYs/W0qTUh6tsbCCMgIqThf3+RXsepHpZbVni+aCM2K+mRJqOVJn+zFVg6N2oF2WOavs8uCDGrD5CfQEO/G2jvEm5oxOM9b2OJgIYMJAq9G8hcpbbAUMpgsd54AlmUC+lcY6UnWPW2y8pHdUPEdVbvo99qoFvU="
                    1920 -> "04de5a74" to "FKn4JZIsV43/UVZjJRCPUQ3duYvrvtocW4GpNbNcUULBd0ONSQoSocJVteQx9ozCgWxs12arHszW8J7q2/R/fKyh7RdEpa9dRlbfT2U59pniKXLMev3ITlao0OltOfvInUmeoDz9WrBMw/e3OcJKZIbpx6DdTTnQH5oyh+4HlCg="
                    2048 -> "1059d5ce" to "iJTY+AnrEtZZqinPmwkG5I8fz93jgFjugkwGtUns4KMLFOFnOeSkT4JMlVvLr4EQ6subIewIJSV580W+g9yh6bPdbnlnLLVs93YMivEDMUbrr6Hyjks74pTsNXVgVWLHbtGP8zgSuDhvmg66QbOompQcTA+dQceak2Inxlr+ULo="
                    2176 -> "7dd88aa8" to "L8AlsZdsuK7871I8qXp0wFmuX1bTjKdmZxgovMpj2xqDJ0c45hQ3ngNwXmnOGo6vlElCwClQBSm9GajtFNJNlH+xU6Sk5MiAYFBoi8VIxVSiLvHR94ayO6zSs2y/OVU6dlb+2aa8mz6g4vM7Q68GiUL/2SQNSu9koOMgX6Io1zk="
                    2304 -> "f0209a85" to "XOCvzXx+/529PDnOQZYcCFLHsyj19zCb2aPHSGyR84NmhnMkYyeqi+srwL/cXRFz08tcQwZEbpVZsB8X25EWUQAPm5p8DKJlcvb6//IV4iw6jCu3DwLnyaryyOhaLNW8QqSieG+wrFYhSBt8/2BTJSsPHl42WlkOThLDuO4Y3Kg="
                    2432 -> "6fb9d155" to "AFdnYSfrmN1vswic0NMgCP3n/5w2y3HmHQCjGI9k+PWc5ZKQzGscw53jvqZA/qDdqz0DIHt44r2zeDPLxlLZti9VIGFZSSFf4MDwjrIvFWaDOwkAUIY64XPBdcctkny5xqHUhMbEd9yWdAEl18jWrOiZey4KIqDDiAmWTPelIs0="
                    2560 -> "18826900" to "P6MqhzRtoOobCCIgwtJ9+Fr92+JFw0nRB6SHwuL63PniKtodFtOkt8KbCjRuhwbT+Qq9PiwNrE0XtTOsmGAJlSFpL/4NRy9Zc4GgpyP+Y+lVC9XYfAkLA4QwSz2uGaULu6Mym+lAxA+oQFa6SEt1h7PZL+jKGnsIm9posh/a+ts="
                    2688 -> "9f3f9360" to "PbeqJh/SBcvsFM1j+VWITDRkcPXOZp7//ovXRGkDum5ZpNosA/cIVZyD476iKryiUT1fHUS4yx9ZtmcZOz1SbpUslUujPiAhr7sMhs1AMcn3Ig7M+2UPyhz7l+R6JrW7Zq2nuEw1tf9F5t7dpGstqLAm1I7/I0MmRB1pALG15PU="
                    2816 -> "99c60a7d" to "zAGSxlNY0dWT2kg8hJMvO++D3p7PW/8CW/ttq/t7mQJ1pxYaS+uulf2CocXMZxRlGSDggcErftbEwKy5KUuVjQy5AOKhrkh954Md1Siiku4cZt9xJ4awtMQL9KLvp/sqmjzBh8ZCfrMGU1ONbb9GMTKVq1xQVZFEqpSvU9tbqYw="
                    2944 -> "6459a714" to "5YiR0/4sdpO+qpTFCF2YI6rlBK7IF6aKlWqH2fHcWWQcrLh0F6QW/Oi4GUUEQAo0Qc/kBxDcBIbLneR+7FbdxRDRO3ryGmFoS8YNzXOzYDZvQrs5RbnNBj0PbeQyV8vFcuaU1aYKXz/7qZu7yjoiDvBMUp+adGZTdJjmRfroh08="
                    3072 -> "b9342476" to "XiN+EIJDTLOFe77wzryDS1Z9J93I6VtQK6V9F92YnsvbLlHlui7/Mb3kssCbE7GvE40ENzb0zgDeTksvP+8G9k8iG3cAAYefUxaW1lIX51vfRR1VJKv2ZqHflOkMNXlWhJ1KtOGMniUy+LAhrrdMXqYbmtW900+a3xi7vI7uTjo="
                    3200 -> "6e251b71" to "wh3uJ0egnXHqlyB055pA/7nHYsOvq2ID3qshV4ZWK7DJq2JxhqCqzx5v4YLVf8JnrJ6oMfEL7ta8qheaULt4wja0qrPNc3V0/zVXkRTW5R/l6wLEVClLxfQTA6fMN8rM/NvwFq8CfDViaPuVMLOOy40R3QHLQSf2bX+8L48QrGA="
                    3328 -> "8210bcdf" to "/ALFsRIVA4G6HXhYJFsIyfECbl0ondQ4WVngJt0CAYglyldtGn6pxD6pPA4k0G6yX0pAsyzANcfjEplAEw8yOrciKeKjl10LQXNLOnkV0EFXbjdVQRbsT0XBJclO5pbIkEpEAGDk0SlvMnTO0SQ+X/XWSCyWrszZNAkmX7HoqxE="
                    3456 -> "f66b9b94" to "Kz9AFk4r28xDn4Ii0kkSzmPkMmVU11SET1k0sembKPUw+wuVxGqopoWCLGfV5vXeUDRheQAq+d7YLoZs9zw7/mhwTwDAvNCMXUlRhEIzCFNsKkdPC7cFG8VKooZaWujA4UFRO/m3cWAZYsnArtz7eLeXU99CuzKGFkc++qT7ZYE="
                    3584 -> "193e1492" to "H+LWlID3tCsCM1ANei/o0Q7Q4DAfLpRBP9Kw0GBL7jg4cJmbf/m9QoBcrP+uYSvqQhjfvJwS0aTZ1VT19WrRfvmx2LSOULuh/3O7v7DnF4o/81+uo0a/w/JTosp74jtNUQc6Z3kP5SrQo1Qhkg8URIoMu5Tqt912piIuwRInNrQ="
                    3712 -> "39464dcb" to "+mrXkyt7bu2x/+sbmS+7HFFxIpcmi6o2SqskUF4FlwQAe9ShGVBs3K7cjqgKdu+U2P8xitRPVbpDAZ3uU0gdw1gGcgMEt5053wdONKHsliYJ/wFBmDsE9oogb9TRiTg56u0yymRXpCRYC2S54lelUwu3u+OS4oxH5r/fjSrpfug="
                    3840 -> "b531ed37" to "Nzww0quSSnqy4pQ7CT4IS6e4iPzRYxRMlHswDjhhH1n2mqYQzXjEkLwknpsdt4zEIXfrE8DsONS1qcwIdfPkBFI5CGGfG4Y/8NB7r+hwTLc+DYfbRgWgasUJHDOT6Eh7FDRMHn0FzzJyh1kOp9KpmYVEJ8nsC2PaLP2cnbLhOlE="
                    3968 -> "8713fec9" to "QDvzQRK5Wh361uenjmUXCPI7KTHsocK5+nH0LO4Xhm9rN6snpVKNPHJN7LdBnbQbrU9czqWUgFL1IpiYfr3+0EPRYLHQv1YbiAEt0UZxt2A29EAgHdNaZV952FKlewmzBUUicqyDJCHULY7qBsoHLieVvWBe8k5Sy98dZbs+ANI="
                    4096 -> "a21a2986" to "/7Gr4JjAzNoXe6BboChhNsF5qOqUOxNGg/xn0U37MCQ7LK5mgYcuFsXHxRPzwrj3eSJARtw5+zhKd6B+9c3OoIKEMp1ghFocnf+Jv/5tgWwxpCb7qAz/BVcSwEs0qm+5aklXraGOflBzGFm8EOdRvJPEqjRJ2Nxnqd5plH+bMI8="
                    4224 -> "0640088d" to "2Fugb2khkzI7uOgJVbeHDUwOeFShPZTXNuWvJSz6oHX9gPNE3TcoYo8hC/dFcXtBeXHrv9fCMq6ReodcIoRwLqDNh7YySwMk0uRUEz2mGU3wq4d+HIutbVsuY9OTXGjVgtylI/Jb62wBR6Pe+MUNEwmqPAUahjWVdX3eqfxj0TA="
                    4352 -> "076d2be9" to "5t0l6rFCmvy6fdEnoSGiwAFuT2l9/lTRfi4uF4QQVIECdhkkhrWf//WQnuiZsGBZdpsqalDLiHhv+YwCjIlQqvC3M+ZJ5S7kkGyQMW/Ma2tApoRVAwv2XlH+eiR3OKGiF71jfk7JozJ8Zg/UkxBQdh2V6MA5UlnxdQC3ICWr2yQ="
                    4480 -> "f15525eb" to "AfqZyIBJKL3r0kCHItRsrC1a7eii0pqAassFnrTL08z8Q9M2F6ArSH8edYtP0wvOJer6b8+PBj4/uxgS35wnXwx+S04OsBIRL59o+h3ZQKmdxKyZtap4amjGTT0VHhBaWxog/4HU4xf5qGGdBlsrNaOzsW2smbBz9GN53fGVjO4="
                    4608 -> "fd80f0b8" to "Wz1zcTY3QV5105SjBS4N9dXA3xbjvyHUosVYLtL6M9L/c5GQGmYjrZbg6Mi05H3vy3hvtLQ9+EmdXsuuRIejBQNxfZREADJpaelEnpRGuc5n8MNSKRr9yUzpw7PkSt271viC+jfPuwOJavq6JQX1WnWMKvWP9i0pRlP1NCjS4aM="
                    4736 -> "efe2e09a" to "1HK9TMUjZKfVMXqLJlNu2PP3IH/liz59x8pV0JuyztR+/gpklMLtTUYYYwPDHOHpr/FifVbBZnWHOOXhw4qGyOtkab3BwYqB/NGFNUVUb+qn4eF6eb6tPynoevk2en/i7L/AptvsnaxU7ZR5EJQvR/8CrIxvuGyg+e1+bghPqO0="
                    4864 -> "389cd006" to "e5DeDBC8IBn/i6/1S6DM6iTtmpKclBH3hJ9gZKYehVZMjcxezDrVZpPr5170MCQn+InG4Mc8JB646BUvZOSAsz1XAvGprabvrZAfZo8//7gNgzZceYTvngn0aB9BHp3NIoZiT1Nl1SFKNoMLlzEnEzwfTY3XslsqsvaXxZZC+8A="
                    4992 -> "a5f749e0" to "Q1fGvTr7XpUdYACr3Aku6ITFe/OLZGQQwgb0CMGgQuRBuEapblZ/UjoQ4JjSR+KFvhTfJrqEjyS87d4eAH/UHLz9giZ0djeJcj4HQMA3mhraR7lyfJLFPMmsc3APHlwEQz+2zZRsuB7/K3hwP6QrdDYigJ4PpGJtt9gqSilV3BE="
                    5120 -> "5df63238" to "h54rA4FqMGAELpRYXauPJnD7CHJ4Sl/uB3kZ/mTNguLWQLXiRaaVgmDwQVLUtFxZRqyvXRcb5jdLU8V5CMPA373iChu9uOHqjXAR6DC4llaDux3FnZeDDTnN/WFJNS4RfvSl6fcq5O6CKTP4FGDslllBrTDhCQeixBftjAbOcdc="
                    5248 -> "48cedb37" to "jyF6XHj5DPIC5gaJDsX7gsK7g+9O3vVkETdVs34jrhFNLGJkHN0EpU2HonKcLTaf/QnwAXQTHx5ESQUtVowFfhWG8Sx9cpnHCoG3OsFQXKt2l7cPSkEOzg3fFtkcWqiU+STR5Dh9079LF0PxrnR2sHg6N6itJFQ6ZqMlJqPStg0="
                    5376 -> "b0a833b2" to "QdS8l8tXBRDBVnG/qkrvPwci3P0xQk2119p25Sbo7OQAsuSJmN2oB4Xaard/piyKygtSXMIhVv7RTSH0+slJjt6xsqpC/kQ7WQ7/Y2X61Aw60/rbGO3uH+EcBtt0Tc3xnxdw8QdTsV0HaBmcbC/U9mONhWIdHNu9bVfmF7TRApE="
                    5504 -> "c00c144a" to "UwX58TpnVctCzpfaCeXk0Vdgmeq8nm4yoSMtR2hDZO726a1rFE+b5lDXCqvTCon5oGJJAwr0VDb3jXzzNyHioLdNFmS8UBGrP2oQF7mtGyKE0ZdAO5TDvA0uM0+yHgsse0WptC3qtS0rz72h+BWP7TJu/+jYg9FPJu+p3L7vIno="
                    5632 -> "f4dca3bf" to "EdmhPOdEVW5aM813Ot2fk+RDN3Pezcm1Jy1JXb3Rch6SnE2ejgGL7LC0rZBT0jsbQaGKo6AALaGyWmK38hUDDb1Z2A407b9z1lRH1wUkq9DYygKJJL0NtKIWWy5zKOq7qaNdNHc4K7OsmpHNcBMbTESWuIsSp2nHAvF2enbFm9Q="
                    5760 -> "05203407" to "P4PcSjYficGTRGPahfd/A4heI+UvJe9Xluq0jpF8OLVQbqoPajFaHqp+OD2yuKb6eceVC53Vq0suqK40ZBccwn3PQN1Dhw5O6oolKJWVtLwkaKxOHbGc0cdgPmwobeiZ8u5rRsnLVwvEb2I5hLX1D/sAFWbV5eXD6xhQwKtWK1w="
                    5888 -> "39969f29" to "DVkcKw70dolvg1NdMYV3ddtSYh9kOh5LfobzK1UyB5DUZL9vU8fmPcEOuDagJLo2sLVW9BbuMLtqgWQu1h3DmdmYZYzxMivkwqJ9bGy7GchUlurHgwYlclVx1SLNYzUR55qRhpPz6TjapFnOD3fUEntHxiHabjoghyvW7zzPsd8="
                    6016 -> "0cb03d96" to "NSH/7itY044ww7ey0/2GTMVjXOFhLrx55f1Cuy2sFO688bnEkrdK9NndD6t8HTjMWtgcWIfAkSLDttOvrQ9Oa+UGOiDHyubvSe+PW2WlOsscQvt6Jzs/hjzlHYE1vt6fHUegKhYVIlxUmW+94fdNH6LDnr+i6DQdim7pZOGftuM="
                    6144 -> "55e4b348" to "LnpiY0xj9fnTolY9Uh+xKY7AbEk36wTtGQFUqu3bP6rxJ6php88kF3RkBt50ptBBl5Q/Mw3jwQIBIxhDomOfox4YKsYyZnl2YotTo4QDRiJafHih1qT1fwRhqwZJDM74nTY1jN26TYXufdlOxrYTkEtsYOL9auvw0OC/jNYfKWs="
                    6272 -> "a032d102" to "0MLU1osnSu8I7MzbaeqiQAVP3YBPFkv71MEQZzXUFzJQBMUH/H2ISutDZraD0R5Rok8ifWFLgi6ZQtaRCewJ+5/n02BTb8kUO7odzhyIRVBxdbzXCsP6dV/3I9K4AEXfHsEbWv+MNbJ9CGP7d0wbrarB86yv33lx7kLUiyUg/YA="
                    6400 -> "a4f5bf8b" to "6EEoCPGg7BSfcFgqpY1NExh0c7sdTyTi614FIPbgYQ7Fyy4YDl8PAEkMPTBaVRIiDI4xXiglCo5NOAI/RUbkKvcBSXIyWF+EFlSKLtkJeTAp7Ik+DX1a5oAoEAONSiEKVutRTrh5gfDqb48GtCNuDklg7gBJo8AFVztBurydHgo="
                    6528 -> "17e3e132" to "02f8EhQRZCKfnr6bYlE/j071Ntlw2L59Y4lvhrT6esb2w0KiIoTARoqSQHh9rOtqP1iF4gampFeWzsoVuFJwOHST10SeRdBZge2iQ/GPrcIIwaQnphfr52+futeFgHp88NrBuq3eQ3aVBEEITZwXyqfMeP8MaWdqcjtvs2ty0Dw="
                    6656 -> "5ee4251d" to "YSqInoF0AmXUCRkZIxt7Y0yveTdWne5Y/pYFE5O4kJQgKE6aHjxDvPGFebciAoWzEUw+cyVlghlxgD2MBWfZBemUxBNBcj2sY9jvFU+dYcQmUHEkKctsH5NxRnY+FBuGA+aZuY3O1ypBO2chYdiP42M0/As0TXYLyZFbgSVtqhg="
                    6784 -> "2b0fe555" to "o3z6frxXDjCl67pgUwplEveJbANqKZqNWJOdmx9+lVhHu0XiKvj7l56GLN3+8DkXxXbQcPVA4vbZuCJGoahGYZwGne49jFyahlBtMQuMOznq8OjZvM+Yns+sxTq3G57OoDW8/LAlrlEzZXzkrGmtq+GzRR3wXSVXQHprR7vhOGE="
                    6912 -> "75ed7f53" to "RyXbHaTgUclPG0skcsvwtR1BjyxTEYDie6Oxnre0tnB6gd6ZfGiFiufi0ovOm3oFwxdWwZXLEhV5tPeNsAikiibuZase5ixFCT/Hh3IeWNZAGT6SYXx/KicHs96In+b1v89JolVdXnRngniWxJdB1bkuEPXbjTVpUGTqWowZomA="
                    7040 -> "220794c6" to "9RkLcVPoPxDhkBvXsxGJDI0PvgNJcLFJybVA5hI8lK1uIwm3p0gfKkNbxh6c3a1D0Ono+bxVAYJtZkOfRC+Ka+08MXINCOZ6/1chX+TGysGp8u2QiNPVxR2MNZSSrOSmFuoNZC9jJo3PY268w+QOpXK2XYCjYJRJKmbXkdrgb9A="
                    7168 -> "ec9ec2c7" to "6YuvJILMgTR/yd171dSmhrNnGEbZwtrH+bpBeCFw13IksqMQSfeNF2dDhLwLEza0sMPI07e8m0G07g3gMtz0SNLBNYtNnGrNZsb8KzrFNJHj2+XHVVxKj9umn6VQaEN4OlClo1cC6mAEw7YD9ttH05iZ7KhxIBvhI2zOHi3kPC0="
                    7296 -> "3a404a94" to "PQjGp9cMc0+Lh9bSIYrFa5yhipVVCh6v6GxBx6iB0/hD3kBXC3b0uz6nFP23TRk7gIOOZX66JLhzwdFbsMTN3zpeDpilt4ErHFYkWNqX3BLs1d5hYld74MdqfZn50otpcPcRBx06zUZ7t7sTQTUfue5GTfplN0oJbxnoahLUCGs="
                    7424 -> "28b6bdfc" to "AqMcPnWbMA7tz+qBvLjpp9+tkL4WXvheBANYk+nUzWLoIarzFbBnU3V+5/+E7rzFBFaTKbeOhkK0NGJBgXq4nUDv//+fTEGIB6x0ka0TXOunbNYuL+kFGHUAFmIb1NDQSWKay1a2zJlwy4aDNhbsD+Jh37fSQRn2czQ8z92pncc="
                    7552 -> "908f672d" to "VHAgkuncENomxzD541q3vHGUA2wt7vJ3JBuOggTizhr5qpzlrqM026KMz+pQuvWn"
                    else -> mAbort.abort()
                }
                val response = simulatedDump.first
                val simulatedCrc = simulatedDump.second
                // Echoes the requested offset alongside the two table strings.
                scheduleResponse(ChunkReadSuccess(offset, response, simulatedCrc),successCallback)
            }
            is GetDataCommand -> {
                // Same lookup for GetDataCommand over a seven-entry table, offsets 0 to 768 in
                // steps of 128, with other offsets sent to mAbort.abort(). simulatedCrc holds the
                // whole pair, not a single CRC.
                val offset = command.offset
                val simulatedCrc = when (offset) {
                    0 -> "2b2a278e" to "TVf27lXVleG6/mfVCBNpVmods+ZIdFqgA2mNsnLm29P7JKUWEnFrx5EhQHoMJ4igcrMwNtxLyBYKFG8UrBnmbQbkb/CJBLH8LMewPbLTmm90d/jrUpvpMsH2BmGsLP4LXP+kE1wqp0EiDeVsuGOsz/MSRfP/QS0Bq00QMNkoPB0="
                    128 -> "ee7d47bf" to "6IbwDTwrLndJs/wsAtUnjyofdo44vQ/yj8KNoNjGZ7h8suIecmkiwi4qRGy3Dj1e8SfDJZ/BiKwZRx4FDHNlTKBXmMmDwcFF5ZX7xeaWc7rRgh5/MIfqAmzCYjuScZFVMtr7386cEbWjJV8iv70rbwxH3pVNmE/mxbZuKBRb3pU="
                    256 -> "50eb5fe6" to "uV3IJhU6JqOTBmOOoMwSq/I3Rzt2ekMW3sM27Gt71vNWtGl8vGvKYCvOgyDg6J+cbKOrYfqdDjZz9Cav3/Vx8ss8/zgtsAFcVaV7v2nbJSPw5j/05qxMSFswnRr9SVq6g4ffjIecXl6KPnoAsmsRLIi4lZKks90lcDCZmZq9HZk="
                    384 -> "0f15c6b4" to "TYRAyX2lTc0GYdKovZiLzycxNTAXPDL4nG2/D/IU9O3UbRgQSJDgCJjj/piQIEjWboiDdGqO8C+gqKKb8w7ROBWFT5nlWWUA4O1QPtbqVsrtUEXP1zEMJobdv+OeSk1X7qaDiNDNwskeTWrJPLlLmO+oCySojWM8BEVRnIubQMY="
                    512 -> "4a97a55b" to "tSVdoPi+lPXHPD+5KQJxP0pe60jOFn4GPvByFjP8zJrvWINYKq0CjaB7TwXlrCYPX50OKctxc5l9PN2Zj2LkYkCWPDvDm64m+IDXKLDd/Qw1K/D+8g9csSnymVHkfAuHEH+xCydJtlI1+RQjLJGAh7T8gExbQLVUNwaPkygcRWk="
                    640 -> "d5644842" to "OVxNYYeiOAbzys6cQxUVLDyb79KndbAcLfAk/camCLwaoYwjDOECwTuR6h0DC00lvtEVwODgG28E7miREIWE5pz0vJSgUbeAstDCfDbnhZGgx2I6+wf99e2XXPr5ZT89OQFMsbt3Ex9g1WEbuTouYgmO00jEKy3hkPhU9duXXQ8="
                    768 -> "f77d66be" to "syJKQj07yYcXZIH9Do7DZdY+J8VGzUscHIGwXar9nWtl70Qic9kXXx95QAJ7Fybls5WzhlNX4yeH1yu7cNI5qzj36N0Dt9IJbwIJgb2WiKe3suptxTYFyZSz0i2T+N8/EIrgacy/7/xRR1IozOQCI/vGV/YVU1DkIsDCiZK6OQ=="
                    else -> mAbort.abort()
                }
                val response = simulatedCrc.first
                val simulatedNewCrc = simulatedCrc.second
                // The pair's first string is passed as the response and its second as the new CRC
                // of ChunkWriteSuccess.
                scheduleResponse(ChunkWriteSuccess(offset, response, simulatedNewCrc),successCallback)
            }
            is GetDataInfoCommand ->
                scheduleResponse(CrcSuccess("7d25a6d0", 0x37F),successCallback)
            is GetMeasureCommand -> {
                // Once the measurement has been read, status polls report phase 1 in RUN until
                // CarDataCommand or StopMeasureCommand selects another handler.
                nextCommand = ::schedulePostMeasurementStatusResponse
                // Fixed result values. The trailing 19f and 1004f equal the values buildCommand
                // puts in every simulated Status.
                scheduleResponse(DynoReadSuccess(7600,"crc", 215.3f, 6969,164.6f,5949,242.3f,5913,197.7f,5913,19f,1004f),successCallback)
            }
            is StartCalibrationCommand -> scheduleResponse(StartCalibrationResult(0),successCallback)

            is StartMeasureCommand-> scheduleResponse(StartMeasureResult(0),successCallback)
            is StatusCommand -> nextCommand(address, command as BtCommand<Any>, successCallback as (Any, Version, Int?) -> Unit, failureCallback, tag, onComplete)

            is StopCalibrationCommand -> scheduleResponse(StopCalibration(8.361f),successCallback)
            is StopMeasureCommand -> {
                // Stopping returns status polls to the calibration response from whichever stage
                // the chain had reached.
                nextCommand = ::scheduleCalibrationStatusResponse
                scheduleResponse(StopMeasure(0),successCallback)
            }
            else -> activeExecutor.execute(address, command, successCallback, failureCallback, tag, onComplete)
        }
    }

    /**
     * Answers every poll with phase 1 in RUN and never advances. Only a command routed through
     * execute replaces it.
     */
    private fun <T>schedulePostMeasurementStatusResponse(address: String,
                               command: BtCommand<T>,
                               successCallback: (T, Version, Int?) -> Unit,
                               failureCallback: (String) -> Unit,
                               tag: String,
                               onComplete: (() -> Unit)?): Disposable = scheduleResponse(buildCommand(1,Status.RideState.RUN),successCallback)

    /**
     * Answers every poll with phase 31 in RUN and never advances. It is reached from a zero gear
     * ratio or from StopMeasureCommand.
     */
    private fun <T>scheduleCalibrationStatusResponse(address: String,
                               command: BtCommand<T>,
                               successCallback: (T, Version, Int?) -> Unit,
                               failureCallback: (String) -> Unit,
                               tag: String,
                               onComplete: (() -> Unit)?): Disposable = scheduleResponse(buildCommand(GO_TO_RUN_CONSTANT,Status.RideState.RUN),successCallback)


    /**
     * First timed stage: answers phase 120 in RUN. A poll not tagged hwstats_status that arrives
     * at least 2000 ms after lastStatusRequestTime moves on to the acceleration-started stage and
     * restarts the clock. Example: CarDataCommand at t=10000 and polls at 11000 and 12100. The
     * second poll switches stages, yet both still report 120, because the check only changes which
     * handler answers the following poll.
     */
    private fun <T> scheduleMeasurementAwaitMinimalRpmStatusResponse(
        address: String,
        command: BtCommand<T>,
        successCallback: (T, Version, Int?) -> Unit,
        failureCallback: (String) -> Unit,
        tag: String,
        onComplete: (() -> Unit)?
    ) {
        if (!tag.isHwStatsStatus() && SystemClock.nowMillis() - lastStatusRequestTime >= MIN_STATUS_ROUTING_INTERVAL_MS ) {
            lastStatusRequestTime = SystemClock.nowMillis()
            nextCommand = ::scheduleMeasurementAwaitAccelerationStartedStatusResponse
        }
        scheduleResponse(buildCommand(RUN_CONSTANT,Status.RideState.RUN),successCallback)
    }
    /**
     * Second timed stage: answers phase 1 in RUN. After another 2000 ms, measured on non-hwstats
     * polls, it seeds phase with 31, restarts the clock and hands over to the
     * acceleration-finished stage. The seeded value first appears in the next poll's response, not
     * in this one.
     */
    private fun <T> scheduleMeasurementAwaitAccelerationStartedStatusResponse(
        address: String,
        command: BtCommand<T>,
        successCallback: (T, Version, Int?) -> Unit,
        failureCallback: (String) -> Unit,
        tag: String,
        onComplete: (() -> Unit)?
    ) {
        if (!tag.isHwStatsStatus() && SystemClock.nowMillis() - lastStatusRequestTime >= MIN_STATUS_ROUTING_INTERVAL_MS ) {
            phase = GO_TO_RUN_CONSTANT
            lastStatusRequestTime = SystemClock.nowMillis()
            nextCommand = ::scheduleMeasurementAwaitAccelerationFinishedStatusResponse
        }
        scheduleResponse(buildCommand(1,Status.RideState.RUN),successCallback)
    }

    /**
     * Reads the measurement settings on every poll to size the wait. Each non-hwstats poll adds 3
     * to phase, including the poll that switches to the deceleration stage, and reports the
     * updated value in GO. Example: seeded at 31, three polls report 34, 37 and 40. hwstats polls
     * report phase unchanged. The reply is posted from inside the subscriber, so it is scheduled
     * only once the settings value is delivered.
     */
    private fun <T> scheduleMeasurementAwaitAccelerationFinishedStatusResponse(
        address: String,
        command: BtCommand<T>,
        successCallback: (T, Version, Int?) -> Unit,
        failureCallback: (String) -> Unit,
                    tag: String,
                    onComplete: (() -> Unit)?

    ) {
        mMeasurementSettingsStoreFacade.getSettings().subscribe { measurementSettings ->
            if (!tag.isHwStatsStatus()) {
                // The product is compared as a Double against elapsed milliseconds. With
                // minimalAccelerationTime 4, the stage lasts until at least 5500 ms after the
                // previous transition.
                val accelerationWaitTime = (measurementSettings.minimalAccelerationTime * 1000L * WAIT_TIME_MULTIPLIER)
                if (SystemClock.nowMillis() - lastStatusRequestTime >= accelerationWaitTime) {
                    lastStatusRequestTime = SystemClock.nowMillis()
                    nextCommand = ::scheduleMeasurementAwaitDecelerationFinishedStatusResponse

                }
                // Applied after the time check, so the switching poll is also counted.
                phase+=3
            }
            scheduleResponse(buildCommand(phase, Status.RideState.GO), successCallback)
        }
    }


    /**
     * Mirrors the acceleration stage. The wait is minimalDecelerationTime × 1000 × 1.25 ms, each
     * non-hwstats poll lowers phase by 2 with a floor of 0, and responses report FREE_RUN.
     * Example: starting from 40, polls report 38, 36 and so on; from 1 a poll reports 0, not -1.
     */
    private fun <T> scheduleMeasurementAwaitDecelerationFinishedStatusResponse(
        address: String,
        command: BtCommand<T>,
        successCallback: (T, Version, Int?) -> Unit,
        failureCallback: (String) -> Unit,
                                 tag: String,
                                 onComplete: (() -> Unit)?
    ) {
         mMeasurementSettingsStoreFacade.getSettings().subscribe { measurementSettings ->
            if (!tag.isHwStatsStatus()) {
                val decelerationWaitTime =
                    (measurementSettings.minimalDecelerationTime * 1000L * WAIT_TIME_MULTIPLIER2)
                if ( SystemClock.nowMillis() - lastStatusRequestTime >= decelerationWaitTime) {
                    lastStatusRequestTime = SystemClock.nowMillis()
                    nextCommand = ::scheduleMeasurementAwaitStatusEndStatusResponse
                }
                // max keeps phase non-negative, so a long deceleration settles at 0 and stays
                // there.
                phase = max(0,phase-2)
            }
            scheduleResponse(buildCommand(phase, Status.RideState.FREE_RUN),successCallback)
        }
    }

    /**
     * Reports phase 31 in CALCULATE. It does not restamp lastStatusRequestTime, so its 2000 ms
     * gate counts from the deceleration-finished transition. If that much time has already passed,
     * the first non-hwstats poll here switches at once.
     */
    private fun <T> scheduleMeasurementAwaitStatusEndStatusResponse(
        address: String,
        command: BtCommand<T>,
        successCallback: (T, Version, Int?) -> Unit,
        failureCallback: (String) -> Unit,
                              tag: String,
                              onComplete: (() -> Unit)?
    ) {
        if (!tag.isHwStatsStatus() && SystemClock.nowMillis() - lastStatusRequestTime >= MIN_STATUS_ROUTING_INTERVAL_MS) {
            nextCommand = ::scheduleMeasurementStatusEndStatusResponse
        }
        scheduleResponse(buildCommand(GO_TO_RUN_CONSTANT, Status.RideState.CALCULATE),successCallback)

    }

    /**
     * Final stage: every poll gets phase 31 in CALCULATE_END until GetMeasureCommand,
     * StopMeasureCommand or CarDataCommand replaces nextCommand.
     */
    private fun <T> scheduleMeasurementStatusEndStatusResponse(address: String,
                              command: BtCommand<T>,
                              successCallback: (T, Version, Int?) -> Unit,
                              failureCallback: (String) -> Unit,
                                        tag: String,
                                        onComplete: (() -> Unit)?
    ): Disposable {
        return scheduleResponse(buildCommand(GO_TO_RUN_CONSTANT,Status.RideState.CALCULATE_END),successCallback)

    }

    /**
     * Initial handler. Status polls go to the active executor with callbacks, tag and onComplete
     * untouched, so status traffic stays real until CarDataCommand starts a simulated flow. No
     * simulated command switches back to it.
     */
    private fun <T> scheduleRegularStatusResponse(address: String,
                              command: BtCommand<T>,
                              successCallback: (T, Version, Int?) -> Unit,
                              failureCallback: (String) -> Unit,
                              tag: String,
                              onComplete: (() -> Unit)?
    ) {
        activeExecutor.execute(address,command,successCallback,failureCallback,tag,onComplete)
    }

    /**
     * Only phase and rideState vary. Every other constructor argument is the same literal in every
     * simulated Status.
     */
    private fun buildCommand(@Suppress("SameParameterValue") phase : Int,
                             rideState: Status.RideState)  : Status = Status(0,
    phase,19f,1004f,1999,4f,0,rideState)



    /**
     * Posts the callback to the UI scheduler after delay milliseconds and returns the Disposable
     * from postWithTime. The callback arrives as Any? and is cast to the success signature before
     * it is invoked. Every delivery reports Version(1, 15, 0) and 82 as the Int? argument,
     * whatever the command. execute ignores the returned Disposable.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> scheduleResponse(value : T, callback: Any?, delay: Long = SIMULATED_RESPONSE_DELAY_MS): Disposable {
        return mSchedulers.ui.postWithTime(delay){(callback as (T, Version, Int?) -> Unit).invoke(value, Version(1, 15, 0), 82)}
    }


    /**
     * Requests carrying exactly this tag are still answered by the timed handlers, but they never
     * move the clock, the phase or the stage.
     */
    private fun String.isHwStatsStatus(): Boolean = this == HW_STATS_STATUS_TAG


    /**
     * Called through the registration made in statusSubscription. It switches the executor between
     * settings emissions.
     */
    override fun onBluetoothModeEnabled() {
        activeExecutor = mBleCommandExecutor
    }

    /**
     * Needs a non-null fallbackExecutor; !! throws NullPointerException otherwise.
     */
    override fun onBluetoothModeDisabled() {
        activeExecutor = fallbackExecutor!!
    }


}
