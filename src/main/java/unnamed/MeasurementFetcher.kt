/*
 * Fetches a measurement in two phases, one after the other: the measure procedure yields chart
 * data, then the data procedure yields raw data. Both results are combined into one
 * MeasurementData for the success callback. Progress from the two phases is mapped onto a single
 * 0-100 scale. The running procedure's handle is kept in request and replaced at each phase. start
 * must run first, because it sets the lateinit fields that the callbacks use.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.WeakHolder

class MeasurementFetcher(private val mGetDataProcedure: GetDataProcedure,
                         private val mGetProcedure: GetMeasureDataProcedure) {
 private lateinit var mAddress: String
 private var measurementData: MeasurementData? = null
 private lateinit var mSuccessCallback: (MeasurementData) -> Unit
 private lateinit var mFailureCallback: (Failure) -> Unit
 private lateinit var mProgressCallback: (Int) -> Unit
 private var request: SequenceExecutor.CommandHandle? = null

 fun start(address: String,
           getMeasure: DynoReadResult.DynoReadSuccess,
           progressCallback: (Int) -> Unit,
           successCallback: (MeasurementData) -> Unit,
           failureCallback: (Failure) -> Unit): SequenceExecutor.CommandHandle {
  mAddress = address
  mFailureCallback = failureCallback
  // Placeholder whose chartData is replaced when the first phase succeeds.
  measurementData = MeasurementData("", GetDataProcedure.Data(emptyList(), "", 0))
  mProgressCallback = progressCallback
  mSuccessCallback = successCallback
  request = mGetProcedure.start(mAddress, getMeasure, this::onGetProgressCallback, this::onGetSuccessCallback, this::onFailureCallback)
  return RequestHandle(this)
 }

 // The get phase covers 0-80 % of the progress, the data phase the remaining 20 %.
 private fun onGetProgressCallback(progress: Int) = mProgressCallback((progress * 4) / 5)

 private fun onGetSuccessCallback(chartData: String) {
  measurementData = measurementData!!.copy(chartData = chartData)
  request = mGetDataProcedure.start(mAddress, this::onGetDataProgressCallback, this::onGetDataSuccessCallback, this::onFailureCallback)
 }

 /**
  * Maps 0-100 onto 80-100 with integer division, e.g. 50 gives 90 and 100 gives 100.
  */
 private fun onGetDataProgressCallback(progress: Int) = mProgressCallback((progress / 5) + 80)

 private fun onGetDataSuccessCallback(data: GetDataProcedure.Data) {
  // Cleared so the returned handle reports that nothing is running.
  request = null
  mSuccessCallback(MeasurementData(measurementData!!.chartData, data))
 }

 private fun onFailureCallback(failure: Failure) {
  request = null
  mFailureCallback(failure)
 }

 /**
  * Reads request on every call instead of keeping the first handle, so cancelling during the
  * second phase reaches the data procedure. It reports cancelled when the fetcher is gone or no
  * procedure is in flight, including after success or failure.
  */
 private class RequestHandle constructor(parent: MeasurementFetcher) : SequenceExecutor.CommandHandle {
  private val parentRef = WeakHolder<MeasurementFetcher>(parent)

  override fun cancel() {
   val parent = parentRef.getReference()
   parent?.request?.cancel()
  }

  override fun isCancelled(): Boolean {
   val parent = parentRef.getReference()
   return parent?.request?.isCancelled() ?: true
  }
 }
 data class MeasurementData(val chartData: String, val rawData: GetDataProcedure.Data)
}
