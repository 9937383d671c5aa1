/*
 * Subscribes an email to the newsletter through NewsletterApi and reports the outcome as a Kotlin
 * Result. Success carries null, and a non-success response or any thrown exception becomes a
 * failure.
 */
package se.weltania.pricespy.start

import se.weltania.pricespy.api.newsletter.NewsletterApi
import se.weltania.pricespy.core.start.repo.NewsletterRepo
import java.util.concurrent.CancellationException

class DefaultNewsletterRepo : NewsletterRepo {
    private val newsletterApi: NewsletterApi = NewsletterApi.create()

    override suspend fun subscribeNewsletter(email: String): Result<Any?> {
        return try {
            val response = newsletterApi.subscribeNewsletter(mapOf("email" to email))
            if (response.isSuccessful) {
                Result.success(null)
            } else {
                // Thrown on purpose so the general catch below wraps the response message into a
                // failure.
                throw Exception(response.message())
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown instead of being wrapped in a failure
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
