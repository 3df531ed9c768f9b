package toolbar

import androidx.lifecycle.MutableLiveData

/** Whether a bar is hidden; hidden until told otherwise. */
class ToolbarState {
    @JvmField
    val hidden = MutableLiveData(true)
}
