package se.weltania.pricespy.third_party.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.util.Collection;

/**
 * Scans a barcode with an external scanner app (one that answers the ZXing SCAN intent): the
 * result comes back to the activity's onActivityResult with {@link #REQUEST_CODE}, to be read with
 * {@link #parseActivityResult}. Without such an app installed, the user is offered to install one.
 */
public class IntentIntegrator {

    public static final int REQUEST_CODE = 0x0000c0de;

    private static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    private static final String SCANNER_PACKAGE = "com.google.zxing.client.android";
    private static final String EXTRA_SCAN_FORMATS = "SCAN_FORMATS";
    private static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";
    private static final String EXTRA_SCAN_RESULT_FORMAT = "SCAN_RESULT_FORMAT";

    private final Activity activity;

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the scanner app for codes of the given formats (all formats when null or empty).
     */
    public void initiateScan(Collection<String> desiredBarcodeFormats) {
        Intent intent = new Intent(SCAN_ACTION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (desiredBarcodeFormats != null && !desiredBarcodeFormats.isEmpty()) {
            intent.putExtra(EXTRA_SCAN_FORMATS, String.join(",", desiredBarcodeFormats));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            showInstallDialog();
        }
    }

    /**
     * Offers to install a scanner app when none answers the scan intent.
     */
    public void showDialogIfNotInstalled() {
        Intent intent = new Intent(SCAN_ACTION);
        if (activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            showInstallDialog();
        }
    }

    private void showInstallDialog() {
        new AlertDialog.Builder(activity)
            .setMessage("This needs a barcode scanner app. Install one?")
            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SCANNER_PACKAGE)));
                } catch (ActivityNotFoundException e) {
                    // No store app to install from
                }
            })
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    /**
     * The scan's result when the activity result is the scanner's ({@link #REQUEST_CODE}), else
     * null; a cancelled scan gives a result with null contents.
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new IntentResult(intent.getStringExtra(EXTRA_SCAN_RESULT), intent.getStringExtra(EXTRA_SCAN_RESULT_FORMAT));
        }
        return new IntentResult();
    }
}
