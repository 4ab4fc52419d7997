/*
 * Shows a configurable message dialog whose icon, title, description, text input, checkbox and two
 * buttons each appear only when the Builder supplied a non-empty value for them. A caller chains
 * Builder setters, calls build() to get a DialogMessage holding that same Builder, and shows it.
 * initData then reads the Builder to fill or hide each view and to wire the buttons. The positive
 * button hands the caller the dialog plus a map of the input text and checkbox state; the negative
 * button hands over only the dialog.
 */
package com.cloud.filecloudmanager.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.cloud.filecloudmanager.databinding.DialogCloudMessageBinding;

import java.util.HashMap;

public class DialogMessage extends BaseDialogFragment<DialogCloudMessageBinding> {

    /**
     * Set by build() through setBuilder; every value initData reads comes from it. It is null in a
     * dialog that the system recreated.
     */
    private Builder builder;

    /**
     * Map keys for the positive callback: DATA_CHECKBOX maps to a Boolean from the checkbox,
     * DATA_TEXT_INPUT to the input's String.
     */
    public static final String DATA_CHECKBOX = "data_checkbox";
    public static final String DATA_TEXT_INPUT = "data_text_input";

    public DialogMessage() {
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    @Override
    protected void initView() {
        getArguments();
    }

    @Override
    protected void initData() {
        // A dialog that the system recreates after a rotation or a process restore has no Builder,
        // and so neither content nor callbacks: it closes.
        if (builder == null) {
            dismiss();
            return;
        }
        // An icon of 0 means none was set; any other value is loaded by Glide as a resource id.
        if(builder.icon != 0) {
            binding.ivIcon.setVisibility(View.VISIBLE);
            Glide.with(this).load(builder.icon).into(binding.ivIcon);
        } else {
            binding.ivIcon.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(builder.title)) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(builder.title);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(builder.description)) {
            binding.tvDescripton.setVisibility(View.VISIBLE);
            binding.tvDescripton.setText(builder.description);
        } else {
            binding.tvDescripton.setVisibility(View.GONE);
        }

        // The input row appears when either a default text or a hint is given. Clearing the
        // not-focusable and alt-focusable-IM flags lets the dialog window take focus and work with
        // the keyboard, and ALWAYS_VISIBLE asks for the keyboard to be shown.
        if(!TextUtils.isEmpty(builder.textInputDefault) || !TextUtils.isEmpty(builder.hintTextInput)) {
            Window window = getDialog().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            binding.edtInput.requestFocus();
            binding.llTextInput.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(builder.textInputDefault)) {
                binding.edtInput.setText(builder.textInputDefault);
                // Moves the cursor to the end of the default text so typing appends to it. For
                // example, a default of "notes.txt" (9 chars) puts the cursor at index 9.
                binding.edtInput.setSelection(builder.textInputDefault.length());
            }

            if(!TextUtils.isEmpty(builder.hintTextInput)) {
                binding.edtInput.setHint(builder.hintTextInput);
            }
        } else {
            binding.llTextInput.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(builder.checkboxTitle)) {
            binding.cbSelect.setVisibility(View.VISIBLE);
            binding.cbSelect.setText(builder.checkboxTitle);
        } else {
            binding.cbSelect.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(builder.positive)) {
            binding.tvPositive.setVisibility(View.VISIBLE);
            binding.tvPositive.setText(builder.positive);
        } else {
            binding.tvPositive.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(builder.negative)) {
            binding.tvNegative.setVisibility(View.VISIBLE);
            binding.tvNegative.setText(builder.negative);
        } else {
            binding.tvNegative.setVisibility(View.GONE);
        }

        // The handler only forwards the click; closing the dialog is left to the listener, which
        // receives this instance.
        binding.tvNegative.setOnClickListener((view)-> {
            builder.negativeListener.onNegativeClickListener(this);
        });

        binding.tvPositive.setOnClickListener((view)-> {
            // Both keys are always filled, even when the input row or checkbox is hidden, so the
            // map reports whatever state those views currently hold.
            HashMap<String, Object> data = new HashMap<>();
            data.put(DATA_TEXT_INPUT, binding.edtInput.getText().toString());
            data.put(DATA_CHECKBOX, binding.cbSelect.isChecked());
            builder.positiveListener.onPositiveClickListener(this, data);
        });
    }

    @Override
    protected DialogCloudMessageBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflates from the fragment's own context without a parent view.
        return DialogCloudMessageBinding.inflate(LayoutInflater.from(getContext()));
    }

    /**
     * Collects display options. Every String defaults to "" and icon to 0, which initData treats
     * as "hide that view", so only the parts set here appear.
     */
    public static class Builder {
        private String title = "";
        private String description = "";
        private int icon = 0;

        private String hintTextInput = "";
        private String textInputDefault = "";

        private String checkboxTitle = "";

        private String positive = "";
        private String negative = "";

        private PositiveListener positiveListener;
        private NegativeListener negativeListener;

        public interface PositiveListener {
            void onPositiveClickListener(DialogMessage dialogMessage,  HashMap<String,Object> data);
        }

        public interface NegativeListener {
            void onNegativeClickListener(DialogMessage dialogMessage);
        }

        /**
         * Sets the button label and its callback together; an empty label hides the button.
         */
        public Builder setPositive(String positive,PositiveListener listener) {
            this.positive = positive;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegative(String negative, NegativeListener listener) {
            this.negative = negative;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCheckboxTitle(String checkboxTitle) {
            this.checkboxTitle = checkboxTitle;
            return this;
        }

        public Builder setHintTextInput(String hintTextInput) {
            this.hintTextInput = hintTextInput;
            return this;
        }

        public Builder setTextInputDefault(String textInputDefault) {
            this.textInputDefault = textInputDefault;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        /**
         * The dialog keeps a reference to this Builder, not a copy, so later setter calls on it
         * are still seen when the views are filled.
         */
        public DialogMessage build() {
            DialogMessage dialog = new DialogMessage();
            dialog.setBuilder(this);
            return dialog;
        }
    }

}
