// Stand-in for the Sourcepoint consent library (com.sourcepoint.cmplibrary): message languages.
package com.sourcepoint.cmplibrary.model

enum class MessageLanguage(val value: String) {
    DANISH("DA"),
    ENGLISH("EN"),
    FINNISH("FI"),
    NORWEGIAN("NO"),
    SWEDISH("SV"),
}
