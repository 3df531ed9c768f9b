package app.recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope

/**
 * A row of [ItemAdapter]: its binding, and the scope its binder runs in while the row shows an
 * item. [scopeFactory] makes a fresh scope for each bind; [scope] is null until the first bind.
 */
class BindingViewHolder<VB : ViewBinding>(
    val binding: VB,
    val scopeFactory: () -> CoroutineScope
) : RecyclerView.ViewHolder(binding.root) {
    var scope: CoroutineScope? = null
}
