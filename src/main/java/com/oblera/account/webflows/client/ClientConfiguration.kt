package com.oblera.account.webflows.client

data class ClientConfiguration(
    val environment: Environment,
    val clientId: String,
    val redirectUrl: String,
)
