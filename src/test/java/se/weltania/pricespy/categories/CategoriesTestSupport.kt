package se.weltania.pricespy.categories

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import se.weltania.pricespy.core.dealspage.repo.DefaultDealsPageRepo
import se.weltania.pricespy.core.experiment.ExperimentRepo
import se.weltania.pricespy.core.favorites.FavoritesRepo
import se.weltania.pricespy.core.productcollections.AppNavigator
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.repo.DefaultProductCollectionRepo
import se.weltania.pricespy.start.DefaultRecentsRepo
import se.weltania.pricespy.user.DefaultPreferencesRepo
import se.weltania.pricespy.user.DefaultUserRepo

/** Records the calls made on an interface; property getters named productIdToListIds answer no lists. */
internal class Recorder {
    val calls = mutableListOf<String>()

    inline fun <reified T> recording(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls += method.name + args.orEmpty().joinToString(prefix = "(", postfix = ")")
        if (method.name == "getProductIdToListIds") MutableStateFlow(emptyMap<String, Set<String>>()) else null
    } as T
}

internal object NoExperiments : ExperimentRepo {
    override fun isPriceOptimiserEnabled() = false
    override fun isFavoritesEnabled() = false
}

/** The product collection view model as the app's Koin definition builds it, on the stand-in. */
internal fun collectionViewModel(context: Context, recorder: Recorder) = ProductCollectionViewModel(
    productCollectionRepo = DefaultProductCollectionRepo(NoExperiments, DefaultUserRepo { context }),
    preferencesRepo = DefaultPreferencesRepo { context },
    recentsRepo = DefaultRecentsRepo { context },
    navigator = recorder.recording<AppNavigator>(),
    dealsPageRepo = DefaultDealsPageRepo(NoExperiments, DefaultUserRepo { context }),
    favoritesRepo = recorder.recording<FavoritesRepo>(),
    isOffersFeed = false,
)

/** The texts of all TextViews under [view]. */
internal fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
