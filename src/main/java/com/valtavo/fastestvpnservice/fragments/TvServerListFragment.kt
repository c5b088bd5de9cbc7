/*
 * Shows a TV screen with horizontal server rows and a settings row. onViewCreated creates a view
 * model and a preference helper, registers the fragment as MainActivity.updateServersOnProtocol,
 * and then fills the rows in a fixed order. setAdaptersCallBack makes one adapter per named group
 * in prefHelper.serverData and records whether each group has servers left after filtering.
 * setAdapters builds the settings row, and clickListeners attaches handlers only to the groups
 * that have servers. Server clicks go to MainActivity.callBacks, while settings clicks open guided
 * steps. updateServersOnCallback reruns the server and listener steps in place.
 */
package com.valtavo.fastestvpnservice.fragments

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.fastestvpnservice.MainActivity
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.activities.GuidedActivity
import com.valtavo.fastestvpnservice.adapters.ServerAdapter
import com.valtavo.fastestvpnservice.adapters.SettingsAdapter
import com.valtavo.fastestvpnservice.beans.SelectApplicationEntry
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.SettingsData
import com.valtavo.fastestvpnservice.databinding.FragmentServerListBinding
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.interfaces.UpdateServersOnProtocol
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel

/**
 * Implements UpdateServersOnProtocol through updateServersOnCallback, which rebuilds the server
 * rows without recreating the fragment.
 */
class TvServerListFragment : Fragment(), UpdateServersOnProtocol {
    /**
     * Each of these five flags is true only when its group's filtered list had at least one server
     * at the last rebuild; clickListeners reads them to decide which adapters get handlers.
     */
    var isServersEnabled: Boolean = false
    var isDedicatedEnabled: Boolean = false
    var isStreamingEnabled: Boolean = false
    var isDvpnEnabled: Boolean = false
    var isP2PEnabled: Boolean = false
    lateinit var tvServerListBinding: FragmentServerListBinding
    lateinit var serverListViewModel: ServerListViewModel
    var settingsList = ArrayList<SettingsData>()
    /**
     * A group adapter stays uninitialized when serverData has no entry of that name with a
     * non-null list; on the first pass its flag then stays false, so clickListeners never touches
     * it.
     */
    lateinit var serverAdapter: ServerAdapter
    lateinit var dedicatedServerAdapter: ServerAdapter
    lateinit var streamingServerAdapter: ServerAdapter
    lateinit var dvpnServerAdapter: ServerAdapter
    lateinit var p2pServerAdapter: ServerAdapter
    lateinit var settingsAdapter: SettingsAdapter
    lateinit var prefHelper: BasePreferenceHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Builds a two-colour top-to-bottom gradient and sets it as the whole window's background,
        // not just this fragment's view.
        val colors = intArrayOf(
            resources.getColor(R.color.gradientblues),
            resources.getColor(R.color.gradientbluee),
        )
        val gradientDrawable =
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        requireActivity().window.setBackgroundDrawable(gradientDrawable)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        tvServerListBinding = FragmentServerListBinding.inflate(inflater, container, false)
        return tvServerListBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        serverListViewModel = ServerListViewModel(requireContext())
        // Registers this fragment in a static field on MainActivity, so calls through that
        // reference reach updateServersOnCallback here.
        MainActivity.updateServersOnProtocol = this
        prefHelper = BasePreferenceHelper(requireContext())
        // The order matters: clickListeners reads the flags set by setAdaptersCallBack and uses
        // settingsAdapter, a lateinit that only setAdapters assigns.
        setAdaptersCallBack()
        setAdapters()
        clickListeners()
    }

    fun setAdaptersCallBack() {
        // Groups are matched by exact name. If two entries share a name, the later entry replaces
        // the earlier adapter and flag.
        for ((index, item) in prefHelper.serverData.withIndex()) {
            if (item.name == "Servers" && prefHelper.serverData[index].servers != null) {
                // The list is filtered twice, once for the adapter and once for the size check
                // below, with the same filter. For example, if no server in the group passes it,
                // size is 0, so the header is blanked and isServersEnabled becomes false.
                serverAdapter = ServerAdapter(
                    requireContext(),
                    R.layout.item_server,
                    prefHelper.serverData[index].servers?.let {
                        serverListViewModel.filterServersWithTvCountries(
                            it
                        )
                    })
                if (serverListViewModel.filterServersWithTvCountries(prefHelper.serverData[index].servers!!).size > 0) {
                    tvServerListBinding.tvcountries?.text = "Top Locations"
                    isServersEnabled = true
                } else {
                    tvServerListBinding.tvcountries?.text = ""
                    isServersEnabled = false
                }
                serverAdapter?.selectedPosition = 55
                // A new horizontal LinearLayoutManager is attached on every rebuild, replacing the
                // earlier one along with the adapter.
                tvServerListBinding.rvServers?.layoutManager =
                    LinearLayoutManager(activity as Context, RecyclerView.HORIZONTAL, false)
                tvServerListBinding.rvServers?.adapter = serverAdapter
            } else if (item.name == "Dedicated IP" && prefHelper.serverData[index].servers != null) {
                dedicatedServerAdapter = ServerAdapter(
                    requireContext(),
                    R.layout.item_server,
                    prefHelper.serverData[index].servers?.let {
                        serverListViewModel.filterServersByISOTV(
                            it
                        )
                    })
                if (serverListViewModel.filterServersByISOTV(prefHelper.serverData[index].servers!!).size > 0) {
                    tvServerListBinding.tvDedicatedipServersTv?.text = item.name
                    isDedicatedEnabled = true
                } else {
                    tvServerListBinding.tvDedicatedipServersTv?.text = ""
                    isDedicatedEnabled = false
                }
                dedicatedServerAdapter?.selectedPosition = 55
                tvServerListBinding.rvDedicatedipServersTv?.layoutManager =
                    LinearLayoutManager(activity as Context, RecyclerView.HORIZONTAL, false)
                tvServerListBinding.rvDedicatedipServersTv?.adapter = dedicatedServerAdapter
            } else if (item.name == "Streaming" && prefHelper.serverData[index].servers != null) {
                streamingServerAdapter = ServerAdapter(
                    requireContext(),
                    R.layout.item_server,
                    prefHelper.serverData[index].servers?.let {
                        serverListViewModel.filterServersByStreamingServersTV(
                            it
                        )
                    })
                if (serverListViewModel.filterServersByStreamingServersTV(prefHelper.serverData[index].servers!!).size > 0) {
                    tvServerListBinding.tvstreaming?.text = item.name
                    isStreamingEnabled = true
                } else {
                    tvServerListBinding.tvstreaming?.text = ""
                    isStreamingEnabled = false
                }
                streamingServerAdapter?.selectedPosition = 55
                tvServerListBinding.rvStreaming?.layoutManager =
                    LinearLayoutManager(activity as Context, RecyclerView.HORIZONTAL, false)
                tvServerListBinding.rvStreaming?.adapter = streamingServerAdapter
            } else if (item.name == "D-VPN" && prefHelper.serverData[index].servers != null) {
                dvpnServerAdapter = ServerAdapter(
                    requireContext(),
                    R.layout.item_server,
                    prefHelper.serverData[index].servers?.let {
                        serverListViewModel.filterServersByISOTV(
                            it
                        )
                    })
                if (serverListViewModel.filterServersByISOTV(prefHelper.serverData[index].servers!!).size > 0) {
                    tvServerListBinding.tvdvpn?.text = item.name
                    isDvpnEnabled = true
                } else {
                    tvServerListBinding.tvdvpn?.text = ""
                    isDvpnEnabled = false
                }
                dvpnServerAdapter?.selectedPosition = 55
                tvServerListBinding.rvDvpn?.layoutManager =
                    LinearLayoutManager(activity as Context, RecyclerView.HORIZONTAL, false)
                tvServerListBinding.rvDvpn?.adapter = dvpnServerAdapter
            } else if (item.name == "P2P" && prefHelper.serverData[index].servers != null) {
                p2pServerAdapter = ServerAdapter(
                    requireContext(),
                    R.layout.item_server,
                    prefHelper.serverData[index].servers?.let {
                        serverListViewModel.filterServersByISOTV(
                            it
                        )
                    })
                if (serverListViewModel.filterServersByISOTV(prefHelper.serverData[index].servers!!).size > 0) {
                    tvServerListBinding.tvp2p?.text = item.name
                    isP2PEnabled = true
                } else {
                    tvServerListBinding.tvp2p?.text = ""
                    isP2PEnabled = false
                }
                p2pServerAdapter?.selectedPosition = 55
                tvServerListBinding.rvP2p?.layoutManager =
                    LinearLayoutManager(activity as Context, RecyclerView.HORIZONTAL, false)
                tvServerListBinding.rvP2p?.adapter = p2pServerAdapter
            }
        }
    }

    fun setAdapters() {
        // Clearing first keeps the row at exactly two entries if this method runs again.
        settingsList.clear()
        // The insertion order fixes the positions the settings click handler switches on: Protocol
        // is 0 and Split Tunneling is 1.
        settingsList.add(SettingsData("vpn_key_24", "Protocol"))
        settingsList.add(SettingsData("ic_splittunneling", "Split Tunneling"))
        settingsAdapter = SettingsAdapter(requireContext(), R.layout.item_settings_tv, settingsList)
        tvServerListBinding.rvSettings?.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        tvServerListBinding.rvSettings?.adapter = settingsAdapter
    }

    fun clickListeners() {
        // Guarding on the flag avoids touching an adapter that was never initialized. It also
        // leaves rows with no filtered servers without a handler.
        if (isServersEnabled) {
            serverAdapter.setOnItemClickListener { adapter, view, position ->
                val server = serverAdapter.getItem(position)
                server?.let {
                    // Only servers whose enable field is 1 are forwarded; other clicks do nothing.
                    // A null MainActivity.callBacks also makes the click a no-op.
                    if (it.enable == 1) {
                        MainActivity.callBacks?.onServerSelected(it)
                    }
                }
            }
        }
        if (isDedicatedEnabled) {
            dedicatedServerAdapter.setOnItemClickListener { adapter, view, position ->
                val server = dedicatedServerAdapter.getItem(position)
                server?.let {
                    if (it.enable == 1)
                        MainActivity.callBacks?.onServerSelected(it)
                }
            }
        }
        if (isStreamingEnabled) {
            streamingServerAdapter.setOnItemClickListener { adapter, view, position ->
                val server = streamingServerAdapter.getItem(position)
                server?.let {
                    if (it.enable == 1)
                        MainActivity.callBacks?.onServerSelected(it)
                }
            }
        }
        if (isDvpnEnabled) {
            dvpnServerAdapter.setOnItemClickListener { adapter, view, position ->
                val server = dvpnServerAdapter.getItem(position)
                server?.let {
                    if (it.enable == 1)
                        MainActivity.callBacks?.onServerSelected(it)
                }
            }
        }
        if (isP2PEnabled) {
            p2pServerAdapter.setOnItemClickListener { adapter, view, position ->
                val server = p2pServerAdapter.getItem(position)
                server?.let {
                    if (it.enable == 1)
                        MainActivity.callBacks?.onServerSelected(it)
                }
            }
        }


        // Positions other than 0 and 1 fall through the when and do nothing.
        settingsAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {

                0 -> {
                    // Adds the first guided step over the activity's content view using the
                    // fragment's fragmentManager.
                    GuidedStepSupportFragment.add(
                        fragmentManager,
                        GuidedActivity.FirstStepFragment(),
                        android.R.id.content
                    )
                }

                1 -> {

                    //Get the all installed packages
                    var selected = false
                    // Every entry is created with selected still false, so the list always starts
                    // with nothing chosen.
                    val installed: MutableList<SelectApplicationEntry> =
                        mutableListOf()
                    val allAppPackageNames: MutableList<String> =
                        mutableListOf()
                    val packageManager = requireContext().packageManager
                    val context = requireContext()
                    // An app is listed when it holds the INTERNET permission and is either not
                    // flagged as a system app or is flagged as an updated system app. This app's
                    // own package is never listed.
                    for (app in packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {

                        if (app.flags and ApplicationInfo.FLAG_SYSTEM == 0) {

                            if (packageManager.checkPermission(
                                    Manifest.permission.INTERNET,
                                    app.packageName
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                if (app.packageName == context.packageName)
                                    // continue ends the whole iteration, so the updated-system
                                    // check below is skipped for this package.
                                    continue;// Skip your own app
                                installed.add(
                                    SelectApplicationEntry(
                                        packageManager, app, selected
                                    )
                                )
                            }
                        }
                        // This second check runs independently of the first, so an app that
                        // matches both branches is added once per branch.
                        if (app.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) {
                            if (packageManager.checkPermission(
                                    Manifest.permission.INTERNET,
                                    app.packageName
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                if (app.packageName == context.packageName)
                                    continue;// Skip your own app
                                installed.add(
                                    SelectApplicationEntry(
                                        packageManager, app, selected
                                    )
                                )
                            }
                        }
                    }

                    val allAppNames: MutableList<String> = mutableListOf()
                    val allAppIcons: MutableList<Drawable?> = mutableListOf()
                    val packageName = ArrayList<Any>()

                    // Package names are added only when non-null and icons only when non-null. The
                    // name list therefore always has one item per entry, while the other two lists
                    // can be shorter.
                    for (entry in installed) {
                        if (entry.info?.packageName != null)
                            allAppPackageNames.add(entry.info?.packageName!!)
                        allAppNames.add(entry.toString())
                        entry.icon?.let { allAppIcons.add(it) }
                    }



                    // Names and package names are persisted to preferences before the step opens,
                    // while the icons are passed to the step directly.
                    prefHelper.setSplitTunnelTvAppsName(allAppNames)
                    prefHelper.setSplitTunnelTvAppsPackageName(allAppPackageNames)

                    // The true argument and the icon list go to SecondStepFragment's constructor.
                    GuidedStepSupportFragment.add(
                        fragmentManager,
                        GuidedActivity.SecondStepFragment(ArrayList(allAppIcons), true),
                        android.R.id.content
                    )
                }
            }
        }
    }

    fun favUnFav(server: Server) {
        // Delegates entirely to the view model; no row is rebuilt here.
        serverListViewModel.favAndUnFav(server)
    }

    companion object {
        /**
         * Takes no arguments, because all state is loaded from preferences in onViewCreated.
         */
        @JvmStatic
        fun newInstance() =
            TvServerListFragment()
    }

    /**
     * Rebuilds the server adapters and then reattaches the listeners, because each rebuild creates
     * new adapter instances that have no handlers. setAdapters is not rerun, so the
     * settingsAdapter from onViewCreated gets its handler set again.
     */
    override fun updateServersOnCallback() {
        setAdaptersCallBack()
        clickListeners()
    }
}
