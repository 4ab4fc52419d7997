/*
 * One page of a BaseViewPager2Adapter: its fragment, title and optional icon.
 */
package com.weldator.baseproject.adapter.model

import androidx.fragment.app.Fragment

data class PageModel(val fragment: Fragment, val title: String, val resIconId: Int = 0)
