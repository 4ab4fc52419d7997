/*
 * Shows a four-page swipeable intro and then sends the user on to the next screen. initView fills
 * a pager adapter with FrmIntro pages and links the page indicator to the pager. initListener
 * wires the Next button and a page-change listener, and both rely on index 3 being the last page.
 * A tap on the last page goes through actionStart and showAdsCallback to startMain. startMain
 * chooses the language, permission or main screen from remote config flags, passes on the
 * launching intent's action, and then finishes this activity.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.intro

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.weldator.baseproject.activity.NoViewModel
import com.weldator.baseproject.adapter.BasePagerAdapter
import com.google.android.gms.ads.ez.remote.AppConfigs
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.ActivityIntroBinding
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain
import com.pelveno.viewer.pdftool.reader.document.ui.activity.language.ActLanguage
import com.pelveno.viewer.pdftool.reader.document.ui.activity.permission.ActPermission

class ActIntro : ActDocumentBase<ActivityIntroBinding, NoViewModel>() {
    /**
     * Holds the four intro pages in display order. It is assigned only in initView, so nothing may
     * touch it before initView runs.
     */
    private lateinit var basePageAdapter: BasePagerAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // Setting the flag in both arguments turns fullscreen on and hides the status bar while
        // the intro is showing.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        basePageAdapter = BasePagerAdapter(supportFragmentManager, 0)
        // Pages are added in order, so the fourth addFragment call is index 3, the index that the
        // button logic treats as the last page.
        basePageAdapter.addFragment(
            FrmIntro.newInstance(
                R.drawable.intro_1, getString(R.string.intro_1), getString(R.string.intro_des_1)
            ), "intro 1"
        )
        basePageAdapter.addFragment(
            FrmIntro.newInstance(
                R.drawable.intro_2, getString(R.string.intro_2), getString(R.string.intro_des_2)
            ), "intro 2"
        )
        basePageAdapter.addFragment(
            FrmIntro.newInstance(
                R.drawable.intro_3, getString(R.string.intro_3), getString(R.string.intro_des_3)
            ), "intro 3"
        )
        basePageAdapter.addFragment(
            FrmIntro.newInstance(
                R.drawable.intro_4, getString(R.string.intro_4), getString(R.string.intro_des_4)
            ), "intro 4"
        )
        binding.viewpager.adapter = basePageAdapter
        // This must come after the adapter is assigned, so the indicator can read the page count
        // from the pager.
        binding.indicator.setViewPager(binding.viewpager)
        // A limit of 4 keeps every other page alive, so swiping back and forth never recreates an
        // FrmIntro or reloads its image.
        binding.viewpager.offscreenPageLimit = 4

    }


    private fun actionStart() {
            // Navigation is wrapped in the ads callback, so the next screen opens only when
            // showAdsCallback invokes this lambda.
            showAdsCallback {
                startMain()
            }
    }

    private fun startMain() {
        // Checks run in order: the language screen wins if its flag is set, the permission screen
        // comes next only when permissions are missing, and otherwise the main screen opens.
        if (AppConfigs.getBoolean("show_language")) {
            val languageIntent = Intent(this, ActLanguage::class.java)
            languageIntent.action = intent.action
            // A negative request code means no result is delivered back, so this behaves like a
            // plain start.
            startActivityForResult(languageIntent, -1, null)
        } else if (AppConfigs.getBoolean("show_permission")
            && !(hasStoragePermissions())
        ) {
            val permissionIntent = Intent(this, ActPermission::class.java)
            permissionIntent.action = intent.action
            startActivityForResult(permissionIntent, -1, null)
        } else {
            val mainIntent = Intent(this, ActMain::class.java)
            mainIntent.action = intent.action
            startActivityForResult(mainIntent, -1, null)
        }

        // Finishing here keeps the intro off the back stack on every branch.
        finish()
    }

    override fun initData() {

    }

    override fun initListener() {
        binding.btnNext.setOnClickListener {
            // Page 3 is the last of four. For example, a tap on page 1 moves the pager to page 2,
            // while a tap on page 3 leaves the intro.
            if (binding.viewpager.currentItem == 3) {
                actionStart()
            } else {
                binding.viewpager.currentItem = binding.viewpager.currentItem + 1
            }
        }


        binding.viewpager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // This uses the same last-page index as the button. The label reads Done on page 3
                // and Next on pages 0 to 2.
                binding.btnNext.text = getString(when (position) {
                        3 -> {
                            R.string.txt_done
                        }
                        else ->{
                            com.ellaren.pdfscanner2.R.string.next
                        }

                    })
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })


    }

    override fun initObserver() {

    }

    override fun viewBinding(): ActivityIntroBinding =
        ActivityIntroBinding.inflate(LayoutInflater.from(this))

    override fun viewModelClass(): Class<NoViewModel> = NoViewModel::class.java

}
