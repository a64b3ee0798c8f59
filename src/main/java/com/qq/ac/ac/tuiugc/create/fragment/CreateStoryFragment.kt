/*
 * Collects a story's title, description, prologue and hidden settings, plus a public switch,
 * through a view model scoped to the host activity. Each text change sends all four current values
 * to the view model as draft state and enables Next only when the first three are non-empty. Next
 * sends the trimmed values and the switch state for validation and saving. The fields are filled
 * once from the view model's current entity and again each time its live data emits.
 */
package com.qq.ac.ac.tuiugc.create.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.qq.ac.ac.tuiugc.create.model.UGCStoryCreateViewModel
import com.qq.ac.ac.tuiugc.create.model.data.bean.AddStoryEntity
import com.qq.ac.ac.tuiugc.databinding.FragmentCreateStoryBinding
import com.qq.ac.android.view.fragment.base.ComicBaseFragment

class CreateStoryFragment : ComicBaseFragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity get this same view model
     * instance and its story state.
     */
    private val viewModel = lazy {
        ViewModelProvider(requireActivity()).get(UGCStoryCreateViewModel::class.java)
    }

    /**
     * Inflated lazily with no parent; onCreateView returns this binding's root.
     */
    private val binding = lazy { FragmentCreateStoryBinding.inflate(LayoutInflater.from(requireContext())) }

    private fun getViewModel() = viewModel.value

    private fun getBinding() = binding.value
    override val reportPageId: String get() = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return getBinding().root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        // Each callback passes its own new text and reads the other three fields from the binding,
        // so the draft always holds all four values.
        binding.value.etStoryTitle.setTextChangeCallback {
            updateFields(
                it,
                binding.value.etStoryDescribe.getText(),
                binding.value.etStoryPrologue.getText(),
                binding.value.etHideSettings.getText()
            )
        }

        getBinding().etStoryDescribe.setTextChangeCallback {
            updateFields(
                binding.value.etStoryTitle.getText(),
                it,
                binding.value.etStoryPrologue.getText(),
                binding.value.etHideSettings.getText()
            )
        }

        getBinding().etStoryPrologue.setTextChangeCallback {
            updateFields(
                binding.value.etStoryTitle.getText(),
                binding.value.etStoryDescribe.getText(),
                it,
                binding.value.etHideSettings.getText()
            )
        }

        getBinding().etHideSettings.setTextChangeCallback {
            updateFields(
                binding.value.etStoryTitle.getText(),
                binding.value.etStoryDescribe.getText(),
                binding.value.etStoryPrologue.getText(),
                it
            )
        }

        getBinding().btnNext.setOnClickListener {
            // Trimming happens only here; the enable check uses untrimmed text, so a title of "  "
            // enables Next but is saved as empty.
            getViewModel().validateAndSave(
                title = binding.value.etStoryTitle.getText().trim(),
                describe = binding.value.etStoryDescribe.getText().trim(),
                prologue = binding.value.etStoryPrologue.getText().trim(),
                hideInfo = binding.value.etHideSettings.getText().trim(),
                isPublic = binding.value.btnSettingSwitch.isChecked
            )
        }
    }

    private fun updateFields(
        title: String,
        description: String,
        prologue: String,
        hiddenSettings: String
    ) {
        getViewModel().updateDraftState(
            title = title,
            describe = description,
            prologue = prologue,
            hideInfo = hiddenSettings
        )

        // Hidden settings are optional; the other three fields are required.
        getBinding().btnNext.isEnabled =
            title.isNotEmpty() && description.isNotEmpty() && prologue.isNotEmpty()
    }

    private fun initData() {
        // Bound to the view's lifecycle, so updates stop when the view is destroyed.
        getViewModel().getStoryLiveData().observe(viewLifecycleOwner) {
            fillFields(it)
        }

        // Fills at once from the current entity, which may be null and then clears every field.
        getViewModel().storyEntity.let { fillFields(it) }
    }

    private fun fillFields(storyEntity: AddStoryEntity?) {
        binding.value.apply {
            etStoryTitle.setText(storyEntity?.title ?: "")
            etStoryDescribe.setText(storyEntity?.description ?: "")
            etStoryPrologue.setText(storyEntity?.simplePrologue ?: "")
            etHideSettings.setText(storyEntity?.hiddenSetting ?: "")
            // A null entity or state defaults to "2", which checks the switch; for example, "1"
            // leaves it unchecked.
            btnSettingSwitch.isChecked = when (storyEntity?.publicState ?: "2") {
                "2" -> true
                else -> false
            }
        }
    }
}
