/*
 * Inflates one of six guide layouts, chosen by the integer "position" argument, and returns its
 * root as the fragment's view. Values 0 to 5 map in order to FragmentGuide1 through
 * FragmentGuide6; for example, 3 gives FragmentGuide4. Any other value, or missing arguments,
 * falls back to the first guide. Each layout is inflated without the container as parent.
 */
package com.vt07.flashlight.flashalert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.vt07.flashlight.flashalert.databinding.FragmentGuide1Binding
import com.vt07.flashlight.flashalert.databinding.FragmentGuide2Binding
import com.vt07.flashlight.flashalert.databinding.FragmentGuide3Binding
import com.vt07.flashlight.flashalert.databinding.FragmentGuide4Binding
import com.vt07.flashlight.flashalert.databinding.FragmentGuide5Binding
import com.vt07.flashlight.flashalert.databinding.FragmentGuide6Binding

class GuideDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no arguments bundle this is null, which matches no branch and lands in the else
        // case.
        val position = arguments?.getInt("position",0)
        return when(position){
            0 -> FragmentGuide1Binding.inflate(LayoutInflater.from(requireContext())).root
            1 -> FragmentGuide2Binding.inflate(LayoutInflater.from(requireContext())).root
            2 -> FragmentGuide3Binding.inflate(LayoutInflater.from(requireContext())).root
            3 -> FragmentGuide4Binding.inflate(LayoutInflater.from(requireContext())).root
            4 -> FragmentGuide5Binding.inflate(LayoutInflater.from(requireContext())).root
            5 -> FragmentGuide6Binding.inflate(LayoutInflater.from(requireContext())).root
            else -> FragmentGuide1Binding.inflate(LayoutInflater.from(requireContext())).root
        }
    }
}
