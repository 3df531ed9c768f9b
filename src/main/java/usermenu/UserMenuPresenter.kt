package usermenu

import app.content.ContentRepository
import app.content.ContentRequest

/** Shows a user menu: its page opens in the selected tab of [repository]. */
class UserMenuPresenter(private val repository: ContentRepository) {
    fun present(url: String) = repository.addContentRequestToPipelineAtCurrentIndex(ContentRequest(url))
}
