package ixvelio.app.remove.screen.removebg.crop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.dialogs.ActionClickListener
import databinding.FragmentCropImageBinding
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import kotlinx.coroutines.flow.filterNotNull
import utils.CoroutineHelper

/** Crops the cut-out: a crop frame over it, and Done. */
class CropImageFragment : Fragment() {

    @JvmField
    var binding: FragmentCropImageBinding? = null

    fun getViewModel(): CropImageViewModel = ViewModelProvider(requireActivity())[CropImageViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentCropImageBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val viewModel = getViewModel()
        viewModel.cropRect.value = null
        viewModel.source?.let { binding.cropImageView.setImageBitmap(it) }
        binding.btnDone.setOnClickListener(ActionClickListener(this, 6))
        CoroutineHelper.launchWhenStarted(viewLifecycleOwner) {
            viewModel.cropRect.filterNotNull().collect { rect ->
                viewModel.cropRect.value = null
                (activity as? RemoveBackgroundActivity)?.onCropped(rect)
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
