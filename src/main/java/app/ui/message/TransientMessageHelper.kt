package app.ui.message

/** Shows transient messages over the screen of the activity in front. */
interface TransientMessageHelper
