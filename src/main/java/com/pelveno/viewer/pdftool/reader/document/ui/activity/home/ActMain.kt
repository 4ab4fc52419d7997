/*
 * Runs the app's main screen: four pages in a non-swipeable ViewPager kept in step with a bottom
 * navigation bar, plus a search bar, a sort button, a settings sheet and a create-file sheet. On
 * start it asks the view model to download templates, then either opens a document passed in the
 * intent or shows the remove-ads dialog. It also picks a notification path by permission and
 * builds the title and pager. initObserver turns the launching intent's action into a page switch,
 * the search bar, a feedback screen, the camera or an event for the home fragment. Text typed in
 * the search field goes straight to DocumentViewModel.setSearchQuery, and choices from the
 * create-file sheet are handled by openFunction.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ellaren.pdfscanner2.screen.camera.CameraActivity
import com.ellaren.pdftoolmodule.activity.ImageToPdfActivity
import com.weldator.baseproject.adapter.BasePagerAdapter
import com.google.android.gms.ads.ez.DialogRemoveAds
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.ActivityMainBinding
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import com.pelveno.viewer.pdftool.reader.document.notification.UnlockDetectionManager
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.pelveno.viewer.pdftool.reader.document.ui.activity.shortcut.ActFeedback
import com.pelveno.viewer.pdftool.reader.document.ui.activity.template.TemplateActivity
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.BottomSheetCreateFile
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.SettingAppBottomSheet
import com.pelveno.viewer.pdftool.reader.document.utils.KeyboardUtils
import com.pelveno.viewer.pdftool.reader.document.utils.NotificationManager
import com.pelveno.viewer.pdftool.reader.document.utils.ViewUtils
import com.pelveno.viewer.pdftool.reader.document.viewmodel.DocumentViewModel
import office.file.ui.extension.openFile

/**
 * The binding and view model types given here must match what viewBinding and viewModelClass
 * return, since the base class builds both from those methods.
 */
class ActMain : ActDocumentBase<ActivityMainBinding, DocumentViewModel>() {

    // Adapter cho ViewPager
    private lateinit var viewPagerAdapter: BasePagerAdapter

    /**
     * Read once, on first access; it is null when the "DATA" extra is absent or is not a
     * DocumentFile, because of the safe cast.
     */
    private val documentFile by lazy {
        intent?.getSerializableExtra("DATA") as? DocumentFile
    }


    // Tạo các fragment cho từng tab
    private val frmHome = FrmTabHome.newInstance(0).apply {
        // Each home-style page reports the document type the user picks inside it back to
        // setupToolbar.
        tabSelectListener = { documentType ->
            setupToolbar(documentType)
        }
    }

    /**
     * The argument 1 matches this fragment's pager index and the nav_recent item.
     */
    private val frmRecent = FrmTabHome.newInstance(1).apply {
        tabSelectListener = { documentType ->
            setupToolbar(documentType)
        }
    }

    /**
     * The argument 2 matches pager index 2 and the nav_bookmark item.
     */
    private val frmBookmark = FrmTabHome.newInstance(2).apply {
        tabSelectListener = { documentType ->
            setupToolbar(documentType)
        }
    }

    /**
     * The action strings are compared against intent.action in initObserver and showDialogPremium;
     * the OPEN_PDF, OPEN_WORD, OPEN_EXCEL and OPEN_PPT values are also passed on unchanged to the
     * home fragment.
     */
    companion object {
        const val ACTION_SCAN_PDF = "com.pelveno.viewer.pdftool.reader.document.SCAN_PDF"
        const val ACTION_UNINSTALL = "com.pelveno.viewer.pdftool.reader.document.UNINSTALL"
        const val OPEN_FAVORITE = "open_favorite"
        const val OPEN_RECENT = "open_recent"
        const val OPEN_SEARCH = "open_search"
        const val OPEN_PDF = "open_pdf"
        const val OPEN_WORD = "open_word"
        const val OPEN_EXCEL = "open_excel"
        const val ACTION_VIEW_PDF = "com.pelveno.viewer.pdftool.reader.document.VIEW_PDF"
        const val OPEN_PPT = "open_ppt"
        const val OPEN_TOOL = "open_tool"
        /**
         * Only onRequestPermissionsResult checks this code; any other request code is ignored
         * there.
         */
        private const val NOTIFICATION_PERMISSION_REQUEST_CODE = 100
    }

    override fun initData() {}

    override fun initView() {
        super.initView()
        viewModel.downloadTemplate()
        // SKIP_ADS defaults to false, so a document passed without that extra is opened with the
        // ad flag true; with SKIP_ADS=true the flag becomes false.
        documentFile?.let { openFileSplash(it, !intent.getBooleanExtra("SKIP_ADS", false)) }
            ?: run {
                showDialogPremium()
            }
        checkNotificationPermission()
        setupToolbarTitle()
        setupViewPager()
        setupBottomNavigation()

        // Zeroing the padding removes the system-bar inset padding from the bottom bar; the insets
        // are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomNavigation) { v, insets ->
            v.setPadding(0, 0, 0, 0)
            insets
        }
    }

    private fun showDialogPremium() {
        // A search launch skips the dialog so it does not cover the search field that initObserver
        // opens.
        if (intent.action == OPEN_SEARCH) return
        val dialog = DialogRemoveAds(this)
        // The add-widget prompt appears only after the remove-ads dialog is dismissed, so the two
        // never overlap.
        dialog.setOnDismissListener {
            showBottomAddWidget()
        }
        dialog.show()
    }

    /**
     * Precondition: part1 must be no longer than full, since the first span always covers indexes
     * 0 to part1.length of full and setSpan throws if that runs past the end.
     */
    private fun setupToolbarTitle() {
        val part1 = getString(R.string.txt_splash_pdf)
        val part2 = getString(R.string.txt_reader)
        val full = getString(R.string.app_name2)

        val spannable = SpannableString(full)

        // Màu cho phần đầu tên ứng dụng
        val color1 = ContextCompat.getColor(this, R.color.text_reader_color)
        spannable.setSpan(
            ForegroundColorSpan(color1),
            0,
            part1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Kiểm tra part2 tồn tại trong full
        val color2 = ContextCompat.getColor(this, R.color.text_primary)
        // indexOf gives the first match or -1; for a 10-character title where part2 is 6
        // characters starting at 4, the second span covers indexes 4 to 10, and with -1 no second
        // colour is applied.
        val start2 = full.indexOf(part2)
        if (start2 >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(color2),
                start2,
                start2 + part2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // ✅ Gán vào TextView
        binding.tvAppName.text = spannable
    }

    override fun initObserver() {
        // An intent with no action leaves the pager on its default page.
        val action = intent.action ?: return

        when (action) {
            OPEN_RECENT -> {
                // The indexes 0 to 3 follow the order in which setupViewPager adds the pages.
                binding.viewPager.currentItem = 1
            }

            OPEN_FAVORITE -> {
                binding.viewPager.currentItem = 2
            }

            OPEN_SEARCH -> {
                // The search view is opened 500 ms later through the root view's main-thread queue
                // rather than immediately.
                binding.root.postDelayed({
                    showHideSearchView(true)
                }, 500)
            }

            ACTION_UNINSTALL -> {
                startActivityForResult(Intent(this, ActFeedback::class.java), -1, null)
            }

            ACTION_SCAN_PDF -> {
                // The camera opens only if the permission is granted; a refusal does nothing.
                requestPermission({ isGranted ->
                    if (isGranted) {
                        startActivityForResult(Intent(this, CameraActivity::class.java), -1, null)
                    }
                }, Manifest.permission.CAMERA)
            }

            // Document-type actions switch to the home page first, then forward the action to the
            // home fragment 500 ms later.
            OPEN_PDF, OPEN_PPT, OPEN_EXCEL, OPEN_WORD -> {
                binding.viewPager.currentItem = 0
                binding.root.postDelayed({
                    sendEventToHomeFragment(action)
                }, 500)
            }

            OPEN_TOOL -> {
                binding.viewPager.currentItem = 3
            }
        }
    }

    /**
     * Runs on every return to the foreground, so sort choices and files changed elsewhere show up
     * without a manual refresh.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadSortType()
        viewModel.scanAndSyncDocuments()
    }

    /**
     * Swaps the control bar and search bar with 350 ms animations; showing focuses the field and
     * opens the keyboard, hiding clears the text, drops focus and closes the keyboard.
     */
    private fun showHideSearchView(isShow: Boolean) {
        if (isShow) {
            binding.edtSearch.requestFocus()
            KeyboardUtils.showSoftKeyboard(this)
            KeyboardUtils.showSoftKeyboard(this)
            ViewUtils.hideView(true, binding.ctrControl, 350)
            ViewUtils.showView(true, binding.ctrSearch, 350)
        } else {
            ViewUtils.hideView(true, binding.ctrSearch, 350)
            ViewUtils.showView(true, binding.ctrControl, 350)
            // Clearing the text fires onTextChanged, which sends an empty query to the view model
            // and so resets the search filter.
            binding.edtSearch.setText("")
            binding.edtSearch.clearFocus()
            KeyboardUtils.hideSoftKeyboard(this)
        }
    }

    override fun initListener() {
        binding.btnCreateFile.setOnClickListener { openBottomSheetCreateFile() }
        // A sheet restored after a configuration change gets its callback back.
        (supportFragmentManager.findFragmentByTag(BottomSheetCreateFile::class.java.name) as? BottomSheetCreateFile)
            ?.listener = { openFunction(it) }
        binding.ivSearch.setOnClickListener {
            // When aVoidDoubleClick returns true the tap is ignored, so a fast second tap cannot
            // toggle the search view twice.
            if (aVoidDoubleClick()) return@setOnClickListener
            showHideSearchView(true)
        }
        binding.ivBackSearch.setOnClickListener {
            if (aVoidDoubleClick()) return@setOnClickListener
            showHideSearchView(false)
        }
        binding.ivSettings.setOnClickListener {
            if (aVoidDoubleClick()) return@setOnClickListener
            val bottomSheetFragment = SettingAppBottomSheet.newInstance()
            bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
        }

        binding.ivSort.setOnClickListener { showSortBottom() }


        // Create a search listener for the EditText
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not used
            }

            // Every edit sends the whole current text as the query; a null sequence becomes an
            // empty string.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Get the search query
                val query = s?.toString() ?: ""
                viewModel.setSearchQuery(query)
            }

            override fun afterTextChanged(s: Editable?) {
                // Not used
            }
        })
    }

    override fun viewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun viewModelClass(): Class<DocumentViewModel> {
        return DocumentViewModel::class.java
    }

    /**
     * Set up ViewPager với các tab
     */
    private fun setupViewPager() {
        // Khởi tạo adapter
        viewPagerAdapter = BasePagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

        // Thêm các fragment vào adapter
        viewPagerAdapter.addFragment(frmHome, "Home")
        viewPagerAdapter.addFragment(frmRecent, "Recent")
        viewPagerAdapter.addFragment(frmBookmark, "Bookmark")
        // The order of addFragment calls fixes the page indexes 0 to 3 that initObserver and the
        // navigation handlers use; the Tools page has no document-type listener, and an offscreen
        // limit of 3 keeps all four pages alive when tabs change.
        viewPagerAdapter.addFragment(FrmTool.newInstance(), "Tools")

        // Set adapter cho ViewPager
        binding.viewPager.adapter = viewPagerAdapter



        // Giữ trạng thái của các fragment khi đổi tab
        binding.viewPager.offscreenPageLimit = 3
        // Disable swipe gesture
        binding.viewPager.setPageScrollEnabled(false)
    }

    /**
     * Set up BottomNavigation với ViewPager
     */
    private fun setupBottomNavigation() {
        // Xử lý khi người dùng chọn tab từ BottomNavigation
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                // Returning true marks the tapped item as selected; unknown ids return false and
                // leave the selection as it was.
                R.id.nav_home -> {
                    binding.viewPager.currentItem = 0
                    setupToolbar(frmHome.documentType)
                    true
                }
                R.id.nav_recent -> {
                    binding.viewPager.currentItem = 1
                    setupToolbar(frmRecent.documentType)
                    true
                }
                R.id.nav_bookmark -> {
                    binding.viewPager.currentItem = 2
                    setupToolbar(frmBookmark.documentType)
                    true
                }
                R.id.nav_tools -> {
                    binding.viewPager.currentItem = 3
                    // The tools page has no document type of its own, so the toolbar is set for
                    // ALL.
                    setupToolbar(DocumentTypeKey.ALL)
                    true
                }

                else -> false
            }
        }

        // Sync BottomNavigation khi page thay đổi
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }
            // Keeps the bottom bar in step when the page changes by code, for example from
            // initObserver setting currentItem.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> binding.bottomNavigation.selectedItemId = R.id.nav_home
                    1 -> binding.bottomNavigation.selectedItemId = R.id.nav_recent
                    2 -> binding.bottomNavigation.selectedItemId = R.id.nav_bookmark
                    3 -> binding.bottomNavigation.selectedItemId = R.id.nav_tools
                }
                // Any page change closes the search bar, which also clears the query through the
                // text watcher.
                showHideSearchView(false)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Not used
            }
        })
    }

    private fun setupToolbar(documentType: DocumentTypeKey) {

    }

    /**
     * Sử dụng khi cần refresh dữ liệu
     */
    fun refreshDocuments() {
        // Gọi đến ViewModel để scan documents mới
        viewModel.scanAndSyncDocuments()
    }

    /**
     * Kiểm tra quyền thông báo và chọn loại thông báo phù hợp
     */
    private fun checkNotificationPermission() {
        // Chỉ cần kiểm tra quyền nếu Android API >= 33 (Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above a missing POST_NOTIFICATIONS grant shows the simple notification
            // instead of starting the unlock service; no permission is requested here.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Đã có quyền, khởi động service
                showDocumentTypesNotification()
            } else {
                // Android 13+ nhưng chưa có quyền, hiển thị thông báo đơn giản
                showSimpleNotification()
            }
        } else {
            // Android 12 trở xuống không cần quyền thông báo, khởi động service ngay
            showDocumentTypesNotification()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults array, which comes from a cancelled request, is treated as a
        // denial.
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            // Kiểm tra kết quả yêu cầu quyền thông báo
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Quyền được chấp nhận, khởi động service
                showDocumentTypesNotification()
            } else {
                // Quyền bị từ chối, hiển thị thông báo đơn giản
                showSimpleNotification()
            }
        }
    }

    /**
     * Khởi động service phát hiện unlock
     */
    private fun showDocumentTypesNotification() {
        UnlockDetectionManager.startUnlockDetectionService(this)
    }

    /**
     * Hiển thị thông báo đơn giản khi không có quyền thông báo
     */
    private fun showSimpleNotification() {
        // This is the app's own NotificationManager helper built with this activity, not the
        // platform system service.
        val notificationManager = NotificationManager(this)
        NotificationManagerCompat.from(this).notify(1001, notificationManager.showSimpleNotification())
    }

    /**
     * Xử lý sự kiện từ các action bên ngoài
     */
    private fun sendEventToHomeFragment(action: String) {
        // Prefers the FrmTabHome whose "tabMain" argument is 0; a fragment with no arguments gives
        // null and does not match.
        val homeFragment = supportFragmentManager.fragments.find {
            it is FrmTabHome && it.arguments?.getInt("tabMain", 0) == 0
        } as? FrmTabHome


        // Nếu không tìm thấy fragment theo argument tabMain, thử tìm trong các fragment hiện có
        if (homeFragment == null) {
            // Falls back to the first FrmTabHome the fragment manager holds, which may be the
            // recent or bookmark page; if there is none, the action is dropped.
            val fragment = supportFragmentManager.fragments.find { it is FrmTabHome }

            if (fragment is FrmTabHome) {
                fragment.handleNotificationAction(action)
            }
        } else {
            homeFragment.handleNotificationAction(action)
        }
    }

    fun openBottomSheetCreateFile() {
        // The sheet's callback passes the chosen Function to openFunction.
        BottomSheetCreateFile {
            this@ActMain.openFunction(it)
        }.show(this.supportFragmentManager, BottomSheetCreateFile::class.java.name)
    }

    fun openFunction(function: BottomSheetCreateFile.Function) {
        when (function) {
            // After the ad callback it launches the image-to-PDF screen; only RESULT_OK with a
            // non-null "file path" extra posts the path to toolViewModel.pdfCreated and opens the
            // success screen, and a cancel or missing path does nothing.
            BottomSheetCreateFile.Function.IMAGE_TO_PDF -> {
                showAdsCallback {
                    activityLauncher.launch(Intent(this, ImageToPdfActivity::class.java)) {
                        if (it.resultCode == RESULT_OK) {
                            val path = it.data?.getStringExtra("file path")
                            if (path != null) {
                                toolViewModel.pdfCreated.postValue(mutableListOf(path))
                                openSuccessScreen(mutableListOf(path))
                            }
                        }
                    }
                }
            }

            BottomSheetCreateFile.Function.PPT -> {
                // PPT, EXCEL and DOCX all open TemplateActivity with the chosen Function, each
                // after an ad callback.
                showAdsCallback { TemplateActivity.start(this, function) }
            }

            BottomSheetCreateFile.Function.EXCEL -> {
                showAdsCallback { TemplateActivity.start(this, function) }
            }

            BottomSheetCreateFile.Function.TXT -> {
                // TXT opens a fixed template path under filesDir directly, with no ad callback
                // first.
                this.openFile(this.filesDir.toString() + "/template/txt/template.txt")
            }
            BottomSheetCreateFile.Function.SCAN_TO_PDF -> {
                // Scanning needs the camera permission; if it is refused, nothing happens.
                requestPermission({
                    if (it) {
                        startActivityForResult(Intent(this, CameraActivity::class.java), -1, null)
                    }
                }, Manifest.permission.CAMERA)
            }

            BottomSheetCreateFile.Function.DOCX -> {
                showAdsCallback { TemplateActivity.start(this, function) }
            }
        }
    }

}
