package se.weltania.pricespy.core.products.model

import kotlinx.serialization.Serializable

/**
 * A product's specifications: a one-line summary and the property tree. items holds the root
 * properties (parentId null); each property lists its children in items.
 */
@Serializable
data class ProductProperties(
    val summary: String? = null,
    val items: List<PropertyItem> = emptyList(),
)

/**
 * One node of the property tree. The subclass tells the kind of value.
 */
@Serializable
sealed class PropertyItem {
    abstract val id: String
    abstract val parentId: String?
    abstract val name: String
    abstract val items: List<PropertyItem>
}

/** A heading that only groups other properties. */
@Serializable
data class ProductPropertyCategory(
    override val id: String,
    override val parentId: String? = null,
    override val name: String,
    override val items: List<PropertyItem> = emptyList(),
) : PropertyItem()

@Serializable
data class ProductPropertyString(
    override val id: String,
    override val parentId: String? = null,
    override val name: String,
    override val items: List<PropertyItem> = emptyList(),
    val value: String? = null,
) : PropertyItem()

@Serializable
data class ProductPropertyBoolean(
    override val id: String,
    override val parentId: String? = null,
    override val name: String,
    override val items: List<PropertyItem> = emptyList(),
    val value: Boolean? = null,
) : PropertyItem()

@Serializable
data class ProductPropertyInteger(
    override val id: String,
    override val parentId: String? = null,
    override val name: String,
    override val items: List<PropertyItem> = emptyList(),
    val value: Int? = null,
    val unit: String? = null,
) : PropertyItem()

@Serializable
data class ProductPropertyDecimal(
    override val id: String,
    override val parentId: String? = null,
    override val name: String,
    override val items: List<PropertyItem> = emptyList(),
    val value: Double? = null,
    val unit: String? = null,
) : PropertyItem()

@Serializable
data class ProductPropertyInterval(
    override val id: String,
    override val parentId: String? = null,
    override val name: String,
    override val items: List<PropertyItem> = emptyList(),
    val value: Interval? = null,
    val unit: String? = null,
) : PropertyItem() {
    @Serializable
    data class Interval(val from: Double? = null, val to: Double? = null)
}

@Serializable
data class ProductPropertyList(
    override val id: String,
    override val parentId: String? = null,
    override val name: String,
    override val items: List<PropertyItem> = emptyList(),
    val value: List<String>? = null,
) : PropertyItem()

@Serializable
data class ProductPropertyLink(
    override val id: String,
    override val parentId: String? = null,
    override val name: String,
    override val items: List<PropertyItem> = emptyList(),
    val value: List<ValueLink>? = null,
) : PropertyItem()
