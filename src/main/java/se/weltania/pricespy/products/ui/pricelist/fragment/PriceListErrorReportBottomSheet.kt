/*
 * Bottom sheet that lets a user report a wrong price, stock level or product for one price row.
 * newInstance stores the product and price in the arguments, onCreate reads them back, and
 * onCreateView wires three report buttons to onClick and the close button to dismissal. A report
 * swaps the options for a success view, notifies the host, logs a tracking event, passes the
 * reason to ProductViewModel and schedules dismissal after two seconds, which onPause cancels.
 */
package se.weltania.pricespy.products.ui.pricelist.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.productprice.ProductPrice
import se.weltania.pricespy.products.R
import se.weltania.pricespy.products.databinding.ProductActivityBottomSheetBinding
import se.weltania.pricespy.products.ui.pricelist.listrows.PriceRowClickListener
import se.weltania.pricespy.products.ProductViewModel
import se.weltania.pricespy.tracking.TrackerEvent

class PriceListErrorReportBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(product: Product?, price: ProductPrice?): PriceListErrorReportBottomSheet {
            val fragment = PriceListErrorReportBottomSheet()
            val args = Bundle()
            args.putSerializable("price", price)
            args.putSerializable("product", product)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: ProductActivityBottomSheetBinding
    private var price: ProductPrice? = null
    private var product: Product? = null
    private val handler = Handler()
    /**
     * Posted from onClick and removed in onPause, so a sheet that leaves the foreground is not
     * dismissed by a stale callback.
     */
    private val dismissRunnable = Runnable {
        dismissSheet(this@PriceListErrorReportBottomSheet)
    }
    /**
     * Lazy, so it is resolved on the first click, after onCreate has read product from the
     * arguments.
     */
    private val viewModel: ProductViewModel by lazy {
        ProductViewModel.get(
            activity as FragmentActivity,
            product?.id.toString(),
            product
        )
    }

    private fun dismissSheet(sheet: PriceListErrorReportBottomSheet) {
        // Safe call, so nothing happens when the fragment has no dialog.
        sheet.dialog?.dismiss()
    }

    private fun onCloseClicked(sheet: PriceListErrorReportBottomSheet, v: View?) {
        sheet.dialog!!.dismiss()
    }

    override fun onClick(v: View) {
        // Any other view id leaves the reason null, which is still sent to tracking and the view
        // model.
        val reason = when (v.id) {
            R.id.btnWrongPrice -> "price"
            R.id.btnWrongStock -> "stock"
            R.id.btnWrongProduct -> "wrong_product"
            else -> null
        }
        binding.reportOptions.visibility = View.GONE
        binding.reportSuccess.visibility = View.VISIBLE
        val hostContext = context
        // The host is only told when it implements PriceRowClickListener.
        if (hostContext is PriceRowClickListener) {
            hostContext.onPriceErrorRowClose()
        }
        // The success view stays up for 2000 ms before the sheet closes itself.
        handler.postDelayed(dismissRunnable, 2000L)
        val hostActivity = activity
        if (hostActivity is ActivityBase) {
            hostActivity.screenTrackEvent(TrackerEvent("Price Error Reporting", reason))
        }
        viewModel.feedbackClicked(price, reason)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // getSerializable returns null for an absent key, and the nullable cast keeps it as
            // null.
            price = bundle.getSerializable("price") as ProductPrice?
            product = bundle.getSerializable("product") as Product?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ProductActivityBottomSheetBinding.inflate(layoutInflater, container, false).also {
            binding = it
        }
        binding.closeBtn.isAllCaps = true
        binding.closeBtn.setOnClickListener { view ->
            onCloseClicked(
                this,
                view
            )
        }
        binding.btnWrongPrice.setOnClickListener(this)
        binding.btnWrongProduct.setOnClickListener(this)
        binding.btnWrongStock.setOnClickListener(this)
        // Each new view starts with the options shown and the success state hidden.
        binding.reportOptions.setVisibility(View.VISIBLE)
        binding.reportSuccess.setVisibility(View.GONE)

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(dismissRunnable)
    }
}
