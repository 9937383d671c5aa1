package se.weltania.pricespy.products.utils

import okhttp3.OkHttpClient
import se.weltania.pricespy.api.getDefaultPjClient

/**
 * The OkHttp client of the product screen's Retrofit APIs: the app's shared client.
 */
fun getHttpClient(): OkHttpClient = OkHttpClient.getDefaultPjClient()
