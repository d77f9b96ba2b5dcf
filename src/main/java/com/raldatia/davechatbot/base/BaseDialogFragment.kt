/*
 * Splits setup over two lifecycle calls. onCreateView creates the view model and wraps the child's
 * view in the base dialog layout. onViewCreated binds an inline progress bar and toasts to the
 * view lifecycle, then calls setUpUI. showDialog shows any DialogFragment under a tag taken from
 * its runtime class.
 */
package com.raldatia.davechatbot.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.raldatia.davechatbot.databinding.FBaseDialogBinding

/**
 * Dialog counterpart of BaseActivity: the child's view goes inside f_base_dialog, and setUpUI runs
 * once the view (and any fragment it declares) exists.
 */
abstract class BaseDialogFragment<VM : BaseViewModel> : DialogFragment() {
    lateinit var viewModel: VM
    private lateinit var baseBinding: FBaseDialogBinding

    abstract fun initializeViewModel(): VM

    abstract fun getLayoutView(inflater: LayoutInflater): View

    abstract fun setUpUI()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the returned root is attached by the fragment machinery.
        baseBinding = FBaseDialogBinding.inflate(inflater, container, false)
        viewModel = initializeViewModel()
        baseBinding.fBaseContent.addView(getLayoutView(inflater))
        return baseBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Here showProgressDialog drives an inline bar, not a separate dialog, and showProgress is
        // not observed. Observers follow viewLifecycleOwner, so they are dropped with the view and
        // do not pile up when it is recreated.
        viewModel.showProgressDialog.observe(viewLifecycleOwner) {
            baseBinding.fBaseLoadProgress.isVisible = it == true
        }
        viewModel.showSoftMessage.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) showToast(it)
        }
        setUpUI()
    }

    fun showToast(message: String) {
        // requireContext throws if the fragment is no longer attached.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Shows the dialog, tagged with its class name.
 */
fun DialogFragment.showDialog(fragmentManager: FragmentManager) {
    show(fragmentManager, this::class.java.simpleName)
}
