// Stand-in for the Sourcepoint consent library (com.sourcepoint.cmplibrary): campaign environments.
package com.sourcepoint.cmplibrary.data.network.util

enum class CampaignsEnv { STAGE, PUBLIC }
