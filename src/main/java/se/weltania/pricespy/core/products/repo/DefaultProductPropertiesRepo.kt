package se.weltania.pricespy.core.products.repo

import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.ProductPropertiesQuery
import se.weltania.pricespy.core.products.model.ProductProperties
import se.weltania.pricespy.core.products.model.ProductPropertyBoolean
import se.weltania.pricespy.core.products.model.ProductPropertyCategory
import se.weltania.pricespy.core.products.model.ProductPropertyDecimal
import se.weltania.pricespy.core.products.model.ProductPropertyInteger
import se.weltania.pricespy.core.products.model.ProductPropertyInterval
import se.weltania.pricespy.core.products.model.ProductPropertyLink
import se.weltania.pricespy.core.products.model.ProductPropertyList
import se.weltania.pricespy.core.products.model.ProductPropertyString
import se.weltania.pricespy.core.products.model.PropertyItem
import se.weltania.pricespy.core.products.model.ValueLink

/**
 * The product's properties from the BFF. The server lists them flat with parent ids; they are
 * returned as a tree of the root properties, each in the server's order.
 */
class DefaultProductPropertiesRepo : ProductPropertiesRepo {

    override suspend fun loadProductProperties(productId: String): Result<ProductProperties> = resultOf {
        val properties = GqlClient.executeQuery(ProductPropertiesQuery(productId = productId.toInt())).dataAssertNoErrors.product.properties
        val flat = properties.items.orEmpty().mapNotNull { it.toPropertyItem() }
        val children = flat.groupBy { it.parentId }
        fun PropertyItem.withChildren(): PropertyItem {
            val items = children[id].orEmpty().map { it.withChildren() }
            return when (this) {
                is ProductPropertyCategory -> copy(items = items)
                is ProductPropertyString -> copy(items = items)
                is ProductPropertyBoolean -> copy(items = items)
                is ProductPropertyInteger -> copy(items = items)
                is ProductPropertyDecimal -> copy(items = items)
                is ProductPropertyInterval -> copy(items = items)
                is ProductPropertyList -> copy(items = items)
                is ProductPropertyLink -> copy(items = items)
            }
        }
        ProductProperties(summary = properties.summary, items = children[null].orEmpty().map { it.withChildren() })
    }

    private fun ProductPropertiesQuery.Item.toPropertyItem(): PropertyItem? =
        onProductPropertyTypeCategory?.run { ProductPropertyCategory(id, parentId, name) }
            ?: onProductPropertyTypeString?.run { ProductPropertyString(id, parentId, name, value = valueString) }
            ?: onProductPropertyTypeBoolean?.run { ProductPropertyBoolean(id, parentId, name, value = valueBoolean) }
            ?: onProductPropertyTypeInteger?.run { ProductPropertyInteger(id, parentId, name, value = valueInteger, unit = unit) }
            ?: onProductPropertyTypeDecimal?.run { ProductPropertyDecimal(id, parentId, name, value = valueDecimal, unit = unit) }
            ?: onProductPropertyTypeInterval?.run {
                ProductPropertyInterval(id, parentId, name, value = valueInterval?.let { ProductPropertyInterval.Interval(it.from, it.to) }, unit = unit)
            }
            ?: onProductPropertyTypeList?.run { ProductPropertyList(id, parentId, name, value = valueList?.filterNotNull()) }
            ?: onProductPropertyTypeLink?.run { ProductPropertyLink(id, parentId, name, value = valueLink?.map { ValueLink(it.url, it.languages) }) }
}
