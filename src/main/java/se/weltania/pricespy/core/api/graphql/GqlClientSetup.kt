package se.weltania.pricespy.core.api.graphql

import com.apollographql.apollo3.network.okHttpClient
import okhttp3.OkHttpClient
import se.weltania.pricespy.api.OkHttpTokenInterceptor
import se.weltania.pricespy.api.defaultPjClient
import se.weltania.pricespy.user.LocaleInfo

/**
 * Points GqlClient at the BFF of the current site. The URL is read again for every request, so a
 * site change needs no new call. Requests go through the app's shared OkHttp client (user agent,
 * headers, re-authentication on 401) plus the signed-in user's token.
 */
fun configureGqlClient() {
    GqlClient.configure(
        bffUrl = { LocaleInfo.getSite().bffUrl },
        attachHttpClient = { builder ->
            builder.okHttpClient(
                OkHttpClient.defaultPjClient.newBuilder()
                    .addInterceptor(OkHttpTokenInterceptor)
                    .build()
            )
        },
    )
}
