/*
 * Shows the prepared photo and wires the mode, option, restore and back buttons. While started, it
 * mirrors the view model's flows: the selected mode and option buttons, the loading dialog, and
 * the restored photo, which replaces the prepared one.
 */
package ixvelio.app.remove.screen.restore

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.remove.listeners.ClickDispatcher
import base.BaseActivity
import base.showPreparedPhoto
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The restoration screen: the photo prepared by BaseViewModel.handleImageForRestoration. */
class RestorationActivity : BaseActivity() {

    /**
     * Obtained from Koin on first use.
     */
    override val viewModel: RestorationViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<RestorationViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restoration)
        findViewById<ImageView>(R.id.ivPhoto).showPreparedPhoto()
        findViewById<View>(R.id.ivBack).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.btnMode1).setOnClickListener(ClickDispatcher(this, 8))
        findViewById<View>(R.id.btnMode2).setOnClickListener(app.ui.SecondaryClickListener(this, 6))
        findViewById<View>(R.id.btnMode4).setOnClickListener(app.ui.ToolbarClickListener(this, 7))
        findViewById<View>(R.id.btnOption3).setOnClickListener(app.dialogs.ActionClickListener(this, 7))
        findViewById<View>(R.id.btnRestore).setOnClickListener(app.ui.ActionClickListener(this, 6))
        // Maps mode numbers to their buttons; a mode with no entry here selects no button.
        val modes = mapOf(1 to R.id.btnMode1, 2 to R.id.btnMode2, 4 to R.id.btnMode4).mapValues { findViewById<View>(it.value) }
        lifecycleScope.launch {
            // The collectors are cancelled below STARTED and restarted on return, so each restart
            // redraws from the flows' current values.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Example: mode 2 selects btnMode2 and deselects btnMode1 and btnMode4.
                launch { viewModel.mode.collect { mode -> modes.forEach { (n, button) -> button.isSelected = n == mode } } }
                launch { viewModel.option.collect { findViewById<View>(R.id.btnOption3).isSelected = it == 3 } }
                launch { viewModel.loading.collect { if (it) showLoading() else dismissLoadingDialog() } }
                // A null result leaves the prepared photo shown; this collect runs last because it
                // never returns.
                viewModel.result.collect { bitmap -> bitmap?.let { findViewById<ImageView>(R.id.ivPhoto).setImageBitmap(it) } }
            }
        }
    }
}
