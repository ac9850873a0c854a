/*
 * Checks four small library pieces on their own under Robolectric: a preference cache that accepts
 * writes only once it is initialized with a context, flag classes that report their device-cache,
 * metadata and remote-config keys, a response type whose equality rests on its wait value alone,
 * and a breadcrumb listener that logs only when its tag is loggable at debug level. Each test
 * builds its objects directly, with no activity.
 */
package com.bratafen.shareexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.crashlytics.BreadcrumbListener;
import app.crashlytics.BreadcrumbRegistrationLogger;
import app.dranetec.PreferenceCache;
import app.dranetec.SessionMemoryCaptureFrequencyFlag;
import app.dranetec.SessionSamplingRateFlag;
import app.dranetec.TraceEventCountBgFlag;
import app.dranetec.TraceEventCountFgFlag;
import app.dranetec.TraceSamplingRateFlag;
import app.settings.LogResponse;
import app.settings.ResponseBase;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void preferenceCacheStoresOnceInitialized() {
        // A null executor is accepted here; this half only checks that each put reports false
        // while the cache has not been initialized.
        PreferenceCache cache = new PreferenceCache(null);
        // no FirebaseApp, so no context to initialize from: nothing is stored
        assertFalse(cache.putString("s", "x"));
        assertFalse(cache.putLong("l", 1L));
        assertFalse(cache.putFloat("f", 1f));

        // A direct executor service runs submitted tasks on the calling thread, so nothing the
        // cache hands it is still pending when the asserts below run.
        cache = new PreferenceCache(MoreExecutors.newDirectExecutorService());
        cache.initialize(RuntimeEnvironment.getApplication());
        assertTrue(cache.putString("s", "x"));
        assertTrue(cache.putLong("l", 7L));
        assertTrue(cache.putFloat("f", 2.5f));
        // Reads the cache's own SharedPreferences to prove the values were written, not just
        // accepted.
        SharedPreferences prefs = cache.prefs;
        assertEquals("x", prefs.getString("s", null));
        assertEquals(7L, prefs.getLong("l", 0));
        assertEquals(2.5f, prefs.getFloat("f", 0), 0f);

        // A null string counts as a successful put but removes the key instead of storing null.
        assertTrue(cache.putString("s", null));
        assertFalse(prefs.contains("s"));
    }

    @Test
    public void flagsGiveTheirKeys() {
        SessionSamplingRateFlag sessions = new SessionSamplingRateFlag();
        // Each flag can expose up to three keys; a null from getMetadataFlag means the flag has no
        // metadata key, as for the trace flags below.
        assertEquals(List.of("com.google.firebase.perf.SessionSamplingRate", "sessions_sampling_percentage", "fpr_vc_session_sampling_rate"),
                List.of(sessions.getDeviceCacheFlag(), sessions.getMetadataFlag(), sessions.getRemoteConfigFlag()));
        assertEquals("sessions_memory_capture_frequency_fg_ms", new SessionMemoryCaptureFrequencyFlag().getMetadataFlag());
        TraceSamplingRateFlag traces = new TraceSamplingRateFlag();
        assertEquals("com.google.firebase.perf.TraceSamplingRate", traces.getDeviceCacheFlag());
        assertEquals("fpr_vc_trace_sampling_rate", traces.getRemoteConfigFlag());
        assertNull(traces.getMetadataFlag());
        assertNull(new TraceEventCountBgFlag().getMetadataFlag());
        assertNull(new TraceEventCountFgFlag().getMetadataFlag());
        assertEquals("fpr_rl_trace_event_count_fg", new TraceEventCountFgFlag().getRemoteConfigFlag());
    }

    @Test
    public void logResponseEqualsAnyResponseWithTheSameWait() {
        ResponseBase other = new ResponseBase() {
            @Override
            public long getNextRequestWaitMillis() {
                // 2^32 is 4294967296, above the int range, so equality and the printed value only
                // match if the wait is kept as a full long.
                return 1L << 32;
            }
        };
        LogResponse response = new LogResponse(1L << 32);
        // Equality crosses types: an anonymous ResponseBase with the same wait equals the
        // LogResponse.
        assertEquals(response, other);
        assertNotEquals(response, new LogResponse(5));
        assertEquals(1000003 ^ 1, response.hashCode());
        assertEquals("LogResponse{nextRequestWaitMillis=4294967296}", response.toString());
    }

    @Test
    public void breadcrumbLoggerLogsWhenDebugIsOn() {
        BreadcrumbListener listener = new BreadcrumbRegistrationLogger();
        // The tag is not loggable at debug by default, so this call writes nothing.
        listener.onHandlerRegistrationFailed(null);
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").isEmpty());

        ShadowLog.setLoggable("FirebaseCrashlytics", Log.DEBUG);
        listener.onHandlerRegistrationFailed(null);
        assertEquals("Could not register handler for breadcrumbs events.",
                ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).msg);
    }
}
