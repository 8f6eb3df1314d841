/*
 * Shows the manage-calls permission page with fixed texts and image. Tapping the switch area turns
 * the switch on and hands control to the host activity, which must be an AccessPermissionActivity.
 */
package com.vt07.flashlight.flashalert.ui.permission

import androidx.core.content.ContextCompat
import com.vt07.flashlight.flashalert.R
import com.vt07.flashlight.flashalert.databinding.FragmentPermissionBinding
import com.vt07.flashlight.flashalert.ui.BaseFragment

class PermissionFragment : BaseFragment<FragmentPermissionBinding>() {

    override fun inflateViewBinding(): FragmentPermissionBinding {
        return FragmentPermissionBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.txtPermission.text = getString(R.string.enable_manage_call)
        binding.txtTitle.text = getString(R.string.enable_manage_call)
        binding.txtContent.text = getString(R.string.content_manage_call_permission)

        binding.imgPermission.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.image_manager_call_permission)
        )
        binding.viewSwitch.setOnClickListener {
            // Taps are ignored while the switch is already on, so startHandler runs only on a tap
            // that turns it on. The cast below throws if the fragment is hosted by any other
            // activity.
            if (binding.permissionSwitch.isChecked) return@setOnClickListener
            binding.permissionSwitch.isChecked = true
            (requireActivity() as AccessPermissionActivity).startHandler()
        }
    }

}
