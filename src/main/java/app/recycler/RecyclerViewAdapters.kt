package app.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewAdapters {
    /**
     * Shows [adapter]'s items in [recyclerView] as a vertical list. A layout manager the view
     * already has (from its layout) is kept.
     */
    @JvmStatic
    fun attach(recyclerView: RecyclerView, adapter: ItemAdapter) {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        recyclerView.adapter = adapter
    }
}
