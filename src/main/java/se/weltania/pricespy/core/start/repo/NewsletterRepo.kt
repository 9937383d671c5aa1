package se.weltania.pricespy.core.start.repo

interface NewsletterRepo {
    /**
     * Signs the address up for the newsletter. Failures come back in the Result.
     */
    suspend fun subscribeNewsletter(email: String): Result<Any?>
}
