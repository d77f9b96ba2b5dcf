/*
 * Gives each chat activity a shared shell built in a fixed order within onCreate. It inflates the
 * base layout, creates the view model, adds the child's view and binds three LiveData streams to
 * an inline bar, a blocking dialog and toasts. Only then does it hand over to setUpChildUI. A
 * storage permission request goes through one launcher registered up front, and the caller's
 * callback waits in a field until the result comes back. onDestroy always hides the dialog, but it
 * unsubscribes the view model only when the activity is finishing.
 */
package com.raldatia.davechatbot.base

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.raldatia.davechatbot.databinding.ABaseLayoutBinding
import com.raldatia.davechatbot.databinding.CustomProgressDialogBinding

/**
 * Hosts the child's view inside a_base_layout, builds its view model and shows the view model's
 * progress and messages.
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {
    lateinit var viewModel: VM
    private lateinit var baseBinding: ABaseLayoutBinding
    private var progressDialog: Dialog? = null
    private var permissionCallback: ((Boolean) -> Unit)? = null

    /**
     * The launcher is a property initializer because registerForActivityResult must run before the
     * activity is started, not at the moment a request is made.
     */
    private val storagePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            permissionCallback?.invoke(isGranted)
            // Clearing the callback after one call means each request is answered once; a result
            // with nothing pending is ignored.
            permissionCallback = null
        }

    abstract fun initializeViewModel(): VM

    abstract fun getLayoutView(): View

    abstract fun setUpChildUI(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseBinding = ABaseLayoutBinding.inflate(layoutInflater)
        setContentView(baseBinding.root)
        // The view model exists before getLayoutView runs, so the child can use viewModel while
        // building its view.
        viewModel = initializeViewModel()
        baseBinding.aBaseLayoutContent.addView(getLayoutView())
        // Comparing with true treats a null value as false, so the bar stays hidden until true is
        // posted.
        viewModel.showProgress.observe(this) {
            baseBinding.vContentLoadProgress.isVisible = it == true
        }
        viewModel.showProgressDialog.observe(this) {
            // Repeated true values reuse the same dialog, because showCustomProgressDialog builds
            // it only once.
            if (it == true) showCustomProgressDialog() else hideCustomProgressDialog()
        }
        viewModel.showSoftMessage.observe(this) {
            if (!it.isNullOrEmpty()) showToast(it)
        }
        // This runs last, so the child starts with viewModel, its content view and the shell's
        // observers already in place.
        setUpChildUI(savedInstanceState)
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showToast(@StringRes message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showCustomProgressDialog() {
        // The dialog is built on first use and kept in progressDialog. It cannot be cancelled, and
        // its window background is transparent so only the inflated layout is visible.
        val dialog = progressDialog ?: Dialog(this).apply {
            setContentView(CustomProgressDialogBinding.inflate(layoutInflater).root)
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }.also { progressDialog = it }
        // Nothing is shown while the activity is finishing, and a call made while the dialog is
        // already up does nothing.
        if (!isFinishing && !dialog.isShowing) dialog.show()
    }

    fun hideCustomProgressDialog() {
        // Does nothing when no dialog was ever built or when it is already hidden.
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Reports true at once when reading storage needs no grant (Android 13+ has no
     * READ_EXTERNAL_STORAGE, and the document picker needs none), otherwise asks the user.
     */
    fun requestStoragePermission(callback: (Boolean) -> Unit) {
        // Example: on API 33 the first test passes at once. On API 30 with the grant already held,
        // callback(true) runs before this method returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            callback(true)
        } else {
            // A second call made before the first result arrives replaces the stored callback, so
            // only the latest caller is answered.
            permissionCallback = callback
            storagePermission.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    override fun onDestroy() {
        hideCustomProgressDialog()
        // The view model outlives a recreation; its Rx calls end when the screen is closed for good.
        if (isFinishing && this::viewModel.isInitialized) viewModel.unsubscribe()
        super.onDestroy()
    }
}
