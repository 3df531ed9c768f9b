package usermenu

import app.content.ContentRepository
import app.content.ContentRequest
import kotlinx.coroutines.launch

/** Shows a user menu: its page opens in the selected tab of [repository]. */
class UserMenuPresenter(private val repository: ContentRepository) {
    fun present(url: String) {
        val request = ContentRequest(url)
        repository.scope.launch { repository.open(request.kgoUrl, request) }
    }
}
