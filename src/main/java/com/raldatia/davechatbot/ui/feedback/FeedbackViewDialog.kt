/*
 * Shows a feedback dialog with two star ratings and a free-text field, tinted from the view
 * model's UI settings, and hands the entries to FeedbackViewModel when Submit is tapped. It then
 * waits for the view model's success event, shows a thank-you toast and dismisses itself. Errors
 * are not handled here. The binding is created in getLayoutView and read by setUpUI and setTheme,
 * so the layout must be inflated before either of those runs.
 */
package com.raldatia.davechatbot.ui.feedback

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.base.BaseDialogFragment
import com.raldatia.davechatbot.databinding.DFeedbackBinding
import com.raldatia.davechatbot.extension.obtainViewModel

class FeedbackViewDialog : BaseDialogFragment<FeedbackViewModel>() {

    /**
     * Set only in getLayoutView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DFeedbackBinding

    override fun initializeViewModel(): FeedbackViewModel =
        obtainViewModel(FeedbackViewModel::class.java)

    override fun getLayoutView(inflater: LayoutInflater): View {
        binding = DFeedbackBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // showsDialog is false when the fragment is embedded as a plain fragment. The custom
        // dialog theme is applied only when it is shown as a dialog.
        if(showsDialog) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogTheme)
        }
    }

    override fun setUpUI() {
        setTheme()
        // Each rating is cut to a whole number by toInt before being sent as a string, so 4.5
        // stars becomes "4". The text is trimmed, so input made only of spaces arrives as an empty
        // string.
        binding.btnSubmit.setOnClickListener {
            viewModel.submitFeedback(
                binding.rateHelp.rating.toInt().toString(),
                binding.rateAccurate.rating.toInt().toString(),
                binding.edtFeedback.text.toString().trim()
            )
        }
        // The observer is bound to this fragment's lifecycle, so it stops receiving events once
        // the dialog is destroyed.
        viewModel.submitFeedbackSuccess.observe(this, Observer {
            showToast("Thank you for your valuable feedback")
            dismiss()
        })
    }

    /**
     * The cast assumes the feedback field's background is a GradientDrawable; any other drawable
     * throws ClassCastException. The stroke width of 4 is in pixels. Both rating bars use the
     * header colour for their progress and secondary progress.
     */
    private fun setTheme() {
        (binding.edtFeedback.background as GradientDrawable).setStroke(4, viewModel.uiSetting.headerColor)
        binding.btnSubmit.setTextColor(viewModel.uiSetting.buttonTextColor)
        binding.btnSubmit.backgroundTintList = ColorStateList.valueOf(viewModel.uiSetting.buttonColor)
        binding.rateAccurate.progressTintList = ColorStateList.valueOf(viewModel.uiSetting.headerColor)
        binding.rateAccurate.secondaryProgressTintList = ColorStateList.valueOf(viewModel.uiSetting.headerColor)
        binding.rateHelp.progressTintList = ColorStateList.valueOf(viewModel.uiSetting.headerColor)
        binding.rateHelp.secondaryProgressTintList = ColorStateList.valueOf(viewModel.uiSetting.headerColor)
    }
}
