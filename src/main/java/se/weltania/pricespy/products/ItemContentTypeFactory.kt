package se.weltania.pricespy.products

internal class ItemContentTypeFactory(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Every item reports a null content type, so all share one type.
     */
    override fun invoke(index: Int): Any? {
        // no content type; the element is still read, so the index is checked
        items[index]
        return null
    }
}
