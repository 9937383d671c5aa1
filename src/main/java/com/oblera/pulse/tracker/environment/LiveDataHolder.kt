/*
 * Keeps process-wide LiveData streams for the environment id, JWE token, user id, tracking flag
 * and advertising identifiers. Each is a DeduplicatingLiveData exposed as read-only LiveData.
 */
package com.oblera.pulse.tracker.environment

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.oblera.pulse.tracker.advertising.vendoridentifiers.AdvertisingIdentifiers
import com.oblera.pulse.tracker.advertising.vendoridentifiers.XandrAdIdentifiers
import com.oblera.pulse.tracker.internal.utils.ObjectUtils

class LiveDataHolder {

    companion object {
        @JvmStatic
        val environmentIdLiveData: LiveData<String> = DeduplicatingLiveData()
        @JvmStatic
        val jweTokenLiveData: LiveData<String> = DeduplicatingLiveData()
        @JvmStatic
        val userIdLiveData: LiveData<String> = DeduplicatingLiveData()
        @JvmStatic
        val doTrackingLiveData: LiveData<Boolean> = DeduplicatingLiveData()
        @JvmStatic
        val advertisingIdentifiersLiveData: LiveData<AdvertisingIdentifiers> = DeduplicatingLiveData()
        @JvmStatic
        val xandrAdIdentifiers: LiveData<XandrAdIdentifiers> = DeduplicatingLiveData()
    }

    class DeduplicatingLiveData<T> : MutableLiveData<T>() {

        companion object {
            private val NOT_SET = Object()
        }

        /**
         * Tracks the last value passed to setValue. The private NOT_SET sentinel differs from any
         * value a caller can pass, so the first set is delivered.
         */
        private var value: Any? = NOT_SET

        @MainThread
        override fun setValue(value: T) {
            // Repeated equal values are dropped before super.setValue, so observers are not
            // notified again for the same value.
            if (ObjectUtils.equals(this.value, value)) return
            this.value = value
            super.setValue(value)
        }
    }
}
