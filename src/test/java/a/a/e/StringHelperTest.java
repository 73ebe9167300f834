package a.a.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StringHelperTest {

    @Test
    public void prefixMatchFollowsIgnoreCase() {
        assertTrue(c.a("Hello", "he", true));
        assertFalse(c.a("Hello", "he", false));
        assertTrue(c.a("Hello", "He", false));
    }

    @Test
    public void regionFormComparesRegionsAndIsFalsePastEitherEnd() {
        assertTrue(c.a("Hello", 1, "xELL", 1, 3, true));
        assertFalse(c.a("Hello", 1, "xELL", 1, 3, false));
        assertFalse(c.a("Hello", 3, "lo!", 0, 3, false));
        assertFalse(c.a("Hi", 0, "Hello", 3, 3, true));
    }

    @Test
    public void maskBitTwoDropsIgnoreCase() {
        assertFalse(c.a("Hello", "he", true, 2, null));
        assertTrue(c.a("Hello", "he", true, 0, null));
    }

    @Test
    public void nullReceiverOrPrefixThrowsFromTheNullCheck() {
        for (String[] args : new String[][]{{null, "he"}, {"Hello", null}}) {
            try {
                c.a(args[0], args[1], true);
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals("a.a.b.b.g", e.getStackTrace()[0].getClassName());
            }
        }
    }
}
