/*
 * Stand-in for the Facebook Audience Network SDK: the type of every ad its listeners are told of.
 */
package com.facebook.ads;

public interface Ad {
}
