/*
 * Declares a public class c that extends i and adds no members.
 */
package a.a.e;

public class c extends i {
}
