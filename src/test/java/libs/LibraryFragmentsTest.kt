/*
 * Tests each copied library piece through its public calls under Robolectric: an OkHttp event
 * listener timing one HTTPS call, class finders resolving a nested class, multi-key comparators,
 * geometry helpers, a saved-state provider, a context holder's listener lifecycle and HTTP/2
 * settings merging. The tests share no state, and each builds its own objects. Only the timing
 * test opens a socket, and it shuts the server before checking what the listener recorded during
 * the call.
 */
package libs

import android.content.Context
import app.context.ContextHolder
import classpath.loader.ClassFinder
import classpath.loader.KotlinClassFinder
import app.ordering.compareBy
import app.ordering.naturalOrder
import app.state.SavedStateHolder
import app.telemetry.welrano.IpVersion
import http2.Settings2
import math.geometry.GeometryUtils
import net.ixredor.TimingEventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit
import kotlin.reflect.jvm.internal.impl.load.java.JavaClassFinder
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName

/** The copied library pieces that carry logic of their own. */
@RunWith(RobolectricTestRunner::class)
class LibraryFragmentsTest {

    @Test
    fun timingListenerTimesATlsCallToALocalServer() {
        // The certificate is valid from 60,000 ms (one minute) ago to 86,400,000 ms (one day)
        // ahead, so a small clock difference cannot make it not yet valid. Its notBefore and
        // notAfter are checked against the listener's values below.
        val now = System.currentTimeMillis()
        val cert = HeldCertificate.Builder().addSubjectAlternativeName("localhost")
            .validityInterval(now - 60_000, now + 86_400_000).build()
        val server = MockWebServer()
        // The second argument is false, so the server speaks TLS directly instead of acting as a
        // tunnelling proxy.
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false)
        server.enqueue(MockResponse().setBody("ok"))
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // The client's trust store holds just the held certificate, and the builder below passes
        // in its socket factory and trust manager.
        val client = HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate).build()
        val listener = TimingEventListener()
        // callTimeout bounds the whole call to 10 s, so a stalled handshake ends the test instead
        // of hanging it. `use` closes the response after its body is read.
        OkHttpClient.Builder().sslSocketFactory(client.sslSocketFactory(), client.trustManager)
            .eventListener(listener).callTimeout(10, TimeUnit.SECONDS).build()
            .newCall(Request.Builder().url(server.url("/").newBuilder().host("localhost").build()).build())
            .execute().use { assertEquals("ok", it.body!!.string()) }
        server.shutdown()

        // These values were captured by the listener during the call, so they can still be read
        // after the server has shut down.
        assertEquals(IpVersion.IPV4, listener.ipVersion)
        assertEquals("127.0.0.1", listener.hostAddress2)
        assertNotNull(listener.dnsDuration)
        assertNotNull(listener.connectDuration)
        assertNotNull(listener.secureConnectDuration)
        // Both sides go through the same DateFormatter, so this check does not depend on the
        // format it produces.
        assertEquals(telemetry.core.DateFormatter.format(cert.certificate.notAfter), listener.certificateNotAfter)
        assertEquals(telemetry.core.DateFormatter.format(cert.certificate.notBefore), listener.certificateNotBefore)
        // The total time spans the connect phase, so it cannot be shorter. The `!!` holds because
        // connectDuration was checked for non-null above.
        assertTrue(listener.totalDuration >= listener.connectDuration!!)
    }

    /**
     * A data class, so the list assertions compare Persons by value. Being nested, its binary name
     * joins the outer class with '$', which the class finder test relies on.
     */
    private data class Person(val name: String?, val age: Int)

    @Test
    fun classFindersLoadNestedClassesByTheirBinaryName() {
        val loader = javaClass.classLoader!!
        /**
         * The package is "libs" and the relative name is the dotted nesting path, and false marks
         * it as not local. The finder has to turn "LibraryFragmentsTest.Person" into the loadable
         * binary name.
         */
        val person = ClassId(FqName("libs"), FqName("LibraryFragmentsTest.Person"), false)
        assertEquals("libs.LibraryFragmentsTest.Person", ClassFinder(loader).findClass(JavaClassFinder.Request(person, null, null))?.fqName?.asString())
        /**
         * A class that does not exist comes back as null rather than as a thrown exception.
         */
        assertEquals(null, ClassFinder(loader).findClass(JavaClassFinder.Request(ClassId.topLevel(FqName("libs.Missing")), null, null)))
        // a Kotlin class has a binary class for the deserializer; a Java class has none
        assertNotNull(KotlinClassFinder(loader).findKotlinClassOrContent(person, MetadataVersion.INSTANCE))
        assertEquals(null, KotlinClassFinder(loader).findKotlinClassOrContent(ClassId.topLevel(FqName("java.lang.String")), MetadataVersion.INSTANCE))
    }

    @Test
    fun comparatorsOrderBySelectorsNullsFirstAndReverse() {
        // Names are compared first and ages break ties. The null name sorts before "a", and the
        // two "b" entries end up in age order, 1 before 2.
        val people = listOf(Person("b", 2), Person(null, 9), Person("a", 5), Person("b", 1))
        assertEquals(listOf(Person(null, 9), Person("a", 5), Person("b", 1), Person("b", 2)),
            people.sortedWith(compareBy({ it.name }, { it.age })))
        // Reversing natural order turns [2, 3, 1] into [3, 2, 1].
        assertEquals(listOf(3, 2, 1), listOf(2, 3, 1).sortedWith(naturalOrder<Int>().reversed()))
    }

    @Test
    fun geometryMeasuresCornersAndInterpolates() {
        // A 3-4-5 right triangle, so the distance is exactly 5.
        assertEquals(5f, GeometryUtils.distance(0f, 0f, 3f, 4f), 0f)
        // the furthest of the four corners of (0,0)-(10,20) from (1,1)
        assertEquals(GeometryUtils.distance(1f, 1f, 10f, 20f), GeometryUtils.maxCornerDistance(1f, 1f, 0f, 0f, 10f, 20f), 0f)
        // Halfway between 5 and 10: 5 + 0.5 × (10 − 5) = 7.5.
        assertEquals(7.5f, GeometryUtils.lerp(5f, 10f, 0.5f), 0f)
        // The result is true only when every value matches. One differing element makes it false.
        assertTrue(GeometryUtils.allEqual(floatArrayOf(2f, 2f)))
        assertFalse(GeometryUtils.allEqual(floatArrayOf(2f, 3f)))
    }

    @Test
    fun savedStateProviderSavesTheCurrentValues() {
        // The starting map sets page to 1. The sets below overwrite it with 3 and add a new key,
        // and the saved bundle must hold these current values.
        val holder = SavedStateHolder(mapOf("page" to 1))
        holder.set("page", 3)
        holder.set("query", "pdf")
        val saved = holder.savedStateProvider.saveState()
        assertEquals(3, saved.getInt("page"))
        assertEquals("pdf", saved.getString("query"))
    }

    @Test
    fun contextHolderTellsListenersBeforeAndAfterAttachUntilCleared() {
        val context: Context = RuntimeEnvironment.getApplication()
        val holder = ContextHolder()
        val seen = mutableListOf<String>()
        // A listener added before attach runs when attach is called. One added after attach runs
        // at once. One added after clear does not run at all, so the list stays at two entries.
        holder.addListener { seen += "early" }
        holder.attach(context)
        holder.addListener { seen += "late" }
        assertEquals(listOf("early", "late"), seen)
        holder.clear()
        holder.addListener { seen += "after clear" }
        assertEquals(listOf("early", "late"), seen)
    }

    @Test
    fun http2SettingsMergeTakesOnlyTheOtherSidesValues() {
        val ours = Settings2().set(Settings2.HEADER_TABLE_SIZE, 4096).set(Settings2.MAX_FRAME_SIZE, 16384)
        // Merging takes every value the other side set. HEADER_TABLE_SIZE drops from 4096 to 0 and
        // INITIAL_WINDOW_SIZE 100 is added. MAX_FRAME_SIZE stays 16384 because the other side left
        // it unset, which gives 3 settings in all.
        ours.merge(Settings2().set(Settings2.INITIAL_WINDOW_SIZE, 100).set(Settings2.HEADER_TABLE_SIZE, 0))
        assertEquals(0, ours.getHeaderTableSize())
        assertEquals(100, ours.getInitialWindowSize())
        // The 0 passed in does not come back, because the frame size is still set.
        assertEquals(16384, ours.getMaxFrameSize(0))
        assertEquals(3, ours.size())
    }
}
