package se.weltania.pricespy.third_party.scan;

/**
 * What an external barcode scanner app returned: the code it read and its format, both null when
 * the scan was cancelled.
 */
public final class IntentResult {

    private final String contents;
    private final String formatName;

    IntentResult() {
        this(null, null);
    }

    IntentResult(String contents, String formatName) {
        this.contents = contents;
        this.formatName = formatName;
    }

    public String getContents() {
        return contents;
    }

    public String getFormatName() {
        return formatName;
    }
}
