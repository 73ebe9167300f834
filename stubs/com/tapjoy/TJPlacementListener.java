/*
 * Stand-in for the Tapjoy SDK: the callbacks of a placement.
 */
package com.tapjoy;

public interface TJPlacementListener {
    void onContentReady(TJPlacement placement);

    void onRequestFailure(TJPlacement placement, String error);

    void onClick(TJPlacement placement);

    void onContentShow(TJPlacement placement);

    void onContentDismiss(TJPlacement placement);
}
