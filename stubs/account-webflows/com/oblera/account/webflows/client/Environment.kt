// Stand-in for the account service's web-flows library (com.oblera.account.webflows): the account service's address.
package com.oblera.account.webflows.client

import java.net.URL

/**
 * The account service a client talks to, by its base [url].
 */
data class Environment(val url: URL)
