package app.recycler

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil

/**
 * Compares the view models of [ItemAdapter]'s rows. Row view models hold no identity of their own,
 * so the same instance is the same item, and an item of the same class is redrawn when it is
 * not equal.
 */
class ViewModelDiffCallback : DiffUtil.ItemCallback<ViewModel>() {
    override fun areItemsTheSame(oldItem: ViewModel, newItem: ViewModel): Boolean = oldItem === newItem

    override fun areContentsTheSame(oldItem: ViewModel, newItem: ViewModel): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem == newItem
}
