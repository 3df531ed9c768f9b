package app.ui.message

/** A message shown for a while over the screen; [dismiss] takes it away early. */
fun interface TransientMessage {
    fun dismiss()
}
