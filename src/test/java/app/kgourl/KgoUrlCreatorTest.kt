/*
 * Exercises KgoUrlCreator after init has set the site base and the app scheme. The first test
 * replays the largs bookkeeping that a deep link goes through. The second checks that relative
 * links resolve against the site and that app-scheme links are native. It also checks that blank
 * or malformed input gives null and that the external flag is read from the query.
 */
package app.kgourl

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KgoUrlCreatorTest {

    @Before
    fun init() {
        KgoUrlCreator.init(Uri.parse("http://127.0.0.1:8080/"), "kgo")
    }

    @Test
    fun deepLinkGetsTheLargsThatHandleIntentAdds() {
        // the steps of ModuleActivity.handleIntent for a VIEW intent's data
        val url = KgoUrlCreator.create("http://127.0.0.1:8080/news/index?_kgourl_navigationparent=current")!!
        assertFalse(url.isNative)
        // The link carries no _kgourl_type, so this branch adds "internal".
        if (url.largs?.containsKey("_kgourl_type") != true) url.addLarg("_kgourl_type", "internal")
        val parent = url.recordLargs["_kgourl_navigationparent"]?.lastOrNull()
        // The link's parent is "current", which counts the same as a missing parent, so "internal"
        // is added. recordLargs then keeps both values in the order they arrived, which is what
        // the assertion below expects.
        if (parent.isNullOrEmpty() || parent == "current") url.addLarg("_kgourl_navigationparent", "internal")

        assertEquals("internal", url.largs!!["_kgourl_type"])
        assertEquals(listOf("current", "internal"), url.recordLargs["_kgourl_navigationparent"])
        assertEquals("news", url.getName())
        assertEquals("http://127.0.0.1:8080", url.getOriginUrl())
    }

    @Test
    fun relativeLinksResolveAgainstTheSiteAndTheAppSchemeIsNative() {
        assertEquals("http://127.0.0.1:8080/kurogo/hello.json", KgoUrlCreator.create("/kurogo/hello.json")!!.asString())
        val native = KgoUrlCreator.create("kgo://login/plain?_kgologin_action=login")!!
        assertTrue(native.isNative && native.isKgoScheme() && native.hasQueryParameter("_kgologin_action"))
        assertNull(KgoUrlCreator.create("  "))
        assertNull(KgoUrlCreator.create("http://bad host/"))
        assertTrue(KgoUrlCreator.create("http://127.0.0.1/a?_kgourl_type=external")!!.isExternal())
    }
}
