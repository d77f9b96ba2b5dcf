/*
 * Callback that receives the chosen coordinates and place name; the name is empty when none was
 * known.
 */
package com.raldatia.davechatbot.ui.location_selection

import com.google.android.gms.maps.model.LatLng

interface LocationSelectionDialogListener {
    fun onSelectLocation(latLng: LatLng, title: String)
}
