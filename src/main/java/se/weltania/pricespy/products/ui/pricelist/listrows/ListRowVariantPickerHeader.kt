/*
 * Renders a horizontal strip of selectable variant cards as a header row in a recycler list.
 * populateItem clears the container and inflates one card per variant, showing its capitalized
 * name and count, a "starting from" price picked by the current price filter's shipping flag, and
 * an optional color swatch parsed from the variant data, with spacers between cards. A tap on a
 * card, or a card matching selectedIndex during binding, runs updateSelection, which restyles
 * every card and stores the new index. A tap then passes the variant to the listener, and a later
 * rebind highlights the last chosen card again.
 */
package se.weltania.pricespy.products.ui.pricelist.listrows

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Locale
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.products.R
import se.weltania.pricespy.products.data.model.Variant
import se.weltania.pricespy.products.data.wrappers.TrackingWrapperImpl
import se.weltania.pricespy.products.databinding.LayoutVariantPickerViewBinding
import se.weltania.pricespy.products.glue.wrappers.TrackingWrapper
import se.weltania.pricespy.products.ui.pricelist.adapter.PriceFilter
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.Preferences
import se.weltania.pricespy.util.isDarkMode

class ListRowVariantPickerHeader : RecycleRow<ListRowVariantPickerHeader.ViewHolderChild> {

    private val inflater by lazy { LayoutInflater.from(context) }
    /**
     * White must beat this contrast ratio against the swatch to be used for the check mark. Dark
     * mode asks for 4 instead of 2.5, so more swatches get a black mark there.
     */
    private val contrastThreshold: Float by lazy { if (context.isDarkMode) 4f else 2.5f }
    private val prefs: SharedPreferences by lazy { Preferences.getInstance(ctx).prefs }

    private val tracking: TrackingWrapper
    private val priceFilterSubject: BehaviorSubject<PriceFilter>
    private val variants: List<Variant>?
    private val onVariantSelectedListener: (Variant) -> Unit
    /**
     * Index of the highlighted card. Each selection updates it, and populateItem reads it to
     * restore the highlight after a rebind.
     */
    var selectedIndex: Int = 0

    /**
     * Passes no fragment or layout to super. The empty subject has no value, so prices fall back
     * to exclShipping, and selection notifies nobody.
     */
    @JvmOverloads
    constructor(
        variants: List<Variant>? = emptyList(),
        tracking: TrackingWrapper = TrackingWrapperImpl()
    ) : super() {
        this.tracking = tracking
        this.priceFilterSubject = BehaviorSubject.create()
        this.variants = variants
        this.onVariantSelectedListener = {}
    }

    /**
     * Binds to the price_list_variant_picker_header layout. selectedIndex defaults to the first
     * variant.
     */
    @JvmOverloads
    constructor(
        fragment: FragmentListBaseRecycle<*>?,
        priceFilterSubject: BehaviorSubject<PriceFilter>,
        variants: List<Variant>?,
        onVariantSelectedListener: (Variant) -> Unit,
        selectedIndex: Int = 0,
        tracking: TrackingWrapper = TrackingWrapperImpl()
    ) : super(fragment, R.layout.price_list_variant_picker_header, null) {
        this.tracking = tracking
        this.selectedIndex = selectedIndex
        this.priceFilterSubject = priceFilterSubject
        this.variants = variants
        this.onVariantSelectedListener = onVariantSelectedListener
    }

    override fun getType(): Type = Type.HEADER
    override fun getItem(): ItemBase? = null
    override fun getItemId(): Long = 0

    /**
     * Holds the LinearLayout that populateItem fills with spacers and variant cards inside the
     * horizontal scroll view.
     */
    inner class ViewHolderChild(view: View) : RecyclerView.ViewHolder(view) {
        val scrollView: HorizontalScrollView = view.findViewById(R.id.horizontalScrollView)
        val container: LinearLayout = view.findViewById(R.id.container)
    }

    private fun createSpacer(): View {
        return View(context).apply {
            // Width taken from the spacer dimension resource
            layoutParams = LinearLayout.LayoutParams(
                context.resources.getDimension(R.dimen.spacing_small).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Only children with the viewVariant id count, so spacers are skipped. Each card's root is
     * compared with selectedViewHolder by reference. The matching card gets the selected
     * background, and its check mark shows only if its swatch is visible. The mark's tint is white
     * or black by contrast: a pure yellow swatch has a ratio of about 1.07 with white, below
     * either threshold, so its mark is black. Every other card gets the plain background and a
     * hidden mark.
     */
    private fun updateSelection(
        container: ViewGroup,
        index: Int,
        color: Int,
        selectedViewHolder: View
    ) {
        container.children.filter { it.id == R.id.viewVariant }.forEach { variantView ->
            val binding = LayoutVariantPickerViewBinding.bind(variantView)
            // Update checkMark visibility
            binding.checkMark.visibility =
                if (binding.colorCircle.isVisible && binding.root == selectedViewHolder) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            if (binding.root == selectedViewHolder) {
                // Stored so that the next populateItem highlights this card again.
                selectedIndex = index
                binding.root.setBackgroundResource(R.drawable.variant_picker_view_background_selected)
                binding.checkMark.imageTintList =
                    ColorStateList.valueOf(
                        if (ColorUtils.calculateContrast(Color.WHITE, color) > contrastThreshold) {
                            Color.WHITE
                        } else {
                            Color.BLACK
                        }
                    )
            } else {
                binding.root.setBackgroundResource(R.drawable.variant_picker_view_background)
            }
        }
    }

    override fun initViewHolder(view: View) = ViewHolderChild(view)

    override fun populateItem(viewHolder: ViewHolderChild) {
        // Clearing first stops rebinds from stacking duplicate cards. The leading spacer pads the
        // start of the strip.
        viewHolder.container.removeAllViews()
        viewHolder.container.addView(createSpacer())

        // A null or empty list leaves only the leading spacer.
        variants?.forEachIndexed { i, v ->
            val binding = LayoutVariantPickerViewBinding.inflate(inflater)
            binding.root.tag = 1
            // Capitalizes the first character, so a variant named "red" with count 3 reads "Red
            // (3)".
            binding.title.text = "${
                v.name?.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
            } (${v.count})"

            // Follows the shipping flag of the filter's latest value. A missing filter or a false
            // flag selects exclShipping.
            val price = if (priceFilterSubject.value?.inclShipping == true) {
                v.price?.inclShipping
            } else {
                v.price?.exclShipping
            }
            // Removes every colon from the localized string and lowercases its first character.
            binding.subTitle.text =
                context.getString(
                    R.string.starting_from_price, LocaleInfo.currencyFormat(price)
                ).replace(":", "").replaceFirstChar { it.lowercase(Locale.getDefault()) }

            // Color.parseColor throws on data it cannot parse. The white fallback only feeds the
            // tint choice, because the mark stays hidden while the swatch is invisible.
            val color = try {
                Color.parseColor(v.data).also { color ->
                    binding.colorCircle.backgroundTintList = ColorStateList.valueOf(color)
                    binding.colorCircle.isVisible = true
                    binding.colorCircleOutline.isVisible = true
                }
            } catch (e: Exception) {
                // No valid color: hide the color circle and fall back to white
                binding.colorCircle.isVisible = false
                binding.colorCircleOutline.isVisible = false
                Color.WHITE
            }

            // Captures this card's index and color, so a tap updates the selection without a
            // rebind.
            binding.root.setOnClickListener {
                onVariantClicked(viewHolder, i, color, binding, v, it)
            }

            viewHolder.container.addView(binding.root)
            viewHolder.container.addView(createSpacer())

            // Highlights the stored index while binding. An index outside the list highlights no
            // card.
            if (i == selectedIndex) {
                updateSelection(viewHolder.container, i, color, binding.root)
            }
        }
    }

    private fun onVariantClicked(
        viewHolder: ViewHolderChild,
        index: Int,
        color: Int,
        binding: LayoutVariantPickerViewBinding,
        variant: Variant,
        view: View
    ) {
        updateSelection(viewHolder.container, index, color, binding.root)
        onVariantSelectedListener(variant)
    }

    companion object
}
