/*
 * Subclasses supply the binding and view setup.
 */
package com.vt07.flashlight.flashalert.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding>: Fragment() {
    protected lateinit var binding: VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned before initView runs, so initView may use it; it must not be
        // read before onCreateView.
        binding = inflateViewBinding()
        initView()
        return binding.root
    }


    abstract fun inflateViewBinding(): VB
    abstract fun initView()
}
