/*
 * A fluent builder gathers event fields and payload objects for one TrackerScreen, which defaults
 * to the current screen. track() first adds each payload to that screen's data, then builds a
 * TrackerEvent and passes it to Tracking.trackEvent. Companion factories preset the category,
 * action and label for common events, and callers can still chain more setters before calling
 * track().
 */
package se.weltania.pricespy.tracking

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.store.Store

class TrackingBuilder(
    val screen: TrackerScreen = Tracking.getCurrentScreen()
) {

    var action: String? = null
    var category: String? = null
    var label: String? = null
    var value: String? = null
    var interactive: Boolean = true
    /**
     * These objects are not sent as event fields; track() adds them to the screen's data.
     */
    var data: ArrayList<Any> = ArrayList()

    // Builder stuff
    fun action(action: String?): TrackingBuilder {
        this.action = action
        return this
    }

    fun category(category: String?): TrackingBuilder {
        this.category = category
        return this
    }

    fun data(data: Any?): TrackingBuilder {
        // Null values are ignored, so optional objects can be passed without a check.
        data?.let {
            this.data.add(it)
        }
        return this
    }

    fun interactive(value: Boolean): TrackingBuilder {
        this.interactive = value
        return this
    }

    fun label(label: String?): TrackingBuilder {
        this.label = label
        return this
    }

    fun value(value: String?): TrackingBuilder {
        this.value = value
        return this
    }

    fun track() {
        // Payloads are added before the event is built, so the screen already holds this event's
        // objects, which may complete its required data.
        data.forEach {
            screen.addData(it)
        }
        TrackerEvent(
            category = category ?: "",
            action = action,
            label = label,
            value = value,
            isNonInteractive = !interactive,
            screen = screen
        ).let {
            Tracking.trackEvent(it)
        }
    }

    companion object {

        /**
         * JvmOverloads gives Java callers versions that omit label, or omit both label and
         * interactive.
         */
        @JvmOverloads
        @JvmStatic
        fun myProducts(action: String, label: String? = null, interactive: Boolean = true): TrackingBuilder {
            return TrackingBuilder()
                .category("My Products")
                .action(action)
                .label(label)
                .interactive(interactive)
        }

        @JvmStatic
        fun userReview(action: String, product: Product): TrackingBuilder {
            return TrackingBuilder()
                .category("Product Review")
                .action(action)
                .label(product.semanticId)
                .data(product)
        }

        @JvmStatic
        fun userReview(action: String, store: Store): TrackingBuilder {
            return TrackingBuilder()
                .category("Store Review")
                .action(action)
                .label(store.semanticId)
                .data(store)
        }

        @JvmStatic
        fun alert(label: String?): TrackingBuilder {
            return TrackingBuilder()
                .category("user")
                .action("alert")
                .label(label)
        }

        @JvmStatic
        fun lists(action: String, list: List? = null): TrackingBuilder {
            return TrackingBuilder()
                .category("Lists")
                .action(action)
                .label(list?.semanticId)
                .data(list)
        }

        @JvmStatic
        fun subscriptionSettingUpdated(label: String): TrackingBuilder {
            return TrackingBuilder()
                .category("Subscription Settings")
                .action("updated")
                .label(label)
        }
    }
}
