/*
 * Runs the TV home screen of the VPN client. onCreate builds the view models and a
 * VPNConnectionUtilsTV helper, wires the connect, logout and nearest-server buttons, and places
 * TvServerListFragment in the server container. A chosen server goes through onServerSelected into
 * setData, which stores it in BasePreferenceHelper as both the current and the connected server
 * and updates the server label and flag before the helper's connectVpn is called. The
 * VPNConnectionCallBacks overrides repaint the status text, colours, IP and location. The activity
 * registers itself as MainActivity.callBacks in onCreate and clears that reference in onDestroy,
 * and it forwards resume, pause and stop to the helper.
 */
package com.valtavo.fastestvpnservice.activities

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.google.android.material.snackbar.Snackbar
import com.valtavo.fastestvpnservice.MainActivity
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Protocol
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.ServerData
import com.valtavo.fastestvpnservice.constants.AppEnum
import com.valtavo.fastestvpnservice.databinding.ActivityHomeTvBinding
import com.valtavo.fastestvpnservice.dialogs.DialogFactory
import com.valtavo.fastestvpnservice.fragments.TvHomeFragment
import com.valtavo.fastestvpnservice.fragments.TvServerListFragment
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.interfaces.CallBacks
import com.valtavo.fastestvpnservice.interfaces.VPNConnectionCallBacks
import com.valtavo.fastestvpnservice.utils.SnackBarUtils
import com.valtavo.fastestvpnservice.utils.StaticMethods
import com.valtavo.fastestvpnservice.utils.Utils
import com.valtavo.fastestvpnservice.utils.VPNConnectionUtilsTV
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel
import com.valtavo.fastestvpnservice.viewmodels.ProfileViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.wireguard.android.backend.GoBackend

import de.blinkt.openvpn.core.App

import java.util.Locale

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class HomeActivityTV : AppCompatActivity(), VPNConnectionCallBacks , CallBacks {
    lateinit var tvHomeBinding:ActivityHomeTvBinding
    lateinit var prefHelper: BasePreferenceHelper
    lateinit var profileViewModel: ProfileViewModel
    lateinit var serverViewModel: ServerListViewModel
    lateinit var homeViewModel: HomeViewModel
    lateinit var vpnConnectionsUtil: VPNConnectionUtilsTV
    /**
     * Currently selected server, kept equal to the stored server object by setData;
     * onServerSelected treats null as "nothing selected yet" and then only records the new choice
     * without connecting.
     */
    var serverobj: Server?=null

    override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
        // The gradient is set on the window before the layout is inflated, so it sits behind the
        // whole content view.
        val colors =
            intArrayOf(
                resources.getColor(R.color.gradientblues),
                resources.getColor(R.color.gradientbluee))
        val gradient =
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        window.setBackgroundDrawable(gradient)
        tvHomeBinding = ActivityHomeTvBinding.inflate(layoutInflater)
        setContentView(tvHomeBinding.root)
        // This scope is handed to HomeViewModel, and onDestroy cancels homeViewModel.scope.
        val coroutineScope = MainScope()
        val context: Context = this.baseContext
        prefHelper = BasePreferenceHelper(context)
        profileViewModel = ProfileViewModel()
        serverViewModel = ServerListViewModel(context)
        homeViewModel = HomeViewModel(context, coroutineScope)
        vpnConnectionsUtil = VPNConnectionUtilsTV(this , this)
        vpnConnectionsUtil.initUI()

        // Focus-state drawables replace the defaults only when StaticMethods.isTV reports a TV
        // device.
        if(StaticMethods.isTV(this)){
            tvHomeBinding.ivConnect.background = resources.getDrawable(R.drawable.connect_btn_state)
            tvHomeBinding.tvLogoutTv?.background = resources.getDrawable(R.drawable.button_selector_state)
            tvHomeBinding.tvNearestServer.background = resources.getDrawable(R.drawable.button_selector_state_tv)
        }

        // Registering here lets other code reach this activity through MainActivity.callBacks;
        // onDestroy undoes it.
        MainActivity.callBacks = this
        clickListeners()
        viewModelObserver()
        showServers()
    }

    fun clickListeners(){
        tvHomeBinding.ivConnect.setOnClickListener() {
            // The stored server is read again, not taken from serverobj, then written back as both
            // current and connected server before the connect call.
            serverobj = prefHelper.getServerObject()
            prefHelper.setServerObject(serverobj)
            prefHelper.setConnectedServer(serverobj)
            serverobj?.let { it1 -> setData(it1) }
            Log.d("test_tv_connection", "ivConnect click => ${serverobj?.server_name}")
            vpnConnectionsUtil.connectVpn()
        }

        tvHomeBinding.tvLogoutTv?.let {
            it.setOnClickListener {
                showExitPopup(this)
            }
        }


        val data: List<ServerData> = prefHelper.getServerData()
        // data[0] needs at least one ServerData entry, or an IndexOutOfBoundsException is thrown;
        // a null servers list leaves the nearest list empty.
        val newServerList: List<Server>? = data[0].servers

        //Nearest server Function start from here
        val ipInfo = prefHelper.getIpinfo()
        // Keeps servers with both coordinates, then the first server per latitude and the first
        // per country, then drops the user's own country. Both the ISO code and the country name
        // must differ, so with countryCode "DE" and country "Germany" a server with iso "DE" is
        // dropped, and so is one whose country is "Germany".
        val nearestServers: List<Server>? = newServerList?.filter { server -> server.lt != null && server.lg != null }?.distinctBy { it.lt }
            ?.distinctBy { it.country }
            ?.filter { server ->
                ipInfo?.countryCode != (server.iso) && ipInfo?.country != server.country
            }
        // Location.distanceBetween writes the distance in metres into index 0 of the array passed
        // in, so one single-slot array is shared by the loop.
        val distanceArray = FloatArray(1)
        val locationInfo = prefHelper.getIpinfo()
        nearestServers?.forEach {
            val latitude = locationInfo?.latitute
            val longitude = locationInfo?.longitude
            val lt = it.lt
            val lg = it.lg
            // Without full coordinates the previously computed distance is reused
            if (latitude != null && lt != null && longitude != null && lg != null) {
                Location.distanceBetween(latitude, longitude, lt, lg, distanceArray)
            }
            it.distance = distanceArray[0]
        }
        // Sorted by ascending distance and cut to at most three, though the click handler reads
        // only the first entry.
        val nearestServerList: List<Server>? = nearestServers?.sortedBy { it.distance }
        val closestServers: List<Server> = nearestServerList?.let {

            it.take(3)
        } ?: emptyList()
        //Nearest server Function end here

        tvHomeBinding.tvNearestServer?.let {
            it.setOnClickListener {
                // With no candidate server the click does nothing.
                if (closestServers.isEmpty()) return@setOnClickListener
                // At status 0 or 6 the nearest server is always chosen; at any other status it is
                // chosen only if its country differs from the current server's, so a click does
                // not switch to a server in the same country.
                if(App.connection_status == 0 || App.connection_status == 6) {
                    val nearestServerAnim = AnimationUtils.loadAnimation(baseContext, R.anim.fade_in)
                    tvHomeBinding.tvNearestServer?.startAnimation(nearestServerAnim)

                    // onServerSelected decides whether to ask, reconnect or just record the
                    // choice.
                    onServerSelected(closestServers[0])
                }
                else if(serverobj?.country != closestServers[0].country) {
                    val nearestServerAnim = AnimationUtils.loadAnimation(baseContext, R.anim.fade_in)
                    tvHomeBinding.tvNearestServer?.startAnimation(nearestServerAnim)

                    onServerSelected(closestServers[0])
                }
            }
        }

    }

    fun viewModelObserver() {
        val context = baseContext
        serverViewModel = ServerListViewModel(context)
        profileViewModel = ProfileViewModel()
        // Starts from an empty Server, then takes the stored object; if none is stored, it picks
        // one with filterServerByConnectionCount from the first ServerData list, where servers!!
        // throws on null.
        serverobj = Server()
        if (prefHelper.getServerObject() != null) {
            serverobj = prefHelper.getServerObject()
        } else {
            val serverData: List<ServerData> = prefHelper.getServerData()
            val serverList = serverData[0].servers!!
            serverobj = serverViewModel.filterServerByConnectionCount(serverList)
        }
        serverobj?.let { prefHelper.setServerObject(it) }

        // When both city and country exist, the location reads "city, country"; if country is
        // null, the old text stays. A null countryCode becomes the string "null" through toString
        // before the flag lookup.
        homeViewModel.mutableLiveDataIpInfo.observe(this, Observer { info ->
            info?.let {
                tvHomeBinding.tvIp?.text = "IP: ${info.query}"
                if(info.country !=null && info.city == null){
                    tvHomeBinding.tvCountry?.text = "${info.country}"
                }
                else if(info.city != null && info.country != null) {
                    tvHomeBinding.tvCountry?.text = "${info.city}, ${info.country}"
                }

                tvHomeBinding.cardCountryImg?.visibility = View.VISIBLE
                tvHomeBinding.ivCountryImg?.setImageDrawable(Utils.getCountryFlag(
                    baseContext,
                    info.countryCode?.lowercase(Locale.getDefault()).toString())
                )

            }
        })
        // The progress bar from the logout dialog is hidden on any result; only true clears all
        // stored data, opens LoginActivityTV and finishes this activity.
        profileViewModel.mutableLiveDataLogoutTv.observe(this, Observer { flag ->
            tvHomeBinding.progressBar?.visibility = View.GONE
            if (flag) {
                prefHelper.clearAllData()
                val intent = Intent(this@HomeActivityTV, LoginActivityTV::class.java)
                startActivity(intent)
                finish()
            }
        })
    }

    fun showServers(){
        try {
            val transaction = supportFragmentManager.beginTransaction()
            val fragmentTag = "TvServerListFragment"
            // replace with a tag means repeated calls swap the fragment instead of stacking it;
            // any exception is only printed.
            transaction.replace(
                R.id.server_container,
                TvServerListFragment.newInstance(),
                fragmentTag
            ).commit()
        tvHomeBinding.serverContainer?.visibility = View.VISIBLE
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun showExitPopup(activity: Activity) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialogs_exit)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        dialog.show()

        val tvYes: TextView = dialog.findViewById(R.id.tvYes)
        val tvNo: TextView = dialog.findViewById(R.id.tvNo)

        tvYes.setOnClickListener {
            dialog.dismiss()
            tvHomeBinding.progressBar?.visibility = View.VISIBLE
            // With status 2, 3 or 5, a click on the connect button is simulated 500 ms later.
            // logout is requested right away, without waiting for that click.
            if (App.connection_status === 2 || App.connection_status === 3 || App.connection_status === 5) {
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        tvHomeBinding.ivConnect?.performClick()
                    }, 500)
            }
            profileViewModel.logout()
        }
        tvNo.setOnClickListener {
            dialog.dismiss()
        }
    }

    override fun onChangeProtocol(protocol: Protocol) {
        prefHelper.saveProtocol(protocol)
    }

    /**
     * Four cases. With no current server it only records the choice. If the VPN is up and the ids
     * differ, a confirmation dialog is built whose positive action records, stops and reconnects.
     * If the VPN is up and the id matches, it only records. Otherwise it records and connects.
     */
    override fun onServerSelected(server: Server) {
        serverobj?.let {
            if(vpnConnectionsUtil.isVPNConnected()){
                if (serverobj?.id != server.id) {
                    val dialog = DialogFactory.createDialog(this, serverobj?.server_name,
                        server.server_name, DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                            setData(server)
                            vpnConnectionsUtil.stopVpn()
                            // Reconnection is posted 500 ms after stopVpn rather than run at once.
                            Handler().postDelayed({
                                vpnConnectionsUtil.connectVpn()
                            },500)
                        }, DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                            dialog?.dismiss()
                        })
                } else{
                    setData(server)
                }
            }else{
                setData(server)
                vpnConnectionsUtil.connectVpn()
            }
        }?:setData(server)
    }

    /**
     * Single place that makes a server current: memory, both preference slots and the on-screen
     * label and flag are updated together.
     */
    fun setData(server : Server){
        serverobj = server
        prefHelper.setServerObject(serverobj)
        prefHelper.setConnectedServer(serverobj)
        // Shows server_name, falling back to name when it is null.
        tvHomeBinding.tvServer.text = server?.server_name ?: server?.name
        Log.d("HomeActivityTV_Log", "${server?.server_name} ${server?.iso}")
        tvHomeBinding?.ivCountryServer?.setImageDrawable(Utils.getCountryFlag(
            baseContext, server?.iso?.lowercase(Locale.getDefault()).toString()))
    }


    override fun onResume() {
        super.onResume()
        Log.d("HomeActivityTV_Log", "onResume")
        val product = prefHelper.getProduct()
        // Accounts whose product identifier matches AppEnum.FREE get the not-subscribed snackbar
        // on every resume.
        if (product?.identifier != null && product.identifier == AppEnum.FREE.key) {
            SnackBarUtils.showSnackBar(findViewById(android.R.id.content), getString(R.string.account_not_subscribed), Snackbar.LENGTH_LONG)
        }
        try {
            // Reading runningTunnelNames probes the backend; any exception replaces it with a new
            // GoBackend. A null backend raises nothing here, so it is left as is.
            App.backend?.runningTunnelNames
        } catch (e: java.lang.Exception) {
            App.setBackend(GoBackend(baseContext))
            App.backend = App.getBackend()
        }

        vpnConnectionsUtil.onResumeCallBack()
        // The stored credentials are checked again on every resume, with "tv" and the OS release;
        // a missing email or password is sent as the string "null".
        homeViewModel.validatePassword(
            prefHelper.getUser()?.userinfo?.email.toString(),
            prefHelper.getPassword().toString(),
            "tv" , Build.VERSION.RELEASE)
    }

    override fun onPause() {
        super.onPause()
        vpnConnectionsUtil.onPauseCallBack()
    }
    override fun onStop() {
        super.onStop()
        vpnConnectionsUtil.onStopCallBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check clears the shared reference only if no other instance has registered
        // since.
        if (MainActivity.callBacks === this) MainActivity.callBacks = null
        homeViewModel.scope.cancel()
    }

    override fun onVpnConnecting() {
        tvHomeBinding.tvConnectStatus?.setText(resources.getString(R.string.connecting_new))
    }

    /**
     * The connected look is applied only when tvConnectStatus exists; IP and location then come
     * from the stored server object, not from a fresh lookup.
     */
    override fun onVpnConnected() {
        tvHomeBinding.tvConnectStatus?.let {
            it.setText(resources.getString(R.string.connected))
            it.setTextColor(Color.parseColor("#fdb900"))
            tvHomeBinding.ivConnect.setImageResource(R.drawable.ic_connect_y_new)
            findViewById<TextView>(R.id.tvConnectWord).setText(R.string.disconnect)
            tvHomeBinding.rootHome.background = resources.getDrawable(R.drawable.gradient_list_button)
        }
        val server: Server? = prefHelper.getServerObject()
        Log.d("HomeActivityTV_Log", "server: conn: ${server?.server_name} ${server?.iso}")

        tvHomeBinding.tvIp?.let {
            it.text = "IP: ${server?.ip}"
            // Without a city only the country is shown; a null server shows "null".
            if(server?.city ==null)
                tvHomeBinding.tvCountry.text = "${server?.country}"
            else
                tvHomeBinding.tvCountry.text = "${server?.city}, ${server?.country}"
            tvHomeBinding.cardCountryImg.visibility = View.VISIBLE
            tvHomeBinding.ivCountryImg?.setImageDrawable(
                Utils.getCountryFlag(baseContext, server?.iso?.lowercase(Locale.getDefault()).toString())
            )

        }
    }

    /**
     * Undoes the connected styling: half-white status text, flat background colour, the "n"
     * connect icon and the connect label.
     */
    override fun onVpnDisconnected() {
        tvHomeBinding.tvConnectStatus?.let {
            it.setText(resources.getString(R.string.disconnected))
            it.setTextColor(resources.getColor(R.color.white_half))
            tvHomeBinding.rootHome.setBackgroundColor(resources.getColor(R.color.connect_button_color))
            tvHomeBinding.ivConnect.setImageResource(R.drawable.ic_connect_n_new)
            findViewById<TextView>(R.id.tvConnectWord).setText(R.string.connect)
        }
    }

    override fun onGetIp() {
        // The IP lookup is skipped while the status is 2.
        if(App.connection_status !== 2) {
            homeViewModel.getIp()
        }
    }

    override fun onServerNotResponding() {
        // For the protocol at index 0 a retry goes through startTcpUDP; any other protocol only
        // shows a short toast.
        if (prefHelper.getProtocol().index === 0) {
            vpnConnectionsUtil.startTcpUDP()
        } else {
            Toast.makeText(
                    this,
                    getString(R.string.server_not_responding),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun setTitleBar() {

    }
    /**
     * Shared flags for the TV screens, plus a builder for a fresh TvHomeFragment.
     */
    companion object {
        var isTvHome = true
        var isFirstStepFragment = false
        var isSecondStepFragment = false
        var isThirdStepFragment = false
        var isFourthStepFragment = false
        fun newInstance(): TvHomeFragment {
            return TvHomeFragment()
        }
    }

}
