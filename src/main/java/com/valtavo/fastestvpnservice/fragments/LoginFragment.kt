/*
 * Fragment whose view is the root of a FragmentLoginBinding, inflated in onCreateView and kept in
 * loginBinding for later access.
 */
package com.valtavo.fastestvpnservice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtavo.fastestvpnservice.databinding.FragmentLoginBinding

class LoginFragment : BaseFragment() {
    /**
     * Reading this before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var loginBinding: FragmentLoginBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Attach is false because the fragment manager adds the returned view to the container
        // itself.
        loginBinding = FragmentLoginBinding.inflate(inflater, container, false)
        return loginBinding.root
    }

    companion object {
        fun newInstance() = LoginFragment()
    }
}
