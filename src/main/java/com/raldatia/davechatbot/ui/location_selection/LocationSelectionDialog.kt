/*
 * Lets the user search for a place with the Places autocomplete widget, shows it as a single
 * marker on a Google map, and reports it to listener when the done icon is tapped. The map arrives
 * asynchronously through onMapReady, while a place may be picked before then. For that reason
 * loadMarkerInMap always stores the selection but draws only once mMap is set, and onMapReady
 * draws any stored selection. Closing from the toolbar, or tapping done with nothing selected,
 * dismisses without calling the listener.
 */
package com.raldatia.davechatbot.ui.location_selection

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.base.BaseDialogFragment
import com.raldatia.davechatbot.databinding.DLocationSelectionBinding
import com.raldatia.davechatbot.extension.isDark
import com.raldatia.davechatbot.extension.obtainViewModel

class LocationSelectionDialog : BaseDialogFragment<LocationSelectionViewModel>(), OnMapReadyCallback{

    private lateinit var binding: DLocationSelectionBinding
    /**
     * Set by the caller before the dialog is shown. If it is null, the selection is dropped when
     * done is tapped.
     */
    var listener: LocationSelectionDialogListener? = null

    /**
     * Unset until onMapReady runs, so every use is guarded by isInitialized.
     */
    private lateinit var mMap: GoogleMap
    /**
     * Null until a place with coordinates is chosen. Whether it is set decides if done reports a
     * selection.
     */
    private var selectedLatLng: LatLng? = null
    private var selectedLocationTitle: String? = null

    override fun initializeViewModel(): LocationSelectionViewModel {
        return obtainViewModel(LocationSelectionViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(showsDialog) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogTheme)
        }
    }

    override fun getLayoutView(inflater: LayoutInflater): View {
        binding = DLocationSelectionBinding.inflate(inflater)
        return binding.root
    }

    override fun setUpUI() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_close)
        binding.toolbar.setNavigationOnClickListener { dismiss() }

        binding.txtTitle.setText(R.string.title_select_location)

        // The title falls back to an empty string when none was stored.
        binding.imgDone.setOnClickListener {
            selectedLatLng?.let {
                listener?.onSelectLocation(it, selectedLocationTitle ?: "")
                dismiss()
            } ?: run {
                dismiss()
            }
        }

        setUISetting()

        // The non-null cast assumes the layout holds a SupportMapFragment with id map. If it is
        // absent or of another type, the cast throws.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        val autocompleteFragment =
            childFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment

        // Only these three fields are requested, so the other Place fields come back null in
        // onPlaceSelected.
        autocompleteFragment.setPlaceFields(
            listOf(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.LAT_LNG
            )
        )

        autocompleteFragment.setOnPlaceSelectedListener(object : PlaceSelectionListener {
            override fun onPlaceSelected(place: Place) {
                Log.i("LocationSelectionDialog", "Place: ${place.name}, ${place.id}")
                // A place without coordinates is ignored and the previous selection stays in
                // place.
                place.latLng?.let {
                    if (::mMap.isInitialized) mMap.clear()
                    loadMarkerInMap(it, place.name ?: "")
                }
            }

            // Errors are only logged. The stored selection and the marker are left unchanged.
            override fun onError(status: Status) {
                Log.i("LocationSelectionDialog", "An error occurred: $status")
            }
        })
    }

    private fun setUISetting() {
        val uiSetting = viewModel.uiSetting
        binding.toolbar.setBackgroundColor(uiSetting.headerColor)
        // The title uses white when isDark reports the header colour as dark, and black otherwise.
        val textColor = ContextCompat.getColor(requireContext(),
            if(isDark(uiSetting.headerColor)) R.color.white else R.color.black)
        binding.txtTitle.setTextColor(textColor)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Draws a place that was picked before the map finished loading.
        selectedLatLng?.let { loadMarkerInMap(it, selectedLocationTitle ?: "") }
    }

    /**
     * Stores the selection and, once the map is ready, replaces any marker with one at latLng and
     * centres the camera at zoom 14.
     */
    private fun loadMarkerInMap(latLng: LatLng, title: String) {
        this.selectedLatLng = latLng
        this.selectedLocationTitle = title
        if (!::mMap.isInitialized) return
        mMap.clear()
        mMap.addMarker(MarkerOptions().position(latLng).title(title))
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 14F)))
    }
}
