/*
 * Shows the view model's source bitmap in a crop view, adds a row of ratio buttons, and passes a
 * finished crop rectangle to the hosting activity. The view model is scoped to the activity, so
 * its cropRect flow is shared with whatever writes the chosen area. The fragment clears cropRect
 * on start and again after each non-null value, so each rectangle is delivered once and one left
 * from an earlier visit is not replayed. Each ratio button gets a ToolClickListener holding the
 * RatioEpoxyController and a RatioItem. The controller's onItemSelected callback, set here, locks
 * or frees the frame's aspect ratio.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import android.widget.Button
import android.widget.LinearLayout
import app.dialogs.ActionClickListener
import app.remove.editor.ToolClickListener
import databinding.FragmentCropImageBinding
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import kotlinx.coroutines.flow.filterNotNull
import utils.CoroutineHelper

/** Crops the cut-out: a crop frame over it, and Done. */
class CropImageFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists;
     * onViewCreated returns early in that case.
     */
    @JvmField
    var binding: FragmentCropImageBinding? = null

    /**
     * Built from the activity's provider, so the same instance, with its source and cropRect,
     * outlives this fragment's view.
     */
    fun getViewModel(): CropImageViewModel = ViewModelProvider(requireActivity())[CropImageViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentCropImageBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val viewModel = getViewModel()
        // Drops any rectangle left from an earlier crop so the collector below does not forward it
        // straight away.
        viewModel.cropRect.value = null
        viewModel.source?.let { binding.cropImageView.setImageBitmap(it) }
        binding.btnDone.setOnClickListener(ActionClickListener(this, 6))
        // The ratio list: "Free" lets the frame take any shape, "w:h" holds it to that ratio.
        val ratios = RatioEpoxyController()
        // The name is split on the colon into integers: "16:9" gives w=16, h=9 and fixes the
        // ratio. "Free" yields no integers, so the fallback (0, 0) clears the ratio, as would a
        // malformed name such as "4:x".
        ratios.onItemSelected = { item ->
            val (w, h) = item.name.split(":").mapNotNull { it.toIntOrNull() }.takeIf { it.size == 2 } ?: listOf(0, 0)
            if (w > 0 && h > 0) binding.cropImageView.setAspectRatio(w, h) else binding.cropImageView.clearAspectRatio()
        }
        val row = LinearLayout(requireContext())
        RATIOS.forEach { name ->
            row.addView(Button(requireContext()).apply { text = name; setOnClickListener(ToolClickListener(ratios, 2, RatioItem(name))) })
        }
        // Inserted at Done's index, so the row comes just before the Done button among the root's
        // children.
        binding.root.addView(row, binding.root.indexOfChild(binding.btnDone))
        CoroutineHelper.launchWhenStarted(viewLifecycleOwner) {
            // Resetting to null as soon as a value arrives makes each rectangle reach onCropped
            // once; the null that follows is dropped by filterNotNull. If the host is not a
            // RemoveBackgroundActivity, the rectangle goes nowhere.
            viewModel.cropRect.filterNotNull().collect { rect ->
                viewModel.cropRect.value = null
                (activity as? RemoveBackgroundActivity)?.onCropped(rect)
            }
        }
    }

    private companion object {
        val RATIOS = listOf("Free", "1:1", "4:3", "3:4", "16:9", "9:16")
    }

    /**
     * Dropping the binding lets the view hierarchy be released while the fragment instance lives
     * on.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
