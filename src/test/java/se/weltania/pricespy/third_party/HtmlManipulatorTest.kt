/*
 * Checks that replaceHtmlEntities decodes named, decimal and hex references, leaves unknown or
 * malformed ones and bare ampersands as written, and returns null for null.
 */
package se.weltania.pricespy.third_party

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Review and shop texts arrive with HTML character references; they are shown decoded. */
class HtmlManipulatorTest {

    @Test
    fun namedAndNumericReferencesAreDecoded() {
        assertEquals(
            "Bra & billig – \"ä\" åäö ä ä",
            HtmlManipulator.replaceHtmlEntities("Bra &amp; billig &ndash; &quot;&auml;&quot; &aring;&auml;&ouml; &#228; &#xE4;"),
        )
    }

    @Test
    fun unknownOrBrokenReferencesStayAsWritten() {
        // &foo; is not a known name and &#xZZ; has no hex digits, so both stay as written.
        assertEquals("AT&T &foo; &#xZZ; & more", HtmlManipulator.replaceHtmlEntities("AT&T &foo; &#xZZ; & more"))
        assertNull(HtmlManipulator.replaceHtmlEntities(null))
    }
}
