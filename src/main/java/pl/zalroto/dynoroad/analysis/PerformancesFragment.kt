/*
 * Lists performance results for the car model passed in the fragment arguments and lets the user
 * select, deselect or delete them. onViewCreated sets up the RecyclerView, attaches a swipe helper
 * and subscribes to the shared view model's streams, then hands the car model to the view model.
 * Item lists are turned into PerformanceItem rows on the background scheduler and applied to the
 * adapter on the scheduler. Row callbacks go to the view model. A delete opens a dialog, and its
 * result returns through the Callback methods. All subscriptions end with viewDisposables.
 */
package pl.zalroto.dynoroad.analysis

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.PerformanceResultModel
import unnamed.CarModel
import unnamed.PerformanceItemFactory
import unnamed.StringResolverProvider
import com.mikepenz.fastadapter.adapters.FastItemAdapter as ItemAdapter
import com.mikepenz.fastadapter.swipe_drag.SimpleSwipeDrawerDragCallback as SwipeTouchCallback
import unnamed.PerformanceViewModel
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.analysis.dialogs.DeletePerformanceWarningDialogFragment
import pl.zalroto.dynoroad.app.BaseFragment
import unnamed.ListProgressBinding
import pl.zalroto.dynoroad.db.models.ParcelableCarModel
import pl.zalroto.dynoroad.db.models.asParcelable
import pl.zalroto.dynoroad.db.models.toCore
import pl.zalroto.dynoroad.utils.NoOpItemTouchCallback
import pl.zalroto.dynoroad.view.setRoundStrokeCaps

class PerformancesFragment : BaseFragment<ListProgressBinding>(),
    DeletePerformanceWarningDialogFragment.Callback {

    /**
     * Scoped to the activity, so fragments in the same activity share one instance.
     * viewModelFactory must be set before first access, or the !! throws.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(
            requireActivity(),
            viewModelFactory!!
        )
            .get(PerformanceViewModel::class.java)
    }

    @Inject
    @JvmField
    var dataSource: PerformanceItemFactory? = null

    @Inject
    @JvmField
    var settings: StringResolverProvider? = null

    @Inject
    @JvmField
    var backgroundScheduler: Scheduler? = null


    private var itemDecoration: ItemTouchHelper? = null

    /**
     * Read from the arguments on each access. API 33 and later use the typed getParcelable, older
     * versions the deprecated form. It is null when newInstance got no car model.
     */
    private val carModel: CarModel?
        get() {
            val bundle = requireArguments()
            val model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("car_model_key", ParcelableCarModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<ParcelableCarModel>("car_model_key")
            }
            return model?.toCore()
        }

    override val messageRes get() = "PerformancesFragment"

    override val action get() = "PerformancesFragment"

    override fun consumesBackPress() = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ListProgressBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selectedCarModel = carModel

        val adapter = ItemAdapter<PerformanceItem>()
        // Stable ids are turned off, so the adapter does not use item identifiers as RecyclerView
        // ids.
        adapter.setHasStableIds(false)

        with(binding!!) {
            // The spinner stays visible until the first item list or a closeEvent hides it.
            progress.visibility = View.VISIBLE
            progress.setRoundStrokeCaps()
            recycler.layoutManager = LinearLayoutManager(requireContext())
            recycler.itemAnimator = DefaultItemAnimator()
            recycler.adapter = adapter
        }

        // Needs the recycler to be bound, so it runs after the binding setup above.
        setupAdapter()

        viewModel
            .closeEvent
            .observeOn(scheduler!!)
            .subscribe {
                // The update is skipped if the view binding is already gone. Otherwise the spinner
                // is hidden and the list is emptied.
                binding?.let {
                    it.progress.visibility = View.GONE
                    adapter.set(emptyList())
                }
            }
            .addTo(viewDisposables)

        viewModel
            .items
            .observeOn(backgroundScheduler!!)
            .map { models ->
                models.map { model ->
                    PerformanceItem(
                        dataSource!!,
                        model.performanceResultWithSettings,
                        settings!!,
                        model.selected,
                        ::deletePerformance,
                        ::onPerformanceSelected,
                        ::onPerformanceDeselected
                    )
                }
            }
            .observeOn(scheduler!!)
            .subscribe { resultItems ->
                binding?.let {
                    it.progress.visibility = View.GONE
                    // Each emission replaces the adapter's whole list with the newly built rows.
                    adapter.setNewList(resultItems)
                }
            }
            .addTo(viewDisposables)

        viewModel
            .clearEvent
            .observeOn(scheduler!!)
            .subscribe {
                // The toast is shown from the completion block of hideBigBlockingProgressBar.
                hideBigBlockingProgressBar {
                    Toast.makeText(requireContext(), R.string.job_finished_successfully_title, Toast.LENGTH_SHORT)
                        .show()
                }
            }
            .addTo(viewDisposables)

        viewModel
            .saveEvent
            .observeOn(scheduler!!)
            .subscribe {
                hideBigBlockingProgressBar()
            }
            .addTo(viewDisposables)

        // Called only after every subscription above exists, so any emission it triggers already
        // has a subscriber.
        viewModel.selectModel(selectedCarModel)
    }

    /**
     * Drops the injected references and the scheduler before the base class clears its own state.
     */
    override fun clearBindings() {
        dataSource = null
        settings = null
        scheduler = null
        super.clearBindings()
    }

    override fun onDestroyView() {
        itemDecoration = null
        super.onDestroyView()
    }

    /**
     * Dialog result: the progress bar is hidden and the returned result goes to updatePerformance.
     */
    override fun onPerformanceDeleted(
        performanceResult: PerformanceResultModel
    ) {
        hideProgressBar()
        viewModel.updatePerformance(performanceResult)
    }

    /**
     * Rebuilds and reattaches the swipe helper after the delete dialog is cancelled.
     */
    override fun onCancelled() {
        setupAdapter()
    }

    private fun onPerformanceSelected(
        model: PerformanceResultModel
    ) {
        viewModel.addPerformance(model)
    }

    private fun onPerformanceDeselected(
        model: PerformanceResultModel
    ) {
        viewModel.removePerformance(model)
    }

    private fun deletePerformance(
        model: PerformanceResultModel
    ) {
        DeleteDialogs.show(childFragmentManager, model)
    }

    /**
     * The previous helper is detached first, so at most one ItemTouchHelper handles swipes on the
     * recycler.
     */
    private fun setupAdapter() {
        itemDecoration?.attachToRecyclerView(null)

        // Left swipes only, with the content_min_dim integer resource as the drawer width.
        // NoOpItemTouchCallback is the base callback.
        itemDecoration = SwipeTouchCallback(NoOpItemTouchCallback())
            .withSwipeLeft(resources.getInteger(R.integer.content_min_dim))
            .let(::ItemTouchHelper)
        itemDecoration!!.attachToRecyclerView(binding!!.recycler)
    }

    companion object {

        fun newInstance(carModel: CarModel?) = PerformancesFragment()
            .apply {
                // The bundle holds at most the one car model entry. A null model leaves it empty,
                // and the carModel getter then returns null.
                arguments = Bundle(1).apply {
                    carModel?.let { putParcelable("car_model_key", it.asParcelable()) }
                }
            }
    }
}
