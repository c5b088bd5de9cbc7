/*
 * Runs a TV guided-step flow that picks a VPN protocol and edits two app lists kept in
 * preferences: an enable list and a disable list. The activity opens on ThirdStepFragment, which
 * shows the enable list; picking an app moves it to the disable list and opens SecondStepFragment.
 * SecondStepFragment shows the disable list with an "add" entry back to the third step, and
 * picking a disabled app opens FourthStepFragment, which moves it back into the enable list.
 * FirstStepFragment saves the chosen protocol and restarts an active connection. The fragments
 * share the static lists below, and each constructor sets HomeActivityTV step flags and registers
 * itself as MainActivity's back handler.
 */
package com.valtavo.fastestvpnservice.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist.Guidance;
import androidx.leanback.widget.GuidedAction;

import com.valtavo.fastestvpnservice.MainActivity;
import com.valtavo.fastestvpnservice.R;
import com.valtavo.fastestvpnservice.beans.Protocol;
import com.valtavo.fastestvpnservice.beans.Server;
import com.valtavo.fastestvpnservice.beans.TvDisableApps;
import com.valtavo.fastestvpnservice.beans.TvDrawableNames;
import com.valtavo.fastestvpnservice.beans.TvEnableApps;
import com.valtavo.fastestvpnservice.constants.AppEnum;
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper;
import com.valtavo.fastestvpnservice.helpers.FragmentNavigator;
import com.valtavo.fastestvpnservice.interfaces.CallBacks;
import com.valtavo.fastestvpnservice.interfaces.OnBackPressedOnTV;
import com.valtavo.fastestvpnservice.interfaces.VPNConnectionCallBacks;
import com.valtavo.fastestvpnservice.utils.VPNConnectionUtilsTV;
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel;

import de.blinkt.openvpn.core.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Hosts the guided-step fragments. The static lists are shared by every fragment and outlive any
 * one screen, so each step sees the lists that earlier steps built or reassigned.
 */
public class GuidedActivity extends FragmentActivity {
    /**
     * Fixed action ids. Per-app actions use their list positions (0, 1, 2…) as ids, and each click
     * handler compares against both kinds.
     */
    private static final int BACK = 100;
    private static final int CONTINUE = 101;
    private static final int CONTINUE1 = 102;
    private static final int CONTINUE2 = 103;
    private static final int CONTINUE3 = 104;
    private static final int CONTINUE4 = 105;
    private static final int BACK2 = 99;
    private static final int CONTINUE5 = 106;
    private static final int REMOVE = 1001;
    /**
     * Holds index, name, package and icon for each app. SecondStepFragment rebuilds it when it is
     * given icons, and the second and third steps look up an app's icon here by matching its name.
     */
    public static ArrayList<TvDrawableNames> tvDrawableNames = new ArrayList<>();
    public static final int num = 4207;
    /**
     * Working copy of the enable list. The third and fourth steps clear it and then point it at
     * the list just read from preferences before editing it and saving it back.
     */
    public static ArrayList<TvEnableApps> listTvEnablePrefs = new ArrayList<>();
    public static ArrayList<TvDrawableNames> listTvDrawableAppsEnable = new ArrayList<>();
    public static ArrayList<TvDrawableNames> listTvDrawableAppsDisable = new ArrayList<>();
    /**
     * Working copy of the disable list, handled in the same way as listTvEnablePrefs.
     */
    public static ArrayList<TvDisableApps> listTvDisablePrefs = new ArrayList<>();
    /**
     * Set only when SecondStepFragment is built with hasAppIcons true. Its positions line up with
     * the app name and package lists read from preferences.
     */
    public static ArrayList<Drawable> drawablesIconList;
    /**
     * Gets each package name appended while SecondStepFragment seeds the enable list for the first
     * time.
     */
    public static ArrayList<String> appPackageStatic = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored activity already has its fragment back from saved state, so the root is added
        // only on first creation to avoid stacking a second copy.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, new ThirdStepFragment(), android.R.id.content);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Log.d("OnKeyListener test", "true " + "FirstStepFragment");

    }

    /**
     * Appends a text-only action to the caller's list, so the order of calls sets the on-screen
     * order.
     */
    private static void addAction(Context context, List<GuidedAction> actions, long actionId,
                                  String title, String desc) {
        actions.add(new GuidedAction.Builder(context)
                .id(actionId)
                .title(title)
                .description(desc)
                .build());
    }


    /**
     * Same as addAction, but with an icon taken from a drawable resource id.
     */
    private static void addActionIcon(Context context, List<GuidedAction> actions, long actionId,
                                      int icon, String title, String desc) {

        actions.add(new GuidedAction.Builder(context)
                .id(actionId)
                .title(title)
                .description(desc)
                .icon(icon)
                .build());


    }


    /**
     * Same as addAction, but with a ready Drawable. This is used for installed-app icons that have
     * no resource id.
     */
    private static void addActionIconDrawable(Context context, List<GuidedAction> actions, long actionId,
                                              Drawable icon, String title, String desc) {

        actions.add(new GuidedAction.Builder(context)
                .id(actionId)
                .title(title)
                .description(desc)
                .icon(icon)
                .build());


    }

    /**
     * Builds a new one-element list holding the action and returns it. The passed actions list is
     * left untouched.
     */
    private static List<GuidedAction> addSubAction(Context context, List<GuidedAction> actions, long actionId,
                                                   String title, String desc) {
        List<GuidedAction> subActions = new ArrayList<>();
        subActions
                .add(new GuidedAction.Builder(context)
                        .id(actionId)
                        .title(title)
                        .description(desc)
                        .build());

        return subActions;
    }


    /**
     * Back key presses are only logged here, and every key still goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("OnKeyListener test", "true");
        }
        Log.d("OnKeyListener test", "false");

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Protocol picker. Each of its five choices maps to a Protocol with a fixed index from 0 to 4,
     * and that index is what decides whether the saved protocol changes.
     */
    public static class FirstStepFragment extends GuidedStepSupportFragment implements CallBacks, VPNConnectionCallBacks, OnBackPressedOnTV {
        public BasePreferenceHelper prefhelper;
        HomeViewModel homeViewModel;
        VPNConnectionUtilsTV vpnConnectionsUtil;


        /**
         * Runs whenever the fragment is instantiated, including recreation. It marks this step as
         * current for HomeActivityTV and routes MainActivity's back presses to
         * onBackPressedCallback.
         */
        public FirstStepFragment() {

            Log.d("OnKeyListener test", "FirstStepFragment TV");
            HomeActivityTV.Companion.setTvHome(false);
            HomeActivityTV.Companion.setFirstStepFragment(true);
            MainActivity.Companion.setOnBackPressedOnTV(this);

        }

        @Override
        public int onProvideTheme() {
            return R.style.Theme_Leanback_GuidedStep;
        }

        @NonNull
        @Override
        public Guidance onCreateGuidance(@Nullable Bundle savedInstanceState) {
            prefhelper = new BasePreferenceHelper(requireContext());
            // The saved protocol's full name is passed as the Guidance breadcrumb, which is the
            // third constructor argument, so the current choice shows above the title.
            String fullName = prefhelper.getProtocol().getFull_name();


            vpnConnectionsUtil = new VPNConnectionUtilsTV(requireActivity(), this);


            String title = getString(R.string.first_title_fragment_protocol);
            String breadcrumb = getString(R.string.first_breadcum_fragment);
            String description = breadcrumb;

            // The description changes for the same status values 2, 3 and 5 that onChangeProtocol
            // uses to restart the connection.
            if (App.connection_status == 2 || App.connection_status == 3 || App.connection_status == 5) {
                description = getString(R.string.first_desc_fragment_protocol);
            }
            Drawable icon = getActivity().getDrawable(R.drawable.null_bg);

            return new Guidance(title, description, fullName, icon);
        }

        @Override
        public View onCreateBackgroundView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = new View(requireActivity());
            view.setBackgroundColor(getResources().getColor(R.color.app_blue_color));
            return view;
        }

        /**
         * Five protocol rows followed by Cancel. Their ids are the ones onGuidedActionClicked maps
         * to protocols.
         */
        @Override
        public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {


            addAction(getContext(), actions, CONTINUE1, getResources().getString(R.string.first_auto), getResources().getString(R.string.first_breadcum_fragment));
            addAction(getContext(), actions, CONTINUE2, getResources().getString(R.string.first_wg), getResources().getString(R.string.first_breadcum_fragment));
            addAction(getContext(), actions, CONTINUE3, getResources().getString(R.string.first_ikev), getResources().getString(R.string.first_breadcum_fragment));
            addAction(getContext(), actions, CONTINUE4, getResources().getString(R.string.first_tcp), getResources().getString(R.string.first_breadcum_fragment));
            addAction(getContext(), actions, CONTINUE5, getResources().getString(R.string.first_udp), getResources().getString(R.string.first_breadcum_fragment));
            addAction(getContext(), actions, BACK, getResources().getString(R.string.cancel), getResources().getString(R.string.first_breadcum_fragment));


        }

        /**
         * Each id sets at most one protocol. Whatever action was clicked, including Cancel, the
         * home flags are then reset and all guided steps are closed.
         */
        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            FragmentManager fm = getFragmentManager();
            FragmentNavigator fragmentNavigator = new FragmentNavigator();


            if (action.getId() == CONTINUE1) {

                // Auto reuses the IKEv2 key but has index 0. Since onChangeProtocol compares only
                // indexes, switching between Auto (0) and IKEv2 (2) still counts as a change.
                onChangeProtocol(new Protocol(AppEnum.AUTO_PROTOCOL.getTitle(), AppEnum.IKEV2_PROTOCOL.getKey(), 0));

            }
            if (action.getId() == CONTINUE2) {

                onChangeProtocol(new Protocol(AppEnum.WG_PROTOCOL.getTitle(), AppEnum.WG_PROTOCOL.getKey(), 1));

            }

            if (action.getId() == CONTINUE3) {

                onChangeProtocol(new Protocol(AppEnum.IKEV2_PROTOCOL.getTitle(), AppEnum.IKEV2_PROTOCOL.getKey(), 2));

            }
            if (action.getId() == CONTINUE4) {

                onChangeProtocol(new Protocol(AppEnum.TCP_PROTOCOL.getTitle(), AppEnum.TCP_PROTOCOL.getKey(), 3));

            }
            if (action.getId() == CONTINUE5) {
                onChangeProtocol(new Protocol(AppEnum.UDP_PROTOCOL.getTitle(), AppEnum.UDP_PROTOCOL.getKey(), 4));


            }

            HomeActivityTV.Companion.setTvHome(true);
            HomeActivityTV.Companion.setFirstStepFragment(false);

            if (fm != null) {
                finishGuidedStepSupportFragments();
            }

        }

        @Override
        public void onVpnConnected() {

        }

        @Override
        public void onVpnConnecting() {

        }

        @Override
        public void onVpnDisconnected() {

        }

        /**
         * Does nothing when the index is unchanged. Otherwise it saves the protocol and refreshes
         * servers through MainActivity's callback, which requireNonNull turns into a
         * NullPointerException if that callback is unset. Example: saved index 3 (TCP), picked 4
         * (UDP), status 2 gives save, refresh, stopVpn, a second refresh, then connectVpn 500 ms
         * later.
         */
        @Override
        public void onChangeProtocol(@NonNull Protocol protocol) {
            prefhelper = new BasePreferenceHelper(requireContext());
            Protocol currentProtocol = prefhelper.getProtocol();

            if (currentProtocol.getIndex() != protocol.getIndex()) {
                prefhelper.saveProtocol(protocol);
                Objects.requireNonNull(MainActivity.Companion.getUpdateServersOnProtocol()).updateServersOnCallback();
                // An active connection is restarted so the new protocol takes effect
                if (App.connection_status == 2 || App.connection_status == 3 || App.connection_status == 5) {
                    vpnConnectionsUtil.stopVpn();
                    Objects.requireNonNull(MainActivity.Companion.getUpdateServersOnProtocol()).updateServersOnCallback();
                    // The reconnect is posted 500 ms later instead of running right after stopVpn.
                    // The no-argument Handler posts to the looper of the calling thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vpnConnectionsUtil.connectVpn();
                        }
                    }, 500);
                }
            }
        }

        @Override
        public void onServerSelected(@Nullable Server server) {

        }

        @Override
        public void onGetIp() {

        }

        @Override
        public void onServerNotResponding() {

        }

        /**
         * Shows a title-less dialog on a transparent window so the layout's own background shows.
         * Both buttons only dismiss it, and because it is cancelable, back dismisses it too.
         */
        public void showExitPopup(Activity activity) {
            final Dialog exitDialog = new Dialog(activity);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(R.layout.dialogs_exit);
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            exitDialog.setCancelable(true);
            exitDialog.show();

            // The views can be looked up here because setContentView has already inflated the
            // layout.
            TextView tvYes = exitDialog.findViewById(R.id.tvYes);
            TextView tvNo = exitDialog.findViewById(R.id.tvNo);
            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });

            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    exitDialog.dismiss();
                }
            });


        }

        /**
         * Called through the MainActivity registration made in the constructor. It closes the flow
         * the same way a click does.
         */
        @Override
        public void onBackPressedCallback() {
            Log.d("test_backTV", "onBackPressedCallback " + "First");
            HomeActivityTV.Companion.setTvHome(true);
            HomeActivityTV.Companion.setFirstStepFragment(false);
            finishGuidedStepSupportFragments();

        }


    }

    /**
     * Shows the disable list as app rows with icons, after an "add apps" row that opens the third
     * step. Picking an app opens FourthStepFragment for that position.
     */
    public static class SecondStepFragment extends GuidedStepSupportFragment implements OnBackPressedOnTV {

        BasePreferenceHelper prefhelper;
        ArrayList<TvEnableApps> appsEnablePrefs;
        ArrayList<String> appsPackageName;
        ArrayList<String> appsName;
        boolean hasAppIcons;
        Bundle savedState;

        /**
         * Every re-entry in this file passes null and false. In that case the shared
         * drawablesIconList and tvDrawableNames from an earlier icon-bearing instance stay in
         * place and are not overwritten with null.
         */
        public SecondStepFragment(ArrayList<Drawable> drawablesIconList, boolean hasAppIcons) {

            this.hasAppIcons = hasAppIcons;

            Log.d("OnKeyListener test", "SecondStepFragment TV");
            HomeActivityTV.Companion.setTvHome(false);
            HomeActivityTV.Companion.setSecondStepFragment(true);
            MainActivity.Companion.setOnBackPressedOnTV(this);
            if (hasAppIcons) {
                GuidedActivity.drawablesIconList = drawablesIconList;
            }
        }


        @SuppressLint("ResourceAsColor")
        @NonNull
        @Override
        public Guidance onCreateGuidance(@Nullable Bundle savedInstanceState) {
            savedState = savedInstanceState;
            prefhelper = new BasePreferenceHelper(requireContext());
            String title = getString(R.string.second_title_fragment_split);
            String breadcrumb = getString(R.string.first_breadcum_fragment);
            String description = getString(R.string.second_desc_fragment_split);
            Drawable icon = getActivity().getDrawable(R.drawable.null_bg);
            return new Guidance(title, description, breadcrumb, icon);
        }

        @Override
        public int onProvideTheme() {
            return R.style.Theme_Leanback_GuidedStep;
        }

        @Override
        public View onCreateBackgroundView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = new View(requireActivity());
            view.setBackgroundColor(getResources().getColor(R.color.app_blue_color));
            return view;
        }

        /**
         * Reads all four preference lists afresh on each build. The seeding branch runs only with
         * icons and both name lists present, and its loops run up to drawablesIconList.size(), so
         * the name and package lists need at least that many entries.
         */
        @Override
        public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {


            ArrayList<TvDisableApps> appsDisabledPrefs = null;

            prefhelper = new BasePreferenceHelper(requireContext());
            appsDisabledPrefs = prefhelper.getDisableTvAppsSplit();
            appsName = prefhelper.getSplitTunnelTvAppsName();
            appsPackageName = prefhelper.getSplitTunnelTvAppsPackageName();
            appsEnablePrefs = prefhelper.getEnableTvAppsSplit();

            if (hasAppIcons) {
                if ((appsName != null) && (appsPackageName != null)) {

                    // With no stored enable list, every app starts enabled. Example: 3 icons gives
                    // tvDrawableNames and the enable list entries 0, 1 and 2, and the enable list
                    // is saved after each addition, so the last save holds all three.
                    if (appsEnablePrefs == null) {
                        listTvEnablePrefs.clear();
                        tvDrawableNames.clear();


                        for (int i = 0; i < drawablesIconList.size(); i++) {
                            tvDrawableNames.add(new TvDrawableNames(i, appsName.get(i), appsPackageName.get(i), drawablesIconList.get(i)));
                            listTvEnablePrefs.add(new TvEnableApps(i, appsName.get(i), appsPackageName.get(i)));
                            prefhelper.setEnableTvAppsSplit(listTvEnablePrefs);
                            appPackageStatic.add(appsPackageName.get(i));
                        }

                    } else {
                        // An enable list already exists, so only the icon lookup table is rebuilt
                        // and the stored lists are left as they are.
                        tvDrawableNames.clear();
                        for (int i = 0; i < drawablesIconList.size(); i++) {
                            tvDrawableNames.add(new TvDrawableNames(i, appsName.get(i), appsPackageName.get(i), drawablesIconList.get(i)));
                        }
                    }

                }
            }

            addActionIcon(getContext(), actions, CONTINUE, R.drawable.ic_add_box_24, getResources().getString(R.string.add_apps), getResources().getString(R.string.first_breadcum_fragment));


            // Each disable entry at position i is matched to tvDrawableNames by app name to get
            // its icon, and becomes an action whose id is i. A disabled app whose name is missing
            // from tvDrawableNames gets no row.
            if (appsDisabledPrefs != null) {
                if (tvDrawableNames != null) {
                    listTvDrawableAppsDisable.clear();
                    for (int i = 0; i < appsDisabledPrefs.size(); i++) {
                        for (int j = 0; j < tvDrawableNames.size(); j++) {
                            if (appsDisabledPrefs.get(i).getAppNames().equals(tvDrawableNames.get(j).getAppNames())) {

                                addActionIconDrawable(getContext(), actions, i, tvDrawableNames.get(j).getAppIcons(), appsDisabledPrefs.get(i).getAppNames(), getResources().getString(R.string.first_breadcum_fragment));

                            }
                        }
                    }

                }

            }


            // Cancel is added last, so it always sits below the app rows.
            addAction(getContext(), actions, BACK, getResources().getString(R.string.cancel), getResources().getString(R.string.first_breadcum_fragment));

        }

        /**
         * Re-reads the disable list so that the position used as the action id points at the same
         * entry that onCreateActions listed.
         */
        @Override
        public void onGuidedActionClicked(GuidedAction action) {

            prefhelper = new BasePreferenceHelper(requireContext());
            FragmentManager fm = getFragmentManager();
            ArrayList<TvDisableApps> appsDisabledPrefs = new ArrayList<>();


            appsDisabledPrefs = prefhelper.getDisableTvAppsSplit();

            // Opens the third step on top of this one, with the step flags switched off first.
            if (action.getId() == CONTINUE) {
                if (fm != null) {


                    HomeActivityTV.Companion.setTvHome(false);
                    HomeActivityTV.Companion.setSecondStepFragment(false);

                    GuidedStepSupportFragment.add(fm, new ThirdStepFragment());


                }
            }
            // Repeats the name match from onCreateActions so the fourth step receives the same
            // icon and the package of the clicked entry. The id check means only entry i can open
            // a fragment.
            if (appsDisabledPrefs != null) {
                if (tvDrawableNames != null) {
                    for (int i = 0; i < appsDisabledPrefs.size(); i++) {
                        for (int j = 0; j < tvDrawableNames.size(); j++) {
                            if (action.getId() == i) {
                                if (fm != null) {
                                    if (appsDisabledPrefs.get(i).getAppNames().equals(tvDrawableNames.get(j).getAppNames())) {
                                        GuidedStepSupportFragment.add(fm, new FourthStepFragment(i, action.getTitle().toString(), tvDrawableNames.get(j).getAppIcons(), appsDisabledPrefs.get(i).getAppPackageName()));
                                    }
                                }
                            }

                        }
                    }

                }

            }

            // Cancel closes every guided step and returns home.
            if (action.getId() == BACK) {
                if (fm != null) {


                    HomeActivityTV.Companion.setTvHome(true);
                    HomeActivityTV.Companion.setSecondStepFragment(false);

                    finishGuidedStepSupportFragments();
                }
            }

        }

        @Override
        public void onBackPressedCallback() {
            HomeActivityTV.Companion.setTvHome(true);
            HomeActivityTV.Companion.setSecondStepFragment(false);
            finishGuidedStepSupportFragments();
        }
    }

    /**
     * Shows the enable list and moves the chosen app to the disable list. As the root step, it is
     * also the first screen of the activity.
     */
    public static class ThirdStepFragment extends GuidedStepSupportFragment implements OnBackPressedOnTV {
        BasePreferenceHelper prefhelper;

        /**
         * Marks the third step as current and takes over MainActivity's back handling.
         */
        public ThirdStepFragment() {

            HomeActivityTV.Companion.setTvHome(false);
            HomeActivityTV.Companion.setThirdStepFragment(true);
            MainActivity.Companion.setOnBackPressedOnTV(this);
            Log.d("OnKeyListener test", "ThirdStepFragment TV");
        }


        @NonNull
        @Override
        public Guidance onCreateGuidance(@Nullable Bundle savedInstanceState) {


            String title = getString(R.string.third_title_fragment_split);
            String breadcrumb = getString(R.string.first_breadcum_fragment);
            String description = getString(R.string.third_desc_fragment_split);
            Drawable icon = getActivity().getDrawable(R.drawable.null_bg);
            return new Guidance(title, description, breadcrumb, icon);

        }

        @Override
        public View onCreateBackgroundView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = new View(requireActivity());
            view.setBackgroundColor(getResources().getColor(R.color.app_blue_color));
            return view;
        }

        @Override
        public int onProvideTheme() {
            return R.style.Theme_Leanback_GuidedStep;

        }

        /**
         * App rows appear only for names already present in tvDrawableNames. If that table is
         * empty, for example before any icon-bearing SecondStepFragment has run, only Cancel is
         * shown. Action ids are positions in the enable list.
         */
        @Override
        public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {

            prefhelper = new BasePreferenceHelper(requireContext());
            ArrayList<TvEnableApps> appsEnablePrefs = new ArrayList<>();
            appsEnablePrefs = prefhelper.getEnableTvAppsSplit();
            if (appsEnablePrefs != null){
                for (int i = 0; i < appsEnablePrefs.size(); i++) {

                    for (int j = 0; j < tvDrawableNames.size(); j++) {

                        if (appsEnablePrefs.get(i).getAppNames().equals(tvDrawableNames.get(j).getAppNames())) {
                            addActionIconDrawable(getContext(), actions, i, tvDrawableNames.get(j).getAppIcons(), appsEnablePrefs.get(i).getAppNames(), getResources().getString(R.string.first_breadcum_fragment));
                        }


                    }
                }
            }




            addAction(getContext(), actions, BACK, getResources().getString(R.string.cancel), getResources().getString(R.string.first_breadcum_fragment));

        }

        /**
         * Preferences are read on every click, so the lists edited below reflect what is currently
         * stored rather than the lists used when the rows were built.
         */
        @Override
        public void onGuidedActionClicked(GuidedAction action) {

            FragmentManager fm = getFragmentManager();
            prefhelper = new BasePreferenceHelper(requireContext());
            ArrayList<TvEnableApps> appsEnablePrefs = new ArrayList<>();
            ArrayList<TvDisableApps> appsDisablePrefs = new ArrayList<>();
            appsDisablePrefs = prefhelper.getDisableTvAppsSplit();
            appsEnablePrefs = prefhelper.getEnableTvAppsSplit();


            // Back here opens a new SecondStepFragment on top of this one instead of closing the
            // flow.
            if (action.getId() == BACK) {
                if (fm != null) {


                    HomeActivityTV.Companion.setTvHome(false);
                    HomeActivityTV.Companion.setThirdStepFragment(false);
                    GuidedStepSupportFragment.add(fm, new SecondStepFragment(null, false));


                }
            }
            // clear() acts on the list objects the statics held before. The statics are then
            // reassigned to the lists freshly read from preferences.
            listTvDisablePrefs.clear();
            listTvEnablePrefs.clear();

            if (appsEnablePrefs != null) {
                // From here listTvEnablePrefs and appsEnablePrefs are the same object, so
                // remove(i) also shortens the list the loop is walking. Example: enable [A, B, C]
                // and click id 1 move B, leave [A, C], and the loop ends at i = 2.
                listTvEnablePrefs = appsEnablePrefs;
                for (int i = 0; i < appsEnablePrefs.size(); i++) {
                    if (action.getId() == i) {
                        if (appsDisablePrefs != null) {
                            listTvDisablePrefs = appsDisablePrefs;
                            int size = listTvDisablePrefs.size();
                            // The new disable entry's id is the current disable-list size.
                            // Example: 2 stored entries gives id 2. With no stored disable list,
                            // the entry keeps its enable-list id instead.
                            listTvDisablePrefs.add(new TvDisableApps(size, appsEnablePrefs.get(i).getAppNames(), appsEnablePrefs.get(i).getAppPackageName()));

                        } else {
                            listTvDisablePrefs.add(new TvDisableApps(appsEnablePrefs.get(i).getAppId(), appsEnablePrefs.get(i).getAppNames(), appsEnablePrefs.get(i).getAppPackageName()));

                        }


                        // The disable list is saved before the enable list, and then the second
                        // step opens to show the updated disable list.
                        prefhelper.setDisableTvAppsSplit(listTvDisablePrefs);
                        listTvEnablePrefs.remove(i);
                        prefhelper.setEnableTvAppsSplit(listTvEnablePrefs);
                        if (fm != null) {
                            HomeActivityTV.Companion.setThirdStepFragment(false);
                            GuidedStepSupportFragment.add(fm, new SecondStepFragment(null, false));
                        }

                    }

                }
            }
        }


        /**
         * Back opens the second step on top rather than removing this fragment.
         */
        @Override
        public void onBackPressedCallback() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {


                HomeActivityTV.Companion.setTvHome(false);
                HomeActivityTV.Companion.setThirdStepFragment(false);
                GuidedStepSupportFragment.add(fm, new SecondStepFragment(null, false));


            }
        }
    }

    /**
     * Confirmation step that moves one disable-list entry back into the enable list. index is that
     * entry's position in the stored disable list.
     */
    public static class FourthStepFragment extends GuidedStepSupportFragment implements OnBackPressedOnTV {
        BasePreferenceHelper preferenceHelper;
        String title;
        String packageName;

        int index;
        Drawable appIcon;

        /**
         * The values come from SecondStepFragment's click handler: position, row title, matched
         * icon and package name.
         */
        public FourthStepFragment(int index, String title, Drawable appIcon, String packageName) {


            Log.d("OnKeyListener test", "FourthStepFragment TV");
            HomeActivityTV.Companion.setTvHome(false);
            HomeActivityTV.Companion.setFourthStepFragment(true);
            MainActivity.Companion.setOnBackPressedOnTV(this);
            this.title = title;
            this.index = index;
            this.appIcon = appIcon;
            this.packageName = packageName;
        }


        @NonNull
        @Override
        public Guidance onCreateGuidance(@Nullable Bundle savedInstanceState) {

            // Built from the field holding the app name before the local variable named title
            // shadows it. The text is a fixed English string, not a string resource.
            String description = "Remove " + title + " from trusted apps?";
            String title = getString(R.string.fourth_title_fragment_split);
            String breadcrumb = getString(R.string.first_breadcum_fragment);
            String description2 = getString(R.string.first_breadcum_fragment);

            Drawable icon = getActivity().getDrawable(R.drawable.null_bg);
            return new Guidance(title, description, breadcrumb, icon);
        }

        @Override
        public int onProvideTheme() {
            return R.style.Theme_Leanback_GuidedStep;
        }

        @Override
        public View onCreateBackgroundView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
            View view = new View(requireActivity());
            view.setBackgroundColor(getResources().getColor(R.color.app_blue_color));
            return view;
        }

        /**
         * Remove and Cancel, in that order.
         */
        @Override
        public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {


            addAction(getContext(), actions, REMOVE, getResources().getString(R.string.remove), getResources().getString(R.string.first_breadcum_fragment));

            addAction(getContext(), actions, BACK, getResources().getString(R.string.cancel), getResources().getString(R.string.first_breadcum_fragment));

        }

        /**
         * The statics are pointed at the lists just read. If nothing is stored, they can become
         * null, and the REMOVE branch checks for that before using them.
         */
        @Override
        public void onGuidedActionClicked(GuidedAction action) {

            preferenceHelper = new BasePreferenceHelper(requireContext());
            ArrayList<TvEnableApps> appsEnablePrefs = new ArrayList<>();
            ArrayList<TvDisableApps> appsDisablePrefs = new ArrayList<>();
            appsDisablePrefs = preferenceHelper.getDisableTvAppsSplit();
            appsEnablePrefs = preferenceHelper.getEnableTvAppsSplit();
            listTvDisablePrefs.clear();
            listTvDisablePrefs = appsDisablePrefs;
            listTvEnablePrefs.clear();
            listTvEnablePrefs = appsEnablePrefs;

            FragmentManager fm = getFragmentManager();
            // Cancel opens a fresh second step instead of popping back to the existing one.
            if (action.getId() == BACK) {
                if (fm != null) {


                    HomeActivityTV.Companion.setTvHome(false);
                    HomeActivityTV.Companion.setFourthStepFragment(false);
                    GuidedStepSupportFragment.add(fm, new SecondStepFragment(null, false));

                }
            }
            if (action.getId() == REMOVE) {


                if (listTvDisablePrefs != null) {
                    if (listTvEnablePrefs != null) {

                        // The new enable entry's id is the enable list's current size. Example:
                        // [A, C] gives id 2. If there is no enable list, a new list is started and
                        // the entry uses index as its id.
                        int size = listTvEnablePrefs.size();
                        listTvEnablePrefs.add(new TvEnableApps(size, title, packageName));
                    } else {
                        listTvEnablePrefs = new ArrayList<>();
                        listTvEnablePrefs.add(new TvEnableApps(index, title, packageName));

                    }

                    // Removes by position, so index has to match the disable list's order as it
                    // was when SecondStepFragment built its actions.
                    listTvDisablePrefs.remove(index);

                    // Both lists are saved before the second step opens, so it reads the updated
                    // disable list.
                    preferenceHelper.setEnableTvAppsSplit(listTvEnablePrefs);
                    preferenceHelper.setDisableTvAppsSplit(listTvDisablePrefs);

                    if (fm != null) {


                        HomeActivityTV.Companion.setFourthStepFragment(false);
                        GuidedStepSupportFragment.add(fm, new SecondStepFragment(null, false));

                    }


                }
            }
        }


        /**
         * Clears this step's flags and opens the second step on top, the same as Cancel.
         */
        @Override
        public void onBackPressedCallback() {

            HomeActivityTV.Companion.setTvHome(false);
            HomeActivityTV.Companion.setFourthStepFragment(false);
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                GuidedStepSupportFragment.add(fm, new SecondStepFragment(null, false));
            }
        }
    }


}
