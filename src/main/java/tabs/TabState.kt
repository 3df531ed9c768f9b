package tabs

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The site's [tabs], which of them is selected, and whether content is loading. */
class TabState(@JvmField val tabs: Flow<*>, @JvmField val isLoading: MutableStateFlow<Boolean>) {

    /** The index of the selected tab, set on the main thread. */
    val selectedTab = MutableLiveData<Int>()
}
