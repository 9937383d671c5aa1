/*
 * Remote configuration: a refresh that forces a fetch by default, initial setup, and string
 * lookups by key.
 */
package se.weltania.pricespy.core.experiment

public interface FetchRemoteConfigUseCase {
    public fun refreshRemoteConfig(forceFetch: Boolean = true, onSuccess: () -> Unit = {})
    public fun initRemoteConfig()
    public fun getRemoteValue(key: String): String
}
