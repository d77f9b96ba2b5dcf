/*
 * Renders a chat message's form fields as RecyclerView rows, choosing a layout and view holder
 * from each FormItem's ui_element string. Each holder writes the user's input straight back into
 * the FormItem it was bound with, so the items themselves carry the form's state. File choosing,
 * location dialogs and select changes go to messageAdapterListener together with the owning
 * conversationItem. One enableForm flag, read during every bind, controls whether rows accept
 * input.
 */
package com.raldatia.davechatbot.ui.chat.adapter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.gson.JsonObject
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.base.BaseRecyclerViewAdapter
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.base.showDialog
import com.raldatia.davechatbot.core.ConfigData
import com.raldatia.davechatbot.databinding.RFormFileInputViewBinding
import com.raldatia.davechatbot.databinding.RFormGeoLocationBinding
import com.raldatia.davechatbot.databinding.RFormInputViewBinding
import com.raldatia.davechatbot.databinding.RFormSpinnerViewBinding
import com.raldatia.davechatbot.domain.models.UI_ELEMENT
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.FormItem
import com.raldatia.davechatbot.extension.capitalizeString
import com.raldatia.davechatbot.extension.openDatePickerDialog
import com.raldatia.davechatbot.extension.openDateTimePickerDialog
import com.raldatia.davechatbot.interfaces.MessageAdapterListener
import com.raldatia.davechatbot.ui.location_selection.LocationSelectionDialog
import com.raldatia.davechatbot.ui.location_selection.LocationSelectionDialogListener
import java.io.File

/**
 * enableForm is only read inside bindViewHolder, so a new value shows on screen only after rows
 * are rebound, which updateFormState forces.
 */
class FormInputsAdapter(private var enableForm : Boolean, var messageAdapterListener: MessageAdapterListener?, var conversationItem : ConversationRes) : BaseRecyclerViewAdapter<FormItem, BaseViewHolder<FormItem>>() {

    companion object{
        const val VIEW_TEXT = 1
        const val VIEW_DATE = 2
        const val VIEW_FILE = 3
        const val VIEW_SELECT = 4
        const val VIEW_GEOLOCATION = 5
    }

    /**
     * Text and date rows share one input layout and differ only in their view holder; any unlisted
     * view type also gets that input layout.
     */
    override fun getRowLayoutId(viewType: Int): Int {
        return when(viewType){
            VIEW_DATE-> R.layout.r_form_input_view
            VIEW_TEXT-> R.layout.r_form_input_view
            VIEW_FILE-> R.layout.r_form_file_input_view
            VIEW_SELECT -> R.layout.r_form_spinner_view
            VIEW_GEOLOCATION -> R.layout.r_form_geo_location
            else -> R.layout.r_form_input_view
        }
    }

    /**
     * Compares ui_element against the UI_ELEMENT values in order. An element matching none of them
     * takes the base class's view type; if that equals none of these constants, the else branches
     * here and in getViewHolder give a plain input row.
     */
    override fun getItemViewType(position: Int): Int {
        val element = dataList[position].ui_element
        if (element == UI_ELEMENT.TEXTAREA.value ||
            element == UI_ELEMENT.TEXT.value ||
            element == UI_ELEMENT.NUMBER.value){
            return VIEW_TEXT
        }else if (element == UI_ELEMENT.DATETIME.value ||
            element == UI_ELEMENT.DATE.value){
            return VIEW_DATE
        } else if(element == UI_ELEMENT.FILE.value){
            return VIEW_FILE
        }else if (element == UI_ELEMENT.SELECT.value){
            return VIEW_SELECT
        }else if (element == UI_ELEMENT.GEOLOCATION.value){
            return VIEW_GEOLOCATION
        }
        return super.getItemViewType(position)
    }

    /**
     * VIEW_TEXT has no branch of its own and reaches FormInputsViewHolder through else, as do
     * unknown types.
     */
    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<FormItem> {
        return when(viewType){
            VIEW_DATE-> FormDateInputsViewHolder(view)
            VIEW_FILE-> FormFileInputsViewHolder(view)
            VIEW_SELECT-> FormSelectInputsViewHolder(view)
            VIEW_GEOLOCATION -> FormGeoLocationViewHolder(view)
            else -> FormInputsViewHolder(view)
        }
    }

    override fun bind(viewHolder: BaseViewHolder<FormItem>, position: Int, item: FormItem) {
        viewHolder.bindViewHolder(item)
    }

    /**
     * Rebinds every row so each holder re-reads enableForm; the items' values are left as they
     * are.
     */
    fun updateFormState(enable : Boolean){
        enableForm = enable
        notifyDataSetChanged()
    }

    /**
     * Serves TEXT, NUMBER and TEXTAREA items and copies typed text into item.value.
     */
    inner class FormInputsViewHolder(itemView : View) : BaseViewHolder<FormItem>(itemView){
        val bind = RFormInputViewBinding.bind(itemView)
        /**
         * Held so the next bind can detach the watcher from the previous item; otherwise a
         * recycled row would keep writing into an item it no longer shows.
         */
        private var textWatcher: TextWatcher? = null
        override fun bindViewHolder(item : FormItem){
            bind.edtInput.hint = item.placeholder
            // Detached before setText so filling the field cannot fire the old watcher and
            // overwrite the previous item with this item's text.
            textWatcher?.let { bind.edtInput.removeTextChangedListener(it) }
            // A non-null tag keeps the watcher from writing back while the text is set programmatically
            bind.edtInput.tag = item.value
            bind.edtInput.setText(item.value)
            bind.edtInput.tag = null
            bind.edtInput.isEnabled = enableForm

            // Only these three elements change inputType; the two-line limits apply only to
            // TEXTAREA.
            when (item.ui_element) {
                UI_ELEMENT.NUMBER.value -> {
                    bind.edtInput.inputType = InputType.TYPE_CLASS_NUMBER
                }
                UI_ELEMENT.TEXT.value -> {
                    bind.edtInput.inputType = InputType.TYPE_CLASS_TEXT
                }
                UI_ELEMENT.TEXTAREA.value -> {
                    bind.edtInput.inputType = (InputType.TYPE_CLASS_TEXT
                            or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                            or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    bind.edtInput.minLines = 2
                    bind.edtInput.maxLines = 2
                }
            }

            // Bound to this call's item. Every edit stores the whole text as a string, e.g. typing
            // "42" into a NUMBER field sets item.value to "42".
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (bind.edtInput.tag == null) {
                        item.value = s.toString()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // ignored
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // ignored
                }
            }
            textWatcher = watcher
            // Attached only after setText, so the initial fill never reaches the new watcher.
            bind.edtInput.addTextChangedListener(watcher)

        }
    }

    /**
     * Serves DATE and DATETIME items, whose values are set only through picker dialogs.
     */
    inner class FormDateInputsViewHolder(itemView : View) : BaseViewHolder<FormItem>(itemView){
        val bind = RFormInputViewBinding.bind(itemView)
        override fun bindViewHolder(item : FormItem){
            bind.edtInput.hint = item.placeholder
            bind.edtInput.setText(item.value)
            bind.edtInput.isEnabled = enableForm


            when (item.ui_element) {
                UI_ELEMENT.DATETIME.value -> {
                    bind.edtInput.inputType = InputType.TYPE_CLASS_DATETIME
                    bindInputForDateTime(item)
                }

                UI_ELEMENT.DATE.value -> {
                    bind.edtInput.inputType = InputType.TYPE_DATETIME_VARIATION_DATE
                    bindInputForDate(item)

                }

                else -> {
                    bind.edtInput.inputType = InputType.TYPE_CLASS_TEXT
                }
            }

        }

        private fun bindInputForDate(item: FormItem){
            bind.edtInput.setText(item.value)
            // With no key listener and no touch focus, a tap goes to the click listener and opens
            // a picker instead of the keyboard.
            bind.edtInput.keyListener = null
            bind.edtInput.isFocusableInTouchMode = false

            bind.edtInput.setOnClickListener {
                // The picker is limited to item.minDate and item.maxDate, and its callback string
                // becomes item.value.
                bind.edtInput.openDatePickerDialog(item.minDate, item.maxDate) {
                    item.value = it
                }
            }
        }

        /**
         * Same as bindInputForDate but opens the combined date and time picker.
         */
        private fun bindInputForDateTime(item: FormItem){
            bind.edtInput.setText(item.value)
            bind.edtInput.keyListener = null
            bind.edtInput.isFocusableInTouchMode = false

            bind.edtInput.setOnClickListener {
                bind.edtInput.openDateTimePickerDialog(item.minDate, item.maxDate) {
                    item.value = it
                }
            }
        }
    }

    /**
     * Serves FILE items; choosing the file is left to messageAdapterListener.
     */
    inner class FormFileInputsViewHolder(itemView : View) : BaseViewHolder<FormItem>(itemView){
        val bind = RFormFileInputViewBinding.bind(itemView)


        override fun bindViewHolder(item: FormItem) {
            bind.txTitle.text = item.title?.capitalizeString
            if (item.value.isNullOrEmpty()){
                bind.txtFileName.text = getString(R.string.lbl_no_file_chosen)
            }else{
                // Only the last path segment is shown, e.g. "/storage/docs/report.pdf" shows
                // "report.pdf".
                bind.txtFileName.text = File(item.value!!).name
            }

            bind.btnChooseFile.isEnabled = enableForm
            // Dims the button to half opacity while the form is disabled.
            bind.btnChooseFile.alpha = if(enableForm) 1F else 0.5F

            bind.btnChooseFile.setOnClickListener {
                // Hides any earlier error before a new choice starts.
                bind.txtError.text = ""
                bind.txtError.visibility = View.GONE
                // Passes this row's binding and adapter position, plus the whole conversation item
                // rather than the FormItem.
                messageAdapterListener?.onChooseFileClick(bind, bindingAdapterPosition, item = conversationItem)
            }

        }
    }

    /**
     * Each entry in item.options is a list whose first element is the stored value and whose last
     * is the label shown.
     */
    inner class FormSelectInputsViewHolder(itemView : View) : BaseViewHolder<FormItem>(itemView){
        val bind = RFormSpinnerViewBinding.bind(itemView)


        override fun bindViewHolder(item: FormItem) {
            // Labels come from each option's last element; an empty option list becomes "".
            val options = item.options.map { el->
                el.lastOrNull() ?: ""
            }.toMutableList()
            bind.spinnerSelect.isEnabled = enableForm
            options.add(0, item.placeholder ?: "")
            // Spinner entries are the placeholder followed by every option label, in the order of
            // item.options.
            bind.spinnerSelect.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, options)

            // The placeholder occupies position 0, so option indexes are shifted by one
            val selected = item.options.indexOfFirst {
                // No match gives -1 + 1 = 0, the placeholder; a value equal to the first element
                // of options[2] gives 3.
                it.firstOrNull() == item.value
            }+1

            // Detached so that restoring the saved selection does not run the previous listener
            // and overwrite item.value.
            bind.spinnerSelect.onItemSelectedListener = null

            bind.spinnerSelect.setSelection(selected, false)
            bind.spinnerSelect.onItemSelectedListener = object :
                android.widget.AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
                    // Returns early if the spinner reports no selected item.
                    val selectedValue = parent?.selectedItem?.let {
                        it as String
                    } ?: return
                    // Matches by label, so among duplicate labels the first option wins. Choosing
                    // the placeholder matches no option unless one has the same label, and then
                    // value and displayValue both become null.
                    val value = item.options.find { el-> el.lastOrNull() == selectedValue }
                    item.displayValue = value?.lastOrNull()
                    item.value = value?.firstOrNull()

                    // Reports every selection, including the placeholder, with the whole
                    // conversation item.
                    messageAdapterListener?.setFilledConversationData(data = conversationItem)

                }

                override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
                    // do nothing
                }

            }

        }
    }

    /**
     * Serves GEOLOCATION items: the field shows a place title and item.value holds the
     * coordinates.
     */
    inner class FormGeoLocationViewHolder(itemView : View) : BaseViewHolder<FormItem>(itemView){
        val bind = RFormGeoLocationBinding.bind(itemView)


        override fun bindViewHolder(item: FormItem) {

            bind.edtSelectLocation.isEnabled = enableForm
            // Blocks typing, so the text changes only through the location dialog.
            bind.edtSelectLocation.keyListener = null
            bind.edtSelectLocation.hint = item.placeholder
            // Shows displayValue, the title, because value holds coordinate JSON.
            bind.edtSelectLocation.setText(item.displayValue)

            bind.edtSelectLocation.setOnClickListener {
                try {
                    // Without a non-empty API key or initialized Places, the tap does nothing.
                    if(ConfigData.GOOGLE_API_KEY.isNotEmpty() && Places.isInitialized()) {
                        messageAdapterListener?.apply {
                            val dialog = LocationSelectionDialog()
                            // getFragmentManager is called on messageAdapterListener through
                            // apply; a null listener means no dialog.
                            dialog.showDialog(getFragmentManager())
                            dialog.listener = (object : LocationSelectionDialogListener {
                                override fun onSelectLocation(latLng: LatLng, title: String) {
                                    bind.edtSelectLocation.setText(title)
                                    item.displayValue = title
                                    // Coordinates are stored as strings, e.g.
                                    // {"lat":"12.5","lng":"77.6"}.
                                    val value = JsonObject()
                                    value.addProperty("lat", latLng.latitude.toString())
                                    value.addProperty("lng", latLng.longitude.toString())

                                    item.value = value.toString()
                                }
                            })
                        }
                    }
                }
                catch (e :Exception){

                }
            }
        }
    }

}
