// Stand-in for the account service's web-flows library (com.oblera.account.webflows): the app's registration with the account service.
package com.oblera.account.webflows.client

data class ClientConfiguration(
    val environment: Environment,
    val clientId: String,
    val redirectUrl: String,
)
