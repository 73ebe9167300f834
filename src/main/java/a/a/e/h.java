/*
 * Declares a class h with no members, visible only within its package.
 */
package a.a.e;

class h {
}
