package a.a.e;

class i extends h {

    public static final boolean a(String receiver, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        a.a.b.b.g.b(receiver, "$receiver");
        a.a.b.b.g.b(other, "other");
        if (!ignoreCase) {
            // Case-sensitive path uses the four-argument regionMatches; either way a region
            // running past the end of either string yields false rather than throwing.
            return receiver.regionMatches(thisOffset, other, otherOffset, length);
        } else {
            return receiver.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
        }
    }

    public static final boolean a(String receiver, String prefix, boolean ignoreCase) {
        a.a.b.b.g.b(receiver, "$receiver");
        a.a.b.b.g.b(prefix, "prefix");
        if (!ignoreCase) {
            return receiver.startsWith(prefix);
        } else {
            // Compares the first prefix.length() characters of receiver against prefix, so an
            // empty prefix always matches.
            return c.a(receiver, 0, prefix, 0, prefix.length(), ignoreCase);
        }
    }

    // Default-argument overload: bit 2 of mask means ignoreCase was omitted and defaults to false.
    public static boolean a(String receiver, String prefix, boolean ignoreCase, int mask, Object marker) {
        return c.a(receiver, prefix, (mask & 2) != 0 ? false : ignoreCase);
    }
}
