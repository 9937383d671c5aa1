/*
 * Tests PulseTracker against a MockWebServer that acts as the configuration host, CIS and the
 * collector. The configuration answer points CIS and the collector at this same server. The CIS
 * answer gives a fixed identity and a doTracking flag taken from cisAllowsTracking. The collector
 * answers 503 while collectorFailures is positive. Each test sets these fields before tracker() is
 * built, because the dispatcher reads them on the server's thread. The tests then read the
 * recorded requests in order.
 */
package com.oblera.pulse.tracker

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.oblera.pulse.tracker.consents.ConsentPurpose
import com.oblera.pulse.tracker.consents.ConsentPurposes
import com.oblera.pulse.tracker.consents.ConsentSource
import com.oblera.pulse.tracker.consents.ConsentStatus
import com.oblera.pulse.tracker.consents.Consents
import com.oblera.pulse.tracker.environment.PulseEnvironment
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPInputStream
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The fetched configuration says where CIS and the collector are; a tracked event is stored, identified with CIS, batched and sent to the collector. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PulseTrackerTest {
    /**
     * JUnit makes a new instance for each test, so the server and both fields start fresh every
     * time.
     */
    private val server = MockWebServer()
    /** Collector requests still to be answered 503; decided by the server, as it records a request before answering it. */
    private val collectorFailures = AtomicInteger(0)
    /**
     * Volatile because the dispatcher thread reads it.
     */
    @Volatile private var cisAllowsTracking = true

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                // The tracker asks for the configuration URL with the client id and ".json"
                // appended.
                request.path == "/tracking/config/weltania-test.json" -> MockResponse().setBody(
                    """{"cis":"${server.url("/tracking/cis/")}","datacollector":"${server.url("/tracking/collector/")}"}"""
                )
                // doTracking echoes cisAllowsTracking, while the ids in the answer are fixed
                // values that the first test checks.
                request.path!!.startsWith("/tracking/cis/") -> MockResponse().setBody(
                    """{"status":"ok","data":{"environmentId":"env-1","jwe":"jwe-1","doTracking":$cisAllowsTracking,""" +
                        """"ppId":{"xandr":{"ppId1":"p1","ppId2":"p2"}}}}"""
                )
                // getAndDecrement checks the old value. With 1, the first collector request sees 1
                // and gets 503, and the counter drops to 0. The next one sees 0 and gets 200, and
                // from then on the counter stays negative.
                request.path!!.startsWith("/tracking/collector/") -> MockResponse()
                    .setResponseCode(if (collectorFailures.getAndDecrement() > 0) 503 else 200).setBody("{}")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun tracker(): PulseTracker {
        val environment = PulseEnvironment.Builder(ApplicationProvider.getApplicationContext(), "weltania-test")
            .configurationUrl(server.url("/tracking/config/").toString())
            .setConfigurationOption("interval_between_dispatches", 0L)
            .setConfigurationOption("enable_advanced_testing", true)
            .build()
        return PulseTrackerFactory.create(environment).update(TrackerEventProperties()).also {
            // Tracking is enabled and consents are set before any event is tracked.
            it.global().enableTracking(true)
            it.global().setConsents(
                Consents(
                    ConsentPurposes(
                        ConsentPurpose(ConsentStatus.ACCEPTED, "1"), ConsentPurpose(ConsentStatus.REJECTED),
                        ConsentPurpose(ConsentStatus.ACCEPTED), ConsentPurpose(ConsentStatus.REJECTED)
                    ),
                    ConsentSource.CMP
                )
            )
        }
    }

    /**
     * Builds a minimal View event of a named Page.
     */
    private fun view(name: String) = JsonObject().apply {
        addProperty("@type", "View")
        add("object", JsonObject().apply { addProperty("@type", "Page"); addProperty("name", name) })
    }

    /** The events of the next collector request, read from its gzip body. */
    private fun nextCollectorBatch(): JsonArray {
        // Skips the configuration and CIS requests. Each wait lasts at most 10 seconds, and a
        // timeout fails the test.
        while (true) {
            val request = server.takeRequest(10, TimeUnit.SECONDS) ?: throw AssertionError("no collector request")
            if (!request.path!!.startsWith("/tracking/collector/")) continue
            // Collector bodies must be gzip-compressed, which the next line relies on.
            assertEquals("gzip", request.getHeader("Content-Encoding"))
            val json = GZIPInputStream(request.body.inputStream()).readBytes().toString(Charsets.UTF_8)
            return JsonParser.parseString(json).asJsonArray
        }
    }

    @Test
    fun trackedEventIsSentToTheCollectorWithItsIdentity() {
        val tracker = tracker()
        tracker.trackBlocking(view("Start"), 5, TimeUnit.SECONDS)

        val batch = nextCollectorBatch()
        // A single tracked event gives a batch of one.
        assertEquals(1, batch.size())
        val event = batch[0].asJsonObject
        assertEquals("View", event["@type"].asString)
        assertEquals("Start", event["object"].asJsonObject["name"].asString)
        // The provider id is built from the client id given to the environment.
        assertEquals("sdrn:exampleorg:client:weltania-test", event["provider"].asJsonObject["@id"].asString)
        // environmentId and jweIds come from the CIS answer, which shows the event was identified
        // before it was sent.
        assertEquals("env-1", event["device"].asJsonObject["environmentId"].asString)
        assertEquals("jwe-1", event["device"].asJsonObject["jweIds"].asString)
        assertNotEquals("0", event["@id"].asString)
        assertTrue(event["session"].asJsonObject["@id"].asString.startsWith("sdrn:exampleorg:session:"))
        assertEquals("ACCEPTED", event["consents"].asJsonObject["purposes"].asJsonObject["advertising"].asJsonObject["status"].asString)
    }

    @Test
    fun failedDispatchKeepsTheEventsForRetry() {
        // Set before the tracker exists, so the very first collector request gets 503.
        collectorFailures.set(1)
        val tracker = tracker()
        tracker.trackBlocking(view("Start"), 5, TimeUnit.SECONDS)
        // Reading the failed batch first makes the next collector request read below the retry.
        val failed = nextCollectorBatch()

        (tracker.global() as PulseTrackerImpl).retryNetworkOperations()
        val retried = nextCollectorBatch()
        assertEquals(1, retried.size())
        assertNotNull(retried[0].asJsonObject["@id"])
        // The same @id shows that the stored event was resent, not created again.
        assertEquals(failed[0].asJsonObject["@id"], retried[0].asJsonObject["@id"])
    }

    @Test
    fun eventsOfAnIdentityCisRefusesAreDroppedUnsent() {
        // CIS now answers doTracking false.
        cisAllowsTracking = false
        val tracker = tracker()
        tracker.trackBlocking(view("Start"), 5, TimeUnit.SECONDS)

        // The sequence ends at the first 2-second wait with no request.
        val paths = generateSequence { server.takeRequest(2, TimeUnit.SECONDS)?.path }.toList()
        // After the configuration request only CIS requests may follow, so no collector request
        // was made. Requiring more than one request also shows that CIS was contacted.
        assertTrue(paths.toString(), paths.size > 1 && paths.drop(1).all { it.startsWith("/tracking/cis/") })
    }
}
