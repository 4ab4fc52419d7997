/*
 * Shows the price of each premium product as HTML-styled text and starts a purchase when the user
 * taps one. initView fills three price rows and makes them visible. initListener wires back, the
 * three purchase taps and a listener on the shared MySubject that closes the screen once it
 * receives "purchase_success". Each row is tied to a fixed product id, and the rows and ids are
 * not in the same order.
 */
package com.ellaren.pdfscanner2.screen.premium

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScanBaseActivity
import com.ellaren.pdfscanner2.databinding.ActivityPremiumScanBinding
import com.google.android.gms.ads.ez.IAPUtils
import com.google.android.gms.ads.ez.observer.MySubject

class PremiumActivity : ScanBaseActivity<ActivityPremiumScanBinding>() {
    override fun viewBinding(): ActivityPremiumScanBinding {
        return ActivityPremiumScanBinding.inflate(LayoutInflater.from(this))
    }

    override fun initView() {
        // convertHtmlPrice returns a non-null String, so this block, and the two below it, run
        // whenever initView does.
        convertHtmlPrice("premium_2")?.let {
            binding.tvPremium1.text = Html.fromHtml(it)
            // The first row makes its own text view visible. The other two rows show their rn
            // container instead.
            binding.tvPremium1.visibility = View.VISIBLE
        }

        // Product ids are swapped between rows: tvPremium2 holds "premium_3" and tvPremium3 holds
        // "premium_1". The click handlers below must use the same pairing.
        convertHtmlPrice("premium_3")?.let {
            binding.tvPremium2.text = Html.fromHtml(it)
            binding.rnPremium2.visibility = View.VISIBLE
        }

        convertHtmlPrice("premium_1")?.let {
            binding.tvPremium3.text = Html.fromHtml(it)
            binding.rnPremium3.visibility = View.VISIBLE
        }


    }

    override fun initData() {

    }

    override fun initListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvPremium1.setOnClickListener {
            // isShown is true only when the view and all its ancestors are visible, so tapping a
            // row whose container is still hidden starts no purchase.
            if (binding.tvPremium1.isShown) {
                IAPUtils.getInstance().purchase(this,
                    "premium_2")
            }
        }

        binding.tvPremium2.setOnClickListener {
            if (binding.tvPremium2.isShown) {
                IAPUtils.getInstance().purchase(this,
                    "premium_3")
            }
        }

        binding.tvPremium3.setOnClickListener {
            if (binding.tvPremium3.isShown) {
                IAPUtils.getInstance().purchase(this,
                    "premium_1")
            }
        }

        // The observer is called with string events. Only "purchase_success" closes the screen,
        // and every other value is ignored.
        MySubject.getInstance().attach { value ->
            if (value == "purchase_success"){
                finish()
            }
        }

    }


    private fun convertHtmlPrice(keyPremium: String): String {
        // The price text from getPriceByID is placed inside the font, bold and big tags.
        // Html.fromHtml in initView then turns the result into styled text.
        val priceString = "<font color=#252525><b><big>" + IAPUtils.getInstance()
            .getPriceByID(keyPremium) + "</small>"
        return priceString
    }

    // Turns an ISO-8601 period such as "P1M" into a readable "1 month"
    private fun convertSubscriptionPeriod(subscriptionPeriod: String): String {
        // Only three-character periods are handled, such as "P1M" or "P3Y". A period like "P12M"
        // fails this check and gives "".
        if (subscriptionPeriod.length == 3) {
            try {
                var unit = ""
                val number = subscriptionPeriod[1].toString()
                val category = subscriptionPeriod[2].toString()
                // Worked example: for "P3Y", number is "3" and category is "Y", so the plural
                // years string is used and the result is "3 " followed by that string. An unknown
                // letter leaves unit empty, so the result is just the number and a trailing space.
                unit = when (category) {
                    "Y" -> {
                        if ("1" == number) getString(R.string.year) else getString(R.string.years)
                    }
                    "W" -> {
                        if ("1" == number) getString(R.string.week) else getString(R.string.weeks)
                    }
                    "M" -> {
                        if ("1" == number) getString(R.string.month) else getString(R.string.months)
                    }
                    "D" -> {
                        if ("1" == number) getString(R.string.day) else getString(R.string.days)
                    }
                    else -> ""
                }
                return "$number $unit"
            } catch (e: Exception) {
                return ""
            }
        }
        return ""
    }
}
