/*
 * Builds a Retrofit client for the review service's user-review endpoints. The base URL comes from
 * the current site in LocaleInfo, plus its API version and "review_service/". Calls go through the
 * shared default client with full-body logging. Request bodies are written by a Gson whose custom
 * serializer sends only part of a UserReview. Each suspend call returns the raw Response, so
 * callers must check the status themselves.
 */
package se.weltania.pricespy.api.reviewservice

import co.touchlab.kermit.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonSerializer
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import se.weltania.pricespy.api.getDefaultPjClient
import se.weltania.pricespy.api.model.userReview.UserReview
import se.weltania.pricespy.api.model.userReview.UserReviewList
import se.weltania.pricespy.user.LocaleInfo

interface ReviewServiceApi {

    companion object {
        const val TAG = "ReviewServiceApi"

        // Writes only the review text, rating, a non-blank e-mail address and the answers
        private val briefSerializer = JsonSerializer<UserReview> { src, _, _ ->
            JsonObject().apply {
                addProperty("review_text", src?.reviewText)
                addProperty("rating", src?.rating)
                // A null or blank address is left out entirely rather than sent as an empty
                // string.
                if (!src.emailAddress.isNullOrBlank()) addProperty("email_address", src.emailAddress)
                // Answers go through a plain Gson, so any nested type uses default reflection
                // rather than this serializer.
                add("answers", Gson().toJsonTree(src.answers))
            }
        }

        /**
         * Only a serializer is registered, so response bodies are still read into UserReviewList
         * with Gson's default reflection.
         */
        private val briefGson: Gson = GsonBuilder()
            .registerTypeAdapter(UserReview::class.java, briefSerializer)
            .create()

        /**
         * The trailing slash in "review_service/" leaves an empty last segment, so the URL ends in
         * "/", which Retrofit's baseUrl requires.
         */
        private fun getApiBase(): HttpUrl {
            return LocaleInfo.getSite().apiBaseUrl.toHttpUrl().newBuilder()
                .addPathSegment(LocaleInfo.getSite().apiVersion)
                .addPathSegments("review_service/")
                .build()
        }

        private fun getHttpClient(): OkHttpClient {
            return OkHttpClient.getDefaultPjClient()
                .newBuilder()
                .addInterceptor(
                    HttpLoggingInterceptor { msg -> Logger.d(TAG) { msg } }
                        .setLevel(HttpLoggingInterceptor.Level.BODY)
                )
                .build()
        }

        /**
         * The site is read at build time, so an instance made before a site change keeps the old
         * base URL.
         */
        fun create(): ReviewServiceApi {
            return Retrofit.Builder()
                .baseUrl(getApiBase())
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create(briefGson))
                .build()
                .create(ReviewServiceApi::class.java)
        }
    }

    /**
     * Relative paths resolve under the base, for example reviewId "42" gives
     * "…/review_service/user_reviews/42?fields=*".
     */
    @GET("user_reviews/{id}?fields=*")
    suspend fun getUserReview(@Path("id") reviewId: String): Response<UserReviewList>

    @POST("shop/{id}/user_reviews?fields=*")
    suspend fun createUserReview(@Path("id") storeId: String, @Body review: UserReview): Response<UserReviewList>

    @PUT("user_reviews/{id}?fields=*")
    suspend fun updateUserReview(@Path("id") reviewId: String, @Body review: UserReview): Response<UserReviewList>

    @DELETE("user_reviews/{id}")
    suspend fun deleteUserReview(@Path("id") reviewId: String): Response<Any>
}
