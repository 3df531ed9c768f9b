/*
 * Binds a ToolbarViewModel to an inflated toolbar through the binder that Koin registers in
 * BinderFactory, then checks what the toolbar shows. The checks cover the title, the background
 * and title colours from NavbarTheme, and an inbox action item with a count badge and its
 * accessibility text. They also cover a navigation button tied to the current NavigationAction.
 * The inputs are MutableStateFlows held in fields, so a test changes one, such as menuItems or
 * navigationAction, and idles the main looper to see the binder react.
 */
package toolbar

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.R
import badge.BadgeConfiguration
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.internal.ToolbarUtils
import databinding.ToolbarBinding
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.NavbarTheme
import viewbinding.BinderFactory

@RunWith(RobolectricTestRunner::class)
class ToolbarViewModelBinderTest {

    /**
     * The activity is built per test instance inside the Robolectric environment and is already
     * resumed when the binding is attached.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val binding = ToolbarBinding.inflate(activity.layoutInflater)
    private val badge = MutableStateFlow<BadgeConfiguration>(BadgeConfiguration.forCount(3))
    /**
     * menuItems starts with an inbox item carrying the count-3 badge; the badge flow is read only
     * here.
     */
    private val menuItems = MutableStateFlow(listOf(inbox(badge.value)))
    /**
     * Starts with no navigation action; the second test replaces it before bind.
     */
    private val navigationAction = MutableStateFlow<NavigationAction?>(NoNavigationAction.NONE)
    private val viewModel = ToolbarViewModel(
        MutableStateFlow("Campus"),
        MutableStateFlow(NavbarTheme(null, Color.BLUE, Color.YELLOW, Color.GREEN)),
        MutableStateFlow(true),
        menuItems,
        MutableStateFlow(null),
        navigationAction,
        MutableStateFlow(true),
    )
    /**
     * Counts taps on the inbox item through the lambda each inbox item gets.
     */
    private var inboxTaps = 0

    private fun inbox(badge: BadgeConfiguration) = MenuItemViewModel(
        "Inbox", MenuItemViewModel.ShowAsAction.ALWAYS, MenuItemViewModel.IconInfo(R.drawable.menu_user_legacy, null), badge
    ) { inboxTaps++ }

    /** Binds the view model through the binder that Koin registered, in a shown activity. */
    private fun bind() {
        activity.setContentView(binding.root)
        // The factory map is keyed by view-model class and yields a binder when invoked; !! fails
        // if Koin registered none.
        val binder = GlobalContext.get().get<BinderFactory>().factories[ToolbarViewModel::class.java]!!()
        binder.bind(activity.lifecycleScope, binding, viewModel)
        // Idling lets the collectors launched in lifecycleScope apply the current flow values.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** What a screen reader says for the inbox item's button in the bar. */
    private fun inboxDescription(): CharSequence? =
        ToolbarUtils.getActionMenuItemView(binding.toolbar, 0)!!.createAccessibilityNodeInfo().contentDescription

    @Test
    fun titleColoursAndACountBadgeThatGoesAtZero() {
        bind()
        val toolbar = binding.toolbar
        assertEquals("Campus", toolbar.title)
        assertEquals(Color.BLUE, (toolbar.background as ColorDrawable).color)
        // The title's TextView is found among the toolbar's children by its text, to check the
        // YELLOW theme colour.
        val titleView = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .filterIsInstance<TextView>().single { it.text == "Campus" }
        assertEquals(Color.YELLOW, titleView.currentTextColor)

        val item = toolbar.menu.getItem(0)
        assertEquals("Inbox", item.title)
        // The badge drawable is kept as a tag on the toolbar under R.id.user_menu_badge_drawable.
        val badgeDrawable = toolbar.getTag(R.id.user_menu_badge_drawable) as BadgeDrawable
        assertEquals(3, badgeDrawable.number)
        // With a count the description reads "3 unread messages"; after the count drops to 0 it is
        // just the item title.
        assertEquals("3 unread messages", inboxDescription())
        ToolbarUtils.getActionMenuItemView(toolbar, 0)!!.performClick()
        assertEquals(1, inboxTaps)

        // Replacing the list with a zero-count badge must take the count out of the description.
        menuItems.value = listOf(inbox(BadgeConfiguration.forCount(0)))
        idle()
        assertEquals("Inbox", inboxDescription())
    }

    @Test
    fun theNavigationButtonRunsTheShownAction() {
        var drawerOpened = 0
        navigationAction.value = OpenDrawerNavigationAction { drawerOpened++ }
        bind()
        val toolbar = binding.toolbar
        // The description from R.string.open_drawer is also how the button is found below.
        assertEquals(activity.getString(R.string.open_drawer), toolbar.navigationContentDescription)
        val buttons = ArrayList<View>()
        // findViewsWithText finds the navigation button by its content description, and single()
        // checks that only one matches.
        toolbar.findViewsWithText(buttons, toolbar.navigationContentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        buttons.single().performClick()
        assertEquals(1, drawerOpened)

        // Switching back to NONE must remove the navigation icon.
        navigationAction.value = NoNavigationAction.NONE
        idle()
        assertTrue(toolbar.navigationIcon == null)
    }
}
