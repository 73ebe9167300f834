/*
 * Null-checks its String arguments, then picks the case-sensitive or case-insensitive form of
 * `String.regionMatches` and `String.startsWith` from the `ignoreCase` flag.
 */
package a.a.e;

import kotlin.jvm.internal.Intrinsics;

class i extends h {

    public static final boolean regionMatches(String receiver, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(other, "other");
        if (!ignoreCase) {
            return receiver.regionMatches(thisOffset, other, otherOffset, length);
        } else {
            // With `ignoreCase` true, "Hello" at offset 0 matches "he" at offset 0 over 2
            // characters, so the call returns true.
            return receiver.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
        }
    }

    public static final boolean startsWith(String receiver, String prefix, boolean ignoreCase) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(prefix, "prefix");
        if (!ignoreCase) {
            return receiver.startsWith(prefix);
        } else {
            // Passes offsets 0 and the full prefix length to `c.regionMatches`, so the whole
            // prefix is compared against the start of the receiver.
            return c.regionMatches(receiver, 0, prefix, 0, prefix.length(), ignoreCase);
        }
    }

    // Default-argument overload: bit 2 of mask means ignoreCase was omitted and defaults to false.
    public static boolean startsWith$default(String receiver, String prefix, boolean ignoreCase, int mask, Object marker) {
        // Example: mask 2 with `ignoreCase` true gives `(2 & 2) != 0`, so false is passed; with
        // mask 0 the caller's value is kept.
        return c.startsWith(receiver, prefix, (mask & 2) != 0 ? false : ignoreCase);
    }
}
