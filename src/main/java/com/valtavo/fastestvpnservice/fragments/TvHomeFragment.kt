/*
 * Fragment whose view is the root of a FragmentHomeBinding, inflated in onCreateView and kept in
 * homeBinding for later access.
 */
package com.valtavo.fastestvpnservice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtavo.fastestvpnservice.databinding.FragmentHomeBinding

class TvHomeFragment : BaseFragment() {
    /**
     * Reading this before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var homeBinding: FragmentHomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Attach is false because the fragment manager adds the returned view to the container
        // itself.
        homeBinding = FragmentHomeBinding.inflate(inflater, container, false)
        return homeBinding.root
    }

    companion object {
        fun newInstance() = TvHomeFragment()
    }
}
