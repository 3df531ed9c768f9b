package content

import app.content.ConnectivityMessageViewModel

/** The connection as the app shows it: the offline message and whether the device is connected. */
typealias NetworkStatusPresenter = ConnectivityMessageViewModel
