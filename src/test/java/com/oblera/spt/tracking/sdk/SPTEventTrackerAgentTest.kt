/*
 * Tests SPTEventTrackerAgent against a MockWebServer that serves the collector and answers DELETE
 * with 405. setUp writes a Config with this server's CIS and collector URLs into
 * SharedPreferencesPersistence and sets pj.backend.url, and tearDown clears the property again.
 * logEvent allows tracking, logs an event and waits until it is stored. dispatch runs
 * EventDispatcherService by hand. Assertions read the stored rows through EventDaoImpl and the
 * requests the server recorded. collectorStatus is shared with the server thread and can change
 * between dispatches.
 */
package com.oblera.spt.tracking.sdk

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.oblera.shared.events.schema.EventType
import com.oblera.shared.events.schema.events.TrackerEvent
import com.oblera.shared.events.util.FeatureToggles
import com.oblera.spt.tracking.sdk.configuration.Config
import com.oblera.spt.tracking.sdk.configuration.SharedPreferencesPersistence
import com.oblera.spt.tracking.sdk.database.EventDaoImpl
import com.oblera.spt.tracking.sdk.models.TrackingChoice
import com.oblera.spt.tracking.sdk.service.EventDispatcherService
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig

/** An event logged through the agent is stored in the SDK's SQLite database and dispatched to the collector. */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class SPTEventTrackerAgentTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    /**
     * Volatile because the dispatcher thread reads it after the test changes it.
     */
    @Volatile private var collectorStatus = 200

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                // The reachability probe counts a refused DELETE as "reachable".
                request.method == "DELETE" -> MockResponse().setResponseCode(405)
                // Every collector path gets the current collectorStatus, whatever the method.
                request.path!!.startsWith("/tracking/collector/") -> MockResponse().setResponseCode(collectorStatus).setBody("{}")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // Cleared in tearDown so it does not outlive this server.
        System.setProperty("pj.backend.url", server.url("/").toString())
        // One day in milliseconds (86,400,000), passed with the current time into the Config.
        val day = TimeUnit.DAYS.toMillis(1)
        // Written before any agent is created in these tests.
        SharedPreferencesPersistence(context).writeConfig(
            Config(1, server.url("/tracking/cis/").toString(), server.url("/tracking/collector/").toString(), "test",
                System.currentTimeMillis(), day)
        )
    }

    @After
    fun tearDown() {
        System.clearProperty("pj.backend.url")
        server.shutdown()
    }

    private fun logEvent(): TrackerEvent {
        val agent = SPTEventTrackerAgent(context, "weltania-test", FeatureToggles(false))
        // The choice is set before logging; the last test shows that DO_NOT_TRACK discards events.
        agent.setApplicationTrackingChoice(TrackingChoice.ALLOW_TRACKING)
        val event = TrackerEvent(EventType.Error, ObjectBuilder.prepareProvider("weltania-test", context),
            ObjectBuilder.getDeviceFromSystem(context, null), ObjectBuilder.prepareTracker())
        agent.logEvent(event)
        // Waits until exactly one row is stored.
        waitFor { storedRows().size == 1 }
        return event
    }

    private fun storedRows() = EventDaoImpl(context).findAll().value!!.toList()

    private fun dispatch() {
        // Calls onStartCommand directly with the dispatch intent, as a started service would get
        // it, with start id 1.
        Robolectric.buildService(EventDispatcherService::class.java).create().get()
            .onStartCommand(EventDispatcherService.makeDispatchEventsIntent(context), 0, 1)
    }

    /**
     * Polls every 20 ms for up to 10 seconds. A condition that is already true returns at once.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    @Test
    fun loggedEventIsStoredAndDispatched() {
        val event = logEvent()
        // The stored row holds the event as JSON with the same @id.
        assertEquals(event.id, JsonParser.parseString(storedRows()[0].event).asJsonObject["@id"].asString)

        dispatch()
        var request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // Skips the DELETE probes until the POST of the event.
        while (request.method != "POST") request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // The event goes to the collector URL from the Config plus api/v1/track.
        assertEquals("/tracking/collector/api/v1/track", request.path)
        val sent = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals(event.id, sent["@id"].asString)
        assertEquals("sdrn:oblera:client:weltania-test", sent["provider"].asJsonObject["@id"].asString)
        // The row is deleted once the collector answers 200.
        waitFor { storedRows().isEmpty() }
    }

    @Test
    fun failedDispatchKeepsTheEventForRetryAndABadRequestDropsIt() {
        logEvent()
        // Set after logging, so only the dispatch sees 503.
        collectorStatus = 503
        dispatch()
        // After a failed dispatch the row stays, and its retryCount goes from 0 to 1.
        waitFor { storedRows().single().retryCount == 1 }

        // A 400 answer drops the row instead of counting a retry.
        collectorStatus = 400
        dispatch()
        waitFor { storedRows().isEmpty() }
        // requestCount counts every recorded request, DELETE probes included.
        assertTrue(server.requestCount >= 2)
    }

    @Test
    fun doNotTrackDiscardsLoggedEvents() {
        val agent = SPTEventTrackerAgent(context, "weltania-test", FeatureToggles(false))
        // With DO_NOT_TRACK, logged events are not stored.
        agent.setApplicationTrackingChoice(TrackingChoice.DO_NOT_TRACK)
        agent.logEvent(TrackerEvent(EventType.Error, ObjectBuilder.prepareProvider("weltania-test", context),
            ObjectBuilder.getDeviceFromSystem(context, null), ObjectBuilder.prepareTracker()))

        assertEquals(TrackingChoice.DO_NOT_TRACK, agent.trackingChoice())
        // Checked right after logEvent returns, without waiting.
        assertTrue(storedRows().isEmpty())
    }
}
