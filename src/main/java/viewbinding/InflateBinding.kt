package viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Inflates a binding's layout with the inflater of parent's context, the layout parameters
 * coming from parent. The root is added to parent only when attachToParent is set (not for the
 * items of a RecyclerView, which adds them itself).
 */
fun <VB : ViewBinding> inflateBinding(
    parent: ViewGroup,
    inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
    attachToParent: Boolean = false,
): VB = inflate(LayoutInflater.from(parent.context), parent, attachToParent)
