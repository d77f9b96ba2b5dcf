// Stand-in for com.google.android.libraries.places:places (served by no Maven registry this build
// can reach): only the members the chat-bot module calls.
package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
