// Stand-in for the Sourcepoint consent library (com.sourcepoint.cmplibrary): privacy manager tabs.
package com.sourcepoint.cmplibrary.model

enum class PMTab { DEFAULT, PURPOSES, VENDORS, FEATURES }
