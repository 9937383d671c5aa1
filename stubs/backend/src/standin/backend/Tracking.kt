// Stand-in for the app's backend: the tracking SDKs' configuration, identity (CIS) and collector endpoints; every request is kept for tests to read.
package standin.backend

import java.util.UUID

/**
 * Under `/tracking/`:
 * - `config/...` (GET): the SDK configuration, pointing the CIS and the collector at this server, in the shape of
 *   both SDKs: Pulse's (`cis`, `datacollector`, `min_version`, `cis_refresh_interval`) and SPT's (`{"default": {...}}`).
 * - `cis/...` (POST): identifies the device/user: the same environment id for the same device, the user id sent back.
 * - `collector/...` (POST): accepts events (one object or an array), answers how many arrived.
 */
class Tracking(private val data: BackendData) {
    private val environments = mutableMapOf<String, String>()

    fun handle(call: Call, rest: String) {
        val endpoint = rest.substringBefore('/')
        data.record(endpoint, call.path, call.body)
        when (endpoint) {
            "config" -> {
                val config = mapOf("cis" to "${data.baseUrl}/tracking/cis/", "datacollector" to "${data.baseUrl}/tracking/collector/",
                    "minVersion" to 0, "min_version" to 0, "cisRefreshInterval" to 1_800_000, "cis_refresh_interval" to 1_800_000,
                    "comment" to "backend stand-in", "timestamp" to System.currentTimeMillis())
                call.respond(200, config + mapOf("default" to config))
            }
            "cis" -> {
                val body = Json.readMap(call.body.ifBlank { "{}" })
                val device = (body["deviceId"] ?: body["environmentId"] ?: body["device_id"])?.toString() ?: "anonymous"
                val env = synchronized(environments) { environments.getOrPut(device) { UUID.randomUUID().toString() } }
                val userId = (body["userId"] ?: body["user_id"])?.toString()
                call.respond(200, mapOf("status" to "ok", "type" to if (userId != null) "user" else "guest", "data" to mapOf(
                    "environmentId" to env, "deviceId" to device, "userId" to userId, "jwe" to "jwe.$env", "doTracking" to true,
                    "doAnSync" to false, "cisCookieSet" to true, "adId" to null)))
            }
            "collector" -> {
                val parsed = runCatching { Json.read(call.body) }.getOrNull()
                val count = (parsed as? List<*>)?.size ?: if (parsed != null) 1 else 0
                if (count == 0) throw ApiException(400, "no_events", "No events in the request")
                call.respond(200, mapOf("status" to "ok", "received" to count))
            }
            else -> throw ApiException(404, "not_found", "No tracking endpoint $endpoint")
        }
    }
}
