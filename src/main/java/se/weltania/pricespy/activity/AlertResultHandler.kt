package se.weltania.pricespy.activity

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.alerts.Alert

/**
 * A screen that opens the alert editor for a logged-in user. When the editor deleted the alert
 * (result code 666, the alert under "edited_item"), a snackbar offers to undo it through
 * [onUndoDelete].
 */
interface AlertResultHandler {

    fun onUndoDelete(alert: Alert)

    fun getAlertCallback(): ActivityResultCallback<ActivityResult> = ActivityResultCallback { result ->
        if (result.resultCode == RESULT_ALERT_DELETED) {
            val alert = result.data?.getSerializableExtra("edited_item") as? Alert ?: return@ActivityResultCallback
            val view = resultView() ?: return@ActivityResultCallback
            Snackbar.make(view, R.string.user_review__deleted, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_undo) { onUndoDelete(alert) }
                .show()
        }
    }

    companion object {
        const val RESULT_ALERT_DELETED = 666
    }
}

/** A screen that opens the alert editor for a user who is not logged in: a created alert is confirmed. */
interface NonLoggedInAlertResultHandler {

    fun getNonLoggedInAlertCallback(): ActivityResultCallback<ActivityResult> = ActivityResultCallback { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            resultView()?.let { Snackbar.make(it, R.string.alert__created, Snackbar.LENGTH_LONG).show() }
        }
    }
}

/** The view a result snackbar is shown on: the fragment's view, or the activity's content. */
private fun Any.resultView(): View? =
    (this as? Fragment)?.view ?: (this as? Activity)?.findViewById(android.R.id.content)
