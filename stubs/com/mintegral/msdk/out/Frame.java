/*
 * Stand-in for the Mintegral SDK: a frame of native ads.
 */
package com.mintegral.msdk.out;

public class Frame {
}
