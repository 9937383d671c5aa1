/*
 * Turns callback-based Volley requests into suspending functions. Each wrapper opens a
 * suspendCoroutine and builds a success listener that resumes with the parsed T. It also builds an
 * error listener that resumes with the VolleyError, or with a generic Exception naming T when that
 * error is null. It then hands both listeners to the shared apiCaller, a fresh Request or a fresh
 * ApiHelper. The reified T supplies the Class object the request layer needs to parse the
 * response.
 */
package se.weltania.pricespy.api

import android.net.Uri
import com.android.volley.Response
import com.android.volley.VolleyError
import se.weltania.pricespy.api.model.GsonBase
import se.weltania.pricespy.api.model.Writable
import se.weltania.pricespy.volley.Request
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Suspending wrappers around callback-based api calls.
 */
object ApiWrapper {

    /**
     * One ApiCaller, built with a null argument, is shared by getRawUrl and getInternal; each call
     * first runs setRequest on it with the wanted response class.
     */
    val apiCaller: ApiCaller = ApiCaller(null)

    /**
     * The property already produces a JVM getter named getApiCaller, so this function needs
     * another JVM name to avoid a signature clash.
     */
    @JvmName("apiCallerOf")
    fun getApiCaller(): ApiCaller = apiCaller

    /**
     * Inline with reified T so T::class.java exists at runtime; the caller stays suspended until
     * Volley invokes one of the two listeners.
     */
    suspend inline fun <reified T> getRawUrl(url: String): T = suspendCoroutine { cont ->
        val onResponse = Response.Listener<T> { res -> cont.resume(res) }
        val onError = Response.ErrorListener { e: VolleyError? ->
            cont.resumeWithException(e ?: Exception("Error fetching ${T::class}"))
        }
        apiCaller.setRequest(T::class.java).GETrawUrl(
            url,
            onResponse,
            onError
        )
    }

    suspend inline fun <reified T> getInternal(uri: Uri): T = suspendCoroutine { cont ->
        val onResponse = Response.Listener<T> { res -> cont.resume(res) }
        val onError = Response.ErrorListener { e: VolleyError? ->
            cont.resumeWithException(e ?: Exception("Error fetching ${T::class}"))
        }
        apiCaller.setRequest(T::class.java).GET(uri, onResponse, onError)
    }

    /**
     * Uses its own Request instance rather than the shared apiCaller, so concurrent deletes do not
     * touch shared state.
     */
    suspend inline fun <reified T : GsonBase> delete(url: String): T = suspendCoroutine { cont ->
        val request = Request<T>(T::class.java)
        val onResponse = Response.Listener<T> { res -> cont.resume(res) }
        val onError = Response.ErrorListener { e: VolleyError? ->
            cont.resumeWithException(e ?: Exception("Error while deleting ${T::class}"))
        }
        request.delete(url, onResponse, onError)
    }

    /**
     * Delegates serialisation of the Writable and the request itself to a new ApiHelper, passing
     * T's class for parsing the reply.
     */
    suspend inline fun <reified T : GsonBase> update(url: String, writable: Writable): T = suspendCoroutine { cont ->
        val helper = ApiHelper<T>()
        val onResponse = Response.Listener<T> { res -> cont.resume(res) }
        val onError = Response.ErrorListener { e: VolleyError? ->
            cont.resumeWithException(e ?: Exception("Error while creating ${T::class}"))
        }

        helper.updateGeneric(
            writable,
            url,
            onResponse,
            onError,
            T::class.java
        )
    }

    suspend inline fun <reified T : GsonBase> create(url: String, writable: Writable): T = suspendCoroutine { cont ->
        val helper = ApiHelper<T>()
        val onResponse = Response.Listener<T> { res -> cont.resume(res) }
        val onError = Response.ErrorListener { e: VolleyError? ->
            cont.resumeWithException(e ?: Exception("Error while creating ${T::class}"))
        }

        helper.createGeneric(
            writable,
            url,
            onResponse,
            onError,
            T::class.java
        )
    }

    /**
     * The json string is passed on unchanged as the request body; no serialisation happens here.
     */
    suspend inline fun <reified T : GsonBase> postJson(url: String, json: String): T = suspendCoroutine { cont ->
        val request = Request<T>(T::class.java)
        val onResponse = Response.Listener<T> { res -> cont.resume(res) }
        val onError = Response.ErrorListener { e: VolleyError? ->
            cont.resumeWithException(e ?: Exception("Error while creating ${T::class}"))
        }

        request
            .postJson(url, json, onResponse, onError)
    }

    suspend inline fun <reified T : GsonBase> putJson(url: String, json: String): T = suspendCoroutine { cont ->
        val request = Request<T>(T::class.java)
        val onResponse = Response.Listener<T> { res -> cont.resume(res) }
        val onError = Response.ErrorListener { e: VolleyError? ->
            cont.resumeWithException(e ?: Exception("Error while creating ${T::class}"))
        }

        request
            .putJson(url, json, onResponse, onError)
    }
}
