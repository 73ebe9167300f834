/*
 * Stand-in for the Smaato SDK: the events of a Video.
 */
package com.smaato.soma.video;

import com.smaato.soma.FullScreenAdListener;

public interface VASTAdListener extends FullScreenAdListener {
}
