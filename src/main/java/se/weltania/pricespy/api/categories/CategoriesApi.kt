/*
 * Declares a Retrofit service for root categories, single categories and paged, sorted, filtered
 * category products, plus a factory that builds it. create() combines a Gson converter, the shared
 * default OkHttp client extended with body-level logging to Kermit, and a base URL built from the
 * current site's API base plus its version segment. The client and base URL are getters, so each
 * create() call rebuilds them for the site in effect at that moment.
 */
package se.weltania.pricespy.api.categories

import co.touchlab.kermit.Logger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import se.weltania.pricespy.api.getDefaultPjClient
import se.weltania.pricespy.api.model.category.CategoryList
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.user.LocaleInfo

interface CategoriesApi {

  @GET("categories/root")
  suspend fun getRootCategories(): CategoryList

  @GET("categories/{id}")
  suspend fun getCategory(@Path("id") categoryId: String): CategoryList

  /**
   * Every query parameter defaults to null, and Retrofit omits null query values, so unset paging,
   * sorting or filters are not sent.
   */
  @GET("categories/{id}/products")
  suspend fun getCategoryProducts(
    @Path("id")
    categoryId: String,
    @Query("offset")
    offset: Int? = null,
    @Query("limit")
    limit: Int? = null,
    @Query("sort")
    sort: String? = null,
    @Query("sort_direction")
    sortDirection: String? = null,
    @Query("filters") filters: String? = null
  ): ProductList

  companion object {

    const val TAG = "CategoriesApi"

    private val httpClient: OkHttpClient
      get() = OkHttpClient.getDefaultPjClient().newBuilder()
        .addInterceptor(
          HttpLoggingInterceptor {
            Logger.d(TAG) { it }
          }.setLevel(HttpLoggingInterceptor.Level.BODY)
        )
        .build()

    fun create(): CategoriesApi {
      return Retrofit.Builder()
        .baseUrl(apiBase)
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(CategoriesApi::class.java)
    }

    private val apiBase: HttpUrl
      get() = LocaleInfo.getSite().apiBaseUrl.toHttpUrl().newBuilder()
        .addPathSegments(LocaleInfo.getSite().apiVersion + "/")
        .build()
  }
}
