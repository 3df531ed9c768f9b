package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.content.viewmodel.ContentPageState

/** A tab's content in the pager: the state of the page shown in it. */
class ContentViewModel : ViewModel() {
    @JvmField
    val resultLiveData = MutableLiveData<ContentPageState>()

    /** The page shown, as the pager's selection follows it. */
    @JvmField
    val webContent: LiveData<ContentPageState> = resultLiveData
}
