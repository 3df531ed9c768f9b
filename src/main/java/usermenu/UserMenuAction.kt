package usermenu

import api.Session
import api.UserMenuResponse

/** A tap on the user item of the toolbar: [presenter] shows [response]'s menu. */
class UserMenuAction(
    @Suppress("UNUSED_PARAMETER") session: Session?,
    private val presenter: UserMenuPresenter,
    private val response: UserMenuResponse,
) : () -> Unit {
    override fun invoke() = presenter.present(response.url)
}
