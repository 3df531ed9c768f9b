package toolbar

import android.content.Context
import androidx.appcompat.widget.SearchView
import kotlinx.coroutines.flow.MutableStateFlow

/** A toolbar's search bar: [queryState] is the query it shows. */
class SearchToolbar(context: Context) : SearchView(context) {
    @JvmField
    val queryState = MutableStateFlow<String?>(null)
}
