package stack

import kotlinx.coroutines.CoroutineScope

/** The events of the content stacks of one kind (main or modal), in their scope. */
class StackEvents(@JvmField val scope: CoroutineScope)
