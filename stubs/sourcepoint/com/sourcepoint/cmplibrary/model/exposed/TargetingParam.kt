// Stand-in for the Sourcepoint consent library (com.sourcepoint.cmplibrary): a targeting key/value.
package com.sourcepoint.cmplibrary.model.exposed

data class TargetingParam(val key: String, val value: String)
