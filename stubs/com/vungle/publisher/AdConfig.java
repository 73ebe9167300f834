/*
 * Stand-in for the Vungle SDK: the play settings VunglePub hands out; it holds none.
 */
package com.vungle.publisher;

public class AdConfig {
}
