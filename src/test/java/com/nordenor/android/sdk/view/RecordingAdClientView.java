/*
 * Records each caller callback as a string in events, in call order, so a test can compare the
 * whole sequence with one list, such as received, showed, clicked.
 */
package com.nordenor.android.sdk.view;

import com.nordenor.android.sdk.ParamParser;
import com.nordenor.android.sdk.location.LocationWatcher;

import java.util.ArrayList;
import java.util.List;

/** A caller's view that records the events it learns, e.g. "received", "failed:no ads". */
public class RecordingAdClientView extends AbstractAdClientView {

    public final List<String> events = new ArrayList<>();

    public RecordingAdClientView() {
        this(new ParamParser(null, null), null);
    }

    public RecordingAdClientView(ParamParser paramParser, LocationWatcher locationWatcher) {
        super(paramParser, locationWatcher);
    }

    @Override
    public void onReceivedAd() {
        events.add("received");
    }

    @Override
    public void onFailedToReceiveAd(String message) {
        // A null message is concatenated as text, giving "failed:null", which the StartApp test
        // expects.
        events.add("failed:" + message);
    }

    @Override
    public void onClickedAd() {
        events.add("clicked");
    }

    @Override
    public void onShowedAd() {
        events.add("showed");
    }

    @Override
    public void onClosedAd() {
        events.add("closed");
    }
}
