/*
 * Explains why storage access is needed and offers two exits to ActMain. Continue goes through the
 * permission request and opens ActMain from its callback. Skip opens it directly.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.permission

import android.content.Intent
import android.text.Html
import android.widget.TextView
import com.weldator.baseproject.extensions.setOnSingleClickListener
import com.weldator.baseproject.viewmodel.BaseViewModel
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.ActivityPermissionBinding
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain

class ActPermission : ActDocumentBase<ActivityPermissionBinding, BaseViewModel>() {

    override fun viewBinding(): ActivityPermissionBinding =
        ActivityPermissionBinding.inflate(layoutInflater)

    override fun viewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initView() {
        // The middle string is wrapped in a red font tag, and SPANNABLE keeps the colour span when
        // the HTML text is set.
        binding.tvDescription.setText(
            Html.fromHtml(
                "${getString(R.string.txt_permission_description)} <font color='#BD0000'>${
                    getString(
                        R.string.txt_all_document_reader
                    )
                }</font> ${getString(R.string.txt_permission_access_files)}"
            ),
            TextView.BufferType.SPANNABLE
        )
    }

    override fun initData() {

    }

    override fun initObserver() {

    }

    override fun initListener() {
        binding.btnContinue.setOnSingleClickListener {
            // ActMain is started only inside the request callback, so it opens after the
            // permission flow calls it.
            requestPermissions {
                startActivity(Intent(this@ActPermission, ActMain::class.java).apply {
                    // NEW_TASK with CLEAR_TASK drops the onboarding screens, so Back from ActMain
                    // does not return here. The launch intent's action is forwarded as well.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    action = intent.action
                })
                finish()
            }
        }

        binding.tvSkip.setOnSingleClickListener {
            // Opens ActMain with no flags and no forwarded action, unlike the Continue path.
            startActivity(Intent(this@ActPermission, ActMain::class.java))
            finish()
        }
    }


}
