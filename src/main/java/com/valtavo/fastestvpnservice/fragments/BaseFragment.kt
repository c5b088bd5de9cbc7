/*
 * Empty common parent of LoginFragment and TvHomeFragment that adds nothing to Fragment.
 */
package com.valtavo.fastestvpnservice.fragments

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()
