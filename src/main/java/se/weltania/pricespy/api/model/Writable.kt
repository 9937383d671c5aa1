/*
 * Lets a model give its fields as string maps, one for creating and one for updating.
 */
package se.weltania.pricespy.api.model

interface Writable {
    val createValues: Map<String, String>

    val updateValues: Map<String, String>

}
