package se.weltania.pricespy.products.data.model

import com.android.volley.VolleyError

// Holds loaded data or the status of loading it.
sealed class Result {
    /**
     * response is untyped, so callers must cast it to the expected type.
     */
    data class Success(val response: Any?) : Result()
    data class Error(val error: VolleyError) : Result()
    object Loading : Result()
}
