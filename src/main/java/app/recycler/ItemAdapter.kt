/*
 * Shows a list of ViewModels in a RecyclerView, using each item's exact class to pick a layout and
 * a binder. A RecyclerItemConfig ties a layout id, which serves as the view type, to a ViewModel
 * class and an inflater; the binder comes from the BinderFactory registry. On every bind the
 * holder gets a fresh coroutine scope for the binder, and that scope is cancelled on rebind or
 * recycle.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import binder.ViewModelBinder
import viewbinding.BinderFactory
import viewbinding.inflateBinding

class ItemAdapter(
    private val coroutineScope: CoroutineScope,
    private val binderRegistry: BinderFactory,
    recyclerItemConfigs: Collection<RecyclerItemConfig<*>>
) : ListAdapter<ViewModel, RecyclerView.ViewHolder>(ViewModelDiffCallback()) {
    /**
     * associateBy keeps the last config for a repeated layout id or class, and lookups use the
     * exact class, so a subclass of a configured ViewModel has no match.
     */
    private val configsByViewType = recyclerItemConfigs.associateBy { it.layoutId }
    private val configsByModel = recyclerItemConfigs.associateBy { it.viewModelClass }

    data class RecyclerItemConfig<VB : ViewBinding>(
        val layoutId: Int,
        val viewModelClass: Class<out ViewModel>,
        val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB
    )

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val config = configsByModel[item.javaClass]
            ?: throw MissingItemConfigException("Missing RecyclerItemConfig for $item")

        return config.layoutId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val config = configsByViewType[viewType]
            ?: throw IllegalStateException("Unhandled viewType: $viewType")

        // Each bound item gets its own scope, cancelled when the view is recycled
        return BindingViewHolder(inflateBinding(parent, config.inflate)) {
            // The new Job is a child of the adapter scope's Job, so cancelling the adapter scope
            // also cancels every item scope.
            CoroutineScope(coroutineScope.coroutineContext + Job(coroutineScope.coroutineContext[Job]))
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as BindingViewHolder<*>).scope?.let { it.cancel() }
    }

    @Suppress("unchecked_cast")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BindingViewHolder<ViewBinding>
        val item = getItem(position)

        // Dynamic lookup based on the item's class
        val binder = (binderRegistry.factories[item.javaClass] ?: throw Exception("Unhandled ViewModel type: ${item.javaClass}, actual ViewModel: ${item}")).invoke() as ViewModelBinder

        // A holder rebound without being recycled still runs its previous scope.
        viewHolder.scope?.cancel()
        viewHolder.scope = viewHolder.scopeFactory()
        // The binder came from invoking the registry factory during this bind, so each bind uses a
        // new binder instance together with the scope just created.
        binder.bind(viewHolder.scope!!, viewHolder.binding, item)
    }

    /** Shows [items] in place of the current list. */
    fun setItems(items: List<ViewModel>) = submitList(items)
}
