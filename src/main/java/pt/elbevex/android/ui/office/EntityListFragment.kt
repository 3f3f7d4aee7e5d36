/*
 * Shows a subclass-supplied list of entities in a RecyclerView with pull-to-refresh, switching
 * between the list and an empty-text view. The view model's items LiveData feeds the adapter. A
 * pull starts SyncService for the view model's pushType, and the ResultReceiver, registered while
 * the fragment is attached, stops the spinner when the service reports it has finished. A
 * successful delete result from a started activity shows an undo snackbar that either reverts
 * through the view model or pushes updates through UpdateService.
 */
package pt.elbevex.android.ui.office

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import pt.elbevex.android.R
import pt.elbevex.android.databinding.IncludeRecyclerWithProgressBinding
import pt.elbevex.android.service.SyncService
import pt.elbevex.android.service.UpdateService
import pt.elbevex.android.ui.widget.BetterViewAnimator

abstract class EntityListFragment<D> : Fragment(),
        SwipeRefreshLayout.OnRefreshListener{

    /**
     * Subclasses supply these, and onViewCreated reads them, so they must be ready by then.
     */
    abstract val listAdapter : OfficeListAdapter<D>
    abstract val viewModel : EntityListViewModel<D>
    /**
     * Handler() takes the looper of the thread that constructs the fragment, so results are
     * delivered on that thread.
     */
    private val mResultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            // Only STATUS_FINISHED from SyncService ends the refresh spinner; any other code leaves
            // it running.
            if(resultCode == SyncService.STATUS_FINISHED){
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    companion object{
        const val REQUEST_DELETE = 1
    }

    /**
     * These are assigned in onCreateView from the inflated binding, and reading any of them before
     * then throws.
     */
    lateinit var betterViewAnimator: BetterViewAnimator
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View?{

        val binding = IncludeRecyclerWithProgressBinding.inflate(inflater, container, false)
        swipeRefreshLayout = binding.swipeRefresh
        betterViewAnimator = binding.recyclerAnimator
        recyclerView = binding.recyclerView

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration follows attach and detach, not the view lifecycle, so the receiver stays
        // registered while the view is destroyed and recreated.
        SyncService.registerReceiver(mResultReceiver)
    }

    override fun onDetach() {
        super.onDetach()
        SyncService.unregisterReceiver(mResultReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        swipeRefreshLayout.setOnRefreshListener(this)
        recyclerView.adapter = listAdapter

        // The observer is tied to viewLifecycleOwner, so it is dropped with the view. Each new
        // list first shows the refresh container, then switches to text_empty when the list has no
        // items.
        viewModel.items.observe(viewLifecycleOwner, Observer{
            list ->
                betterViewAnimator.displayedChildId = R.id.swipe_refresh
                listAdapter.changeData(list)
                if(list.isEmpty())
                    betterViewAnimator.displayedChildId = R.id.text_empty
        })

    }

    override fun onRefresh() {
        val intent = Intent(activity, SyncService::class.java)
        // The entity kind travels as the intent type through pushType.toString(), and force_sync
        // is set to true alongside it.
        intent.type = viewModel.pushType.toString()
        intent.putExtra("force_sync", true)
        requireActivity().startService(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for REQUEST_DELETE is handled. A null data intent is ignored without a
        // message.
        if(requestCode == REQUEST_DELETE && resultCode == Activity.RESULT_OK){

            if(data != null) {
                // -1 is the default when the id extra is absent. It is treated as a broken
                // contract and crashes instead of showing a snackbar.
                val id = data.getLongExtra("id", -1)
                if (id == -1L)
                    throw IllegalStateException("Need to return a valid ID")
                else {
                    val snackbar = Snackbar.make(requireView(), resources.getQuantityString(R.plurals.items_removed_msg, 1, 1), Snackbar.LENGTH_LONG)
                    // Tapping UNDO dismisses the snackbar with DISMISS_EVENT_ACTION, which skips
                    // the update push below.
                    snackbar.setAction("UNDO") { viewModel.revertDeletion(id) }
                    snackbar.addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                            // Any dismissal except tapping UNDO, such as timeout or a swipe, sends
                            // updates for this entity type, also after the fragment has left.
                            if (event != DISMISS_EVENT_ACTION)
                                UpdateService.sendUpdatesForEntity(transientBottomBar.context, viewModel.pushType)
                        }
                    })
                    snackbar.show()
                }
            }
        }


        super.onActivityResult(requestCode, resultCode, data)
    }
}
