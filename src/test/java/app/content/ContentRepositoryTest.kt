/*
 * Tests ContentRepository's tab model. Tabs are installed with UpdateConfigsJob. Links open in the
 * selected tab, and a first link with no tabs creates one. Selecting a tab keeps the snapshot id
 * while a refresh makes a new one. Out-of-range indexes are ignored. Each tab's stack of entries
 * ends with the shown page, which top() reads.
 */
package app.content

import android.net.Uri
import app.content.pipeline.TabContent
import app.kgourl.KgoUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentRepositoryTest {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val repository = ContentRepository(scope)

    @After
    fun end() = scope.cancel()

    private fun url(path: String) = KgoUrl(Uri.parse("http://127.0.0.1:8080/$path"))

    /**
     * The last entry is the page currently shown in the tab.
     */
    private fun top(tab: TabContent) = tab.content.entries.value.last().kgoUrl

    private fun twoTabs(): List<TabContent> {
        val tabs = listOf(TabContent(Config("home", url("home"))), TabContent(Config("news", url("news"))))
        // Installs the home and news tabs with index 0 selected.
        runBlocking { UpdateConfigsJob(repository, tabs, 0).invoke() }
        return tabs
    }

    @Test
    fun aTabConfigurationWithoutARootUrlGoesInASet() {
        val config = ContentTabConfiguration("home", "Home", null, "home")
        // Two configurations built from the same values, including the null one, hash and compare
        // alike, so the one-element sets are equal.
        assertEquals(hashSetOf(config), hashSetOf(ContentTabConfiguration("home", "Home", null, "home")))
    }

    @Test
    fun linkOpensInTheSelectedTabAndTheOtherTabKeepsItsPage() {
        val (home, news) = twoTabs()
        runBlocking {
            // "a" goes on tab 0's stack; after switching to tab 1, "b" goes on tab 1's, leaving
            // "a" on top of home.
            repository.open(url("a"), ContentRequest(url("a")))
            UpdateActiveIndexJob(repository, 1, false).invoke()
            repository.open(url("b"), ContentRequest(url("b")))
        }
        assertEquals(1, repository.snapshots.value.selectedIndex)
        assertEquals(url("a"), top(home))
        assertEquals(url("b"), top(news))
    }

    @Test
    fun firstLinkWithoutTabsMakesATab() {
        // With no tabs, opening a link creates one and selects it at index 0.
        runBlocking { repository.open(url("a"), ContentRequest(url("a"))) }
        val snapshot = repository.snapshots.value
        assertEquals(0, snapshot.selectedIndex)
        assertEquals(url("a"), top(snapshot.items.single()))
    }

    @Test
    fun selectingATabKeepsTheSnapshotIdAndARefreshMakesANewOne() {
        twoTabs()
        val first = repository.snapshots.value.id
        runBlocking { UpdateActiveIndexJob(repository, 1, false).invoke() }
        assertEquals(first, repository.snapshots.value.id)
        // The same index with the refresh flag set yields a new snapshot id but keeps the
        // selection.
        runBlocking { UpdateActiveIndexJob(repository, 1, true).invoke() }
        assertNotEquals(first, repository.snapshots.value.id)
        assertEquals(1, repository.snapshots.value.selectedIndex)
    }

    @Test
    fun indexOutOfRangeIsIgnoredAndPopToRootDropsTheTabsStack() {
        val (home, _) = twoTabs()
        runBlocking {
            repository.open(url("a"), ContentRequest(url("a")))
            // Index 5 with only two tabs is ignored, so the selection stays 0.
            repository.updateActiveIndex(5, false, false)
            assertEquals(0, repository.snapshots.value.selectedIndex)
            // The last flag pops tab 0 back to its root, so [home, a] becomes [home].
            repository.updateActiveIndex(0, false, true)
        }
        assertEquals(listOf(url("home")), home.content.entries.value.map { it.kgoUrl })
    }
}
