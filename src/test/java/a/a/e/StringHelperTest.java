/*
 * Pins the results expected from c's startsWith and regionMatches calls, including the mask form
 * and the failure on null arguments.
 */
package a.a.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StringHelperTest {

    @Test
    public void prefixMatchFollowsIgnoreCase() {
        // "he" matches "Hello" only when ignoreCase is true; "He" matches either way.
        assertTrue(c.startsWith("Hello", "he", true));
        assertFalse(c.startsWith("Hello", "he", false));
        assertTrue(c.startsWith("Hello", "He", false));
    }

    @Test
    public void regionFormComparesRegionsAndIsFalsePastEitherEnd() {
        // Regions "ell" and "ELL" (offset 1, length 3) match only ignoring case; a length that
        // runs past either string's end gives false.
        assertTrue(c.regionMatches("Hello", 1, "xELL", 1, 3, true));
        assertFalse(c.regionMatches("Hello", 1, "xELL", 1, 3, false));
        assertFalse(c.regionMatches("Hello", 3, "lo!", 0, 3, false));
        assertFalse(c.regionMatches("Hi", 0, "Hello", 3, 3, true));
    }

    @Test
    public void maskBitTwoDropsIgnoreCase() {
        // Mask 2 drops the passed true, so case counts; mask 0 keeps it.
        assertFalse(c.startsWith$default("Hello", "he", true, 2, null));
        assertTrue(c.startsWith$default("Hello", "he", true, 0, null));
    }

    @Test
    public void nullReceiverOrPrefixThrowsFromTheNullCheck() {
        for (String[] args : new String[][]{{null, "he", "$receiver"}, {"Hello", null, "prefix"}}) {
            try {
                c.startsWith(args[0], args[1], true);
                fail();
            } catch (IllegalArgumentException e) {
                // The exception must be raised in class a.a.e.i and name the null parameter.
                assertEquals("a.a.e.i", e.getStackTrace()[0].getClassName());
                assertTrue(e.getMessage().endsWith("parameter " + args[2]));
            }
        }
    }
}
