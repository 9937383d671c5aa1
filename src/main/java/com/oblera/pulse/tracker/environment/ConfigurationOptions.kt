/*
 * Holds the option keys for tracker configuration, each paired with a constant default, and builds
 * a map of those defaults. createDefault returns a new HashMap with ten entries on every call.
 * PREPARATION_DELAY is not included, and the three URL keys are present with null values.
 */
package com.oblera.pulse.tracker.environment

class ConfigurationOptions {

    companion object {

        /**
         * Key strings and their _VALUE defaults pair by name, and createDefault depends on that
         * pairing, so a new option needs both constants and a line there.
         */
        const val INTERVAL_BETWEEN_DISPATCHES: String = "interval_between_dispatches"

        const val INTERVAL_BETWEEN_DISPATCHES_VALUE: Long = 120000

        const val NETWORK_BACKOFF_BASE_DELAY = "network_backoff_base_delay"

        const val NETWORK_BACKOFF_BASE_DELAY_VALUE: Long = 20000

        const val NETWORK_BACKOFF_ADD_JITTER = "network_backoff_add_jitter"

        const val NETWORK_BACKOFF_ADD_JITTER_VALUE = true

        const val CIS_URL = "cis_url"

        /**
         * Declared as a plain val rather than const because a const val cannot have a nullable
         * type.
         */
        val CIS_URL_VALUE: String? = null

        const val DATA_COLLECTOR_URL = "data_collector_url"

        val DATA_COLLECTOR_URL_VALUE: String? = null

        const val CONFIGURATION_URL = "configuration_url"

        val CONFIGURATION_URL_VALUE: String? = null

        const val CONFIGURATION_NAME = "configuration_name"

        const val CONFIGURATION_NAME_VALUE = "default"

        const val DATABASE_NAME = "database_name"

        const val DATABASE_NAME_VALUE = "PulseDatabase"

        const val ENABLE_ADVANCED_TESTING = "enable_advanced_testing"

        const val ENABLE_ADVANCED_TESTING_VALUE = false

        @Deprecated("this flag represents a subset of functionality provided by\n" +
                "                  [PulseEnvironment.Builder#addInterceptor(Interceptor)]. Just add\n" +
                "                  a configured instance of okhttp3.logging.HttpLoggingInterceptor to\n" +
                "                  [PulseEnvironment.Builder#addInterceptor(Interceptor)].")
        const val ENABLE_HTTP_LOGGING = "enable_http_logging"

        @Deprecated("")
        const val ENABLE_HTTP_LOGGING_VALUE = false

        @Deprecated("there are no components that use this option")
        const val PREPARATION_DELAY = "preparation_delay"

        @Deprecated("there are no components that use this option")
        const val PREPARATION_DELAY_VALUE: Long = 30000

        @JvmStatic
        @SuppressWarnings("deprecation")
        fun createDefault(): Map<String, Any?> {
            // A fresh HashMap per call, so callers never share a defaults instance; the deprecated
            // HTTP logging flag is still seeded here.
            val defaults = HashMap<String, Any?>()
            defaults[ENABLE_HTTP_LOGGING] = ENABLE_HTTP_LOGGING_VALUE
            defaults[INTERVAL_BETWEEN_DISPATCHES] = INTERVAL_BETWEEN_DISPATCHES_VALUE
            // A null value still creates the key, so containsKey is true for these URL options
            // while get returns null.
            defaults[CIS_URL] = CIS_URL_VALUE
            defaults[DATA_COLLECTOR_URL] = DATA_COLLECTOR_URL_VALUE
            defaults[CONFIGURATION_URL] = CONFIGURATION_URL_VALUE
            defaults[CONFIGURATION_NAME] = CONFIGURATION_NAME_VALUE
            defaults[DATABASE_NAME] = DATABASE_NAME_VALUE
            defaults[ENABLE_ADVANCED_TESTING] = ENABLE_ADVANCED_TESTING_VALUE
            defaults[NETWORK_BACKOFF_BASE_DELAY] = NETWORK_BACKOFF_BASE_DELAY_VALUE
            defaults[NETWORK_BACKOFF_ADD_JITTER] = NETWORK_BACKOFF_ADD_JITTER_VALUE
            return defaults
        }
    }
}
