/*
 * Shows a bottom sheet where the user picks one entry from AiModel.AVAILABLE_MODELS and sets a
 * reasoning-effort value with a slider or three preset labels. The host calls setSelection and
 * setCallbacks before the view is built, because onViewCreated reads the two state fields only
 * once, to mark the current model and place the slider. Picking a model stores its id, reports it
 * and dismisses the sheet. Each effort change is reported at once and passes through
 * updateEffortUI, which maps the value to one of three bands and highlights the matching preset.
 */
package com.welnotix.app.ui.aiassistant

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welnotix.app.R
import com.welnotix.app.ai.model.AiModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * ModelPickerBottomSheet - Full bottom sheet for selecting an AI model.
 * Features a model list and a reasoning effort slider.
 */
class ModelPickerBottomSheet : BottomSheetDialogFragment() {

    /**
     * Default used when setSelection is not called. The adapter gets a copy at construction, so
     * later changes do not redraw the list.
     */
    private var selectedModelId: String = "gemini-3.6-flash"
    /**
     * 50 falls in the Medium band (34 to 66) of updateEffortUI.
     */
    private var currentEffort: Int = 50

    /**
     * Both callbacks are nullable and kept only in fields. Without setCallbacks, the ?.invoke
     * calls do nothing and choices stay local to the sheet.
     */
    private var onModelSelected: ((AiModel) -> Unit)? = null
    private var onEffortChanged: ((Int) -> Unit)? = null

    /**
     * Must run before onViewCreated to take effect. The effort is stored without any range check;
     * a value above 66 simply shows as High.
     */
    fun setSelection(modelId: String, effort: Int) {
        selectedModelId = modelId
        currentEffort = effort
    }

    fun setCallbacks(onModelSelected: (AiModel) -> Unit, onEffortChanged: (Int) -> Unit) {
        this.onModelSelected = onModelSelected
        this.onEffortChanged = onEffortChanged
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Runs after the dialog is shown, when the Material bottom-sheet container exists in
            // the dialog's view tree and can be looked up.
            setOnShowListener {
                val bottomSheet = findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                // If the container is not found, the sheet keeps its default state and peek
                // height.
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // MATCH_PARENT is -1, the same as PEEK_HEIGHT_AUTO, so the screen's height is
                    // given instead: the sheet peeks at its full height.
                    behavior.peekHeight = it.resources.displayMetrics.heightPixels
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_model_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val modelListView = view.findViewById<RecyclerView>(R.id.modelList)
        modelListView.layoutManager = LinearLayoutManager(requireContext())

        // Setup model adapter
        modelListView.adapter = ModelListAdapter(
            AiModel.AVAILABLE_MODELS,
            selectedModelId
        ) { model ->
            selectedModelId = model.id
            // The field is updated before the callback runs. Dismissing right after means the
            // check mark in the list never has to move.
            onModelSelected?.invoke(model)
            dismiss()
        }

        // Setup reasoning effort slider
        val slider = view.findViewById<SeekBar>(R.id.reasoningSlider)
        val effortLabel = view.findViewById<TextView>(R.id.effortLabel)
        val effortDesc = view.findViewById<TextView>(R.id.effortDescription)
        val effortLow = view.findViewById<TextView>(R.id.effortLow)
        val effortMed = view.findViewById<TextView>(R.id.effortMed)
        val effortHigh = view.findViewById<TextView>(R.id.effortHigh)

        // The listener is not attached yet, so this initial placement reports nothing. The label
        // and presets are therefore set by the explicit call below.
        slider.progress = currentEffort
        updateEffortUI(currentEffort, effortLabel, effortDesc, effortLow, effortMed, effortHigh)

        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic changes arrive with fromUser false and are skipped here. This is
                // what stops setEffortPreset, which sets progress itself, from reporting the value
                // twice.
                if (fromUser) {
                    currentEffort = progress
                    updateEffortUI(progress, effortLabel, effortDesc, effortLow, effortMed, effortHigh)
                    // Fires on every step of a drag, not only on release, since
                    // onStopTrackingTouch is empty.
                    onEffortChanged?.invoke(progress)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Preset buttons
        effortLow.setOnClickListener { setEffortPreset(15, slider, effortLabel, effortDesc, effortLow, effortMed, effortHigh) }
        effortMed.setOnClickListener { setEffortPreset(50, slider, effortLabel, effortDesc, effortLow, effortMed, effortHigh) }
        effortHigh.setOnClickListener { setEffortPreset(85, slider, effortLabel, effortDesc, effortLow, effortMed, effortHigh) }
    }

    /**
     * The presets 15, 50 and 85 each sit inside the Low, Medium and High bands, so tapping one
     * always highlights itself.
     */
    private fun setEffortPreset(value: Int, slider: SeekBar, label: TextView, desc: TextView,
                                 low: TextView, med: TextView, high: TextView) {
        // This assignment fires onProgressChanged with fromUser false. The state, UI and callback
        // are therefore updated by the lines below instead.
        slider.progress = value
        currentEffort = value
        updateEffortUI(value, label, desc, low, med, high)
        onEffortChanged?.invoke(value)
    }

    /**
     * Bands: 0 to 33 gives Low, 34 to 66 gives Medium, and anything higher gives High. For
     * example, 33 gives Low, 34 gives Medium and 67 gives High. Each branch styles all three
     * presets, so exactly one carries the selected look and no earlier highlight remains.
     */
    private fun updateEffortUI(progress: Int, label: TextView, desc: TextView,
                                low: TextView, med: TextView, high: TextView) {
        when {
            progress <= 33 -> {
                label.text = "Low"
                desc.text = "Fast, precise responses — less creative variation"
                low.setBackgroundResource(R.drawable.bg_model_card_selected)
                low.setTextColor(requireContext().getColor(R.color.brand_green_dark))
                med.setBackgroundResource(R.drawable.bg_model_chip)
                med.setTextColor(requireContext().getColor(R.color.model_chip_text))
                high.setBackgroundResource(R.drawable.bg_model_chip)
                high.setTextColor(requireContext().getColor(R.color.model_chip_text))
            }
            progress <= 66 -> {
                label.text = "Medium"
                desc.text = "Balanced speed and depth for most tasks"
                low.setBackgroundResource(R.drawable.bg_model_chip)
                low.setTextColor(requireContext().getColor(R.color.model_chip_text))
                med.setBackgroundResource(R.drawable.bg_model_card_selected)
                med.setTextColor(requireContext().getColor(R.color.brand_green_dark))
                high.setBackgroundResource(R.drawable.bg_model_chip)
                high.setTextColor(requireContext().getColor(R.color.model_chip_text))
            }
            else -> {
                label.text = "High"
                desc.text = "Deeper reasoning — slower but more thorough"
                low.setBackgroundResource(R.drawable.bg_model_chip)
                low.setTextColor(requireContext().getColor(R.color.model_chip_text))
                med.setBackgroundResource(R.drawable.bg_model_chip)
                med.setTextColor(requireContext().getColor(R.color.model_chip_text))
                high.setBackgroundResource(R.drawable.bg_model_card_selected)
                high.setTextColor(requireContext().getColor(R.color.brand_green_dark))
            }
        }
    }

    /**
     * Adapter for model list items.
     */
    private class ModelListAdapter(
        private val models: List<AiModel>,
        private val selectedId: String,
        private val onSelect: (AiModel) -> Unit
    ) : RecyclerView.Adapter<ModelListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_model_picker, parent, false)
            return ViewHolder(view)
        }

        /**
         * A row is marked selected when its id equals the id captured at construction. That choice
         * stays fixed for this adapter's lifetime.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = models[position]
            val isSelected = model.id == selectedId

            holder.providerIcon.text = model.providerIcon
            holder.modelName.text = model.name
            holder.modelProvider.text = model.provider
            holder.modelDescription.text = model.description
            holder.contextWindow.text = model.contextWindow
            holder.costLabel.text = model.costPer1M

            // Visibility and background are set in both states on every bind, so a recycled row
            // never keeps the previous row's selected look.
            holder.checkIcon.visibility = if (isSelected) View.VISIBLE else View.GONE
            holder.modelCard.setBackgroundResource(
                if (isSelected) R.drawable.bg_model_card_selected else R.drawable.bg_model_card
            )

            // Add capability chips
            holder.capabilitiesRow.removeAllViews()
            // The row is cleared just above because a recycled holder still holds the chips of the
            // last model bound to it.
            for (cap in model.capabilities) {
                val chip = TextView(holder.itemView.context).apply {
                    text = cap
                    textSize = 10f
                    setTextColor(holder.itemView.context.getColor(R.color.capability_chip_text))
                    setBackgroundResource(R.drawable.bg_capability_chip)
                    // Converts dp to pixels. At density 2.0, hPad is 20 px and vPad is 8 px; at
                    // density 1.5, hPad is 15 px and vPad is 6 px.
                    val hPad = (10 * holder.itemView.context.resources.displayMetrics.density).toInt()
                    val vPad = (4 * holder.itemView.context.resources.displayMetrics.density).toInt()
                    setPadding(hPad, vPad, hPad, vPad)
                    // Only a right margin is set, which spaces the chips apart along the row
                    // without indenting the first one.
                    val margin = (4 * holder.itemView.context.resources.displayMetrics.density).toInt()
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { setMargins(0, 0, margin, 0) }
                }
                holder.capabilitiesRow.addView(chip)
            }

            // The listener is replaced on each bind so it captures the model now shown, not one
            // from an earlier position.
            holder.modelCard.setOnClickListener { onSelect(model) }
        }

        override fun getItemCount(): Int = models.size

        /**
         * Looks each view up once when the row is inflated. Binding then only assigns values and
         * does not search the hierarchy again.
         */
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val modelCard: LinearLayout = view.findViewById(R.id.modelCard)
            val providerIcon: TextView = view.findViewById(R.id.providerIcon)
            val modelName: TextView = view.findViewById(R.id.modelName)
            val modelProvider: TextView = view.findViewById(R.id.modelProvider)
            val modelDescription: TextView = view.findViewById(R.id.modelDescription)
            val contextWindow: TextView = view.findViewById(R.id.contextWindow)
            val costLabel: TextView = view.findViewById(R.id.costLabel)
            val capabilitiesRow: LinearLayout = view.findViewById(R.id.capabilitiesRow)
            val checkIcon: ImageView = view.findViewById(R.id.checkIcon)
        }
    }

    companion object {
        /**
         * Nothing in this class reads this string.
         */
        const val TAG = "ModelPickerBottomSheet"
    }
}
