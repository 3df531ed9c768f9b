package app.content.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

/** A tab's content in the pager: the state of the page shown in it, made in [scope], which lasts as long as the tab's snapshot. */
class ContentRequestViewModel(@JvmField val scope: CoroutineScope) : ViewModel() {
    @JvmField
    val resultLiveData = MutableLiveData<ContentPageState>()
}
