package se.weltania.pricespy.testing

import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow

/** Records the calls made on an interface; property getters named productIdToListIds answer no lists. */
internal class Recorder {
    val calls = mutableListOf<String>()

    inline fun <reified T> recording(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls += method.name + args.orEmpty().joinToString(prefix = "(", postfix = ")")
        if (method.name == "getProductIdToListIds") MutableStateFlow(emptyMap<String, Set<String>>()) else null
    } as T
}
