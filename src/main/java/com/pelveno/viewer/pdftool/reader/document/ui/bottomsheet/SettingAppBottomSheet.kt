/*
 * Presents the app's settings menu as a sheet. Its rows cover browsing files, rating, folder view,
 * feedback, sharing the app, privacy policy, language, removing ads and adding a widget. Every row
 * uses the single-click extension and dismisses the sheet after starting its action. Browse,
 * folder view and add widget delegate to the host activity cast to ActDocumentBase. The other rows
 * launch intents or dialogs directly, and the external intents are wrapped in try/catch so a
 * missing handler only prints a stack trace. The remove-ads row is visible only when the user is
 * not premium.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ellaren.pdfscanner2.utils.ExtensionUtil
import com.weldator.baseproject.extensions.setOnSingleClickListener
import com.google.android.gms.ads.ez.DialogRemoveAds
import com.google.android.gms.ads.ez.IAPUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.BottomSheetSettingAppBinding
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.pelveno.viewer.pdftool.reader.document.ui.activity.directory.DirectoriesActivity
import com.pelveno.viewer.pdftool.reader.document.ui.activity.language.ActLanguage

class SettingAppBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetSettingAppBinding? = null
    private val binding get() = _binding!!

    override fun getTheme(): Int = R.style.BottomSheetDialogStyle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetSettingAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
    }

    private fun setupViews() {
        with(binding) {
            // Set visibility based on premium status
            llRemoveAds.visibility =
                if (IAPUtils.getInstance().isPremium) View.GONE else View.VISIBLE
        }
    }

    private fun setupClickListeners() {
        with(binding) {
            // Close button
            ivClose.setOnSingleClickListener {
                dismiss()
            }
            llbrowse.setOnSingleClickListener {
             // Requires the host activity to be an ActDocumentBase, otherwise the cast throws.
             val act =  activity as ActDocumentBase<*,*>
                act.openFileManager()
                dismiss()
            }

            llRateUs.setOnSingleClickListener {
                handleRateUs()
                dismiss()
            }

            llFolderView.setOnSingleClickListener {
                val act =  activity as ActDocumentBase<*,*>
                // The move to DirectoriesActivity runs inside the ad callback, while the sheet is
                // dismissed right away without waiting for it.
                act.showAdsCallback {
                      DirectoriesActivity.start(act)
                }
                dismiss()
            }

            llFeedback.setOnSingleClickListener {
                // Opens a feedback message to a fixed address, using the feedback string resource
                // as its text.
                ExtensionUtil.SendFeedBack(context, "feedback@mail.example", getString(R.string.txt_feedback))
                dismiss()
            }

            llShare.setOnSingleClickListener {
                handleShareApp()
                dismiss()
            }

            llPolicy.setOnSingleClickListener {
                handlePrivacyPolicy()
                dismiss()
            }

            llLanguage.setOnSingleClickListener {
                ActLanguage.start(requireContext(),true)
                dismiss()
            }

            llRemoveAds.setOnSingleClickListener {
                // The dialog is tied to the activity rather than to this sheet, so it remains on
                // screen after the dismiss below.
                DialogRemoveAds(requireActivity()).show()
                dismiss()
            }

            llAddWidget.setOnSingleClickListener {
                val act =  activity as ActDocumentBase<*,*>
                act.showBottomAddWidget(true)
                dismiss()
            }
        }
    }

    private fun handlePrivacyPolicy() {
        try {
            // Opens the policy page with ACTION_VIEW. If no app can handle the intent, the
            // exception is caught and only logged.
            val policyUri = Uri.parse("https://app-vendor.example/policy.html")
            startActivity(Intent(Intent.ACTION_VIEW, policyUri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleShareApp() {
        try {
            // Builds a plain-text share whose subject is the app name and whose body is a
            // promotional line followed by the store web link for this package.
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                putExtra(
                    Intent.EXTRA_TEXT,
                    "${getString(R.string.txt_check_out_app)}\nhttps://play.google.com/store/apps/details?id=${context?.packageName}"
                )
            }
            // Wrapping the intent in a chooser makes the system always show the app picker instead
            // of using a default app.
            startActivity(Intent.createChooser(intent, getString(R.string.txt_share_app)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleRateUs() {
        try {
            // Tries the store app's market scheme first. If that launch throws, it retries with
            // the store's web URL, and only if both fail is the stack trace printed.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context?.packageName}")))
        } catch (e: Exception) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${context?.packageName}")
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding once the view is destroyed.
        _binding = null
    }

    companion object {
        /**
         * Takes no arguments, since everything the sheet shows comes from the host activity and
         * app-wide state.
         */
        fun newInstance(): SettingAppBottomSheet {
            return SettingAppBottomSheet()
        }
    }
}
