/*
 * Displays a single intro page made of an image resource, a title and a description. onCreateView
 * inflates the layout into the lateinit binding, and onViewCreated then fills it through initView,
 * so initView must not run before inflation.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.pelveno.viewer.pdftool.reader.document.databinding.FragmentIntroBinding

class FrmIntro(private var image: Int = 0, private var title: String = "", private var description: String = "") : Fragment() {

    companion object {
        /**
         * The image, title and description go in the constructor fields and in the attached
         * Bundle, from which a page that the system recreates takes them back.
         */
        fun newInstance(image: Int, title: String, description: String): FrmIntro {
            val args = Bundle()
            args.putInt("image", image)
            args.putString("title", title)
            args.putString("description", description)
            val fragment = FrmIntro(image, title, description)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentIntroBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        arguments?.let {
            image = it.getInt("image", image)
            title = it.getString("title", title)
            description = it.getString("description", description)
        }
        // Glide loads the drawable resource id into the ImageView and ties the request to the host
        // activity's lifecycle.
        Glide.with(requireActivity()).load(image).into(binding.ivIntro)
        binding.tvTitle.text = title
        binding.tvSubTitle.text = description
    }

    private fun initControl() {

    }

}
