// Stand-in for the Sourcepoint consent library (com.sourcepoint.cmplibrary): consent regulations.
package com.sourcepoint.cmplibrary.exception

enum class CampaignType { GDPR, CCPA }
