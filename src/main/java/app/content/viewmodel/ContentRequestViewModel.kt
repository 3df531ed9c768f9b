package app.content.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import viewmodel.WebViewHost

/** A tab's content in the pager: the state of the page shown in it. */
class ContentRequestViewModel : ViewModel(), WebViewHost {
    @JvmField
    val resultLiveData = MutableLiveData<ContentPageState>()

    override val viewModel: WebViewViewModel? get() = resultLiveData.value?.webViewViewModel
}
