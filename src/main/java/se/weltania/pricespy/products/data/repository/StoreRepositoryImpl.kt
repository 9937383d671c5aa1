package se.weltania.pricespy.products.data.repository

import com.apollographql.apollo.coroutines.await

import se.weltania.pricespy.api.defaultPjApolloClient
import se.weltania.pricespy.api.graphql.StoresDeliveryQuery
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.products.glue.repository.StoreRepository
import se.weltania.pricespy.storeapi.StoreApi
import se.weltania.pricespy.api.model.store.StoreData
import se.weltania.pricespy.api.model.store.StoreOfTheYearAward
import se.weltania.pricespy.storeapi.model.asStoreData
import se.weltania.pricespy.user.LocaleInfo

class StoreRepositoryImpl(private val storeApi: StoreApi) : StoreRepository {
    override suspend fun getStoreInfo(storeId: Int): Store {
        val fields = mutableListOf(
            "*",
            "plaintext_store_uri",
            "payment",
            "languages",
            "company_name",
            "company_number",
            "support_onsite",
            "support_telephone",
            "consumer_information"
        )

        // allabolag_uri is requested only for the "se" site.
        if (LocaleInfo.getApiSite() == "se") {
            fields.add("allabolag_uri")
        }

        // Fields go out as one comma-separated string, e.g. "*,plaintext_store_uri,payment,...".
        return storeApi.getStoreInfo(
            storeId.toString(),
            fields.joinToString(",")
        ).get()
    }

    override suspend fun getStoreOfTheYearAwards(storeId: Int?): List<StoreOfTheYearAward> {
       return storeApi.getStoreOfTheYearAwards(storeId.toString())!!
           .items
           .filterNotNull()
           .sortedWith(Comparator { t1, t2 -> compareValues(t2.year, t1.year) })
    }

    /**
     * Any exception, or a response with no data or no stores, yields an empty list instead of
     * failing the caller.
     */
    override suspend fun getAdditionalStoreData(storeId: Int): List<StoreData> = try {
        defaultPjApolloClient.query(StoresDeliveryQuery(listOf(storeId))).await().data?.stores?.map {
            it.asStoreData
        } ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }
}
