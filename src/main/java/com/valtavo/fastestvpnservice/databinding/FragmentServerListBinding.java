/*
 * Holds typed references to the views of the server list layout, most of which may be absent from
 * any given inflation. inflate loads R.layout.fragment_server_list and passes it to bind, or bind
 * is called directly on an already inflated view. bind looks up every id under the root but
 * requires only two of them, rvList_favourite and tvFav. If either is missing it throws with that
 * id's resource name; otherwise all references, found or null, go to the private constructor.
 */
package com.valtavo.fastestvpnservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtavo.fastestvpnservice.R;

/**
 * Immutable after construction; instances come only from bind, either directly or through inflate.
 */
public final class FragmentServerListBinding implements ViewBinding {
  /**
   * The view bind received, returned unchanged by getRoot.
   */
  @NonNull
  private final View rootView;

  /**
   * Like every field here except rvListFavourite and tvFav, this is null when the inflated layout
   * has no matching id, so callers must check it before use.
   */
  @Nullable
  public final CardView cvSearch;

  @Nullable
  public final ImageView ivSearch;

  @Nullable
  public final LinearLayout navContainer;

  @Nullable
  public final RecyclerView rvDedicatedipServersTv;

  @Nullable
  public final RecyclerView rvDvpn;

  @Nullable
  public final RecyclerView rvList;

  /**
   * One of the two views bind insists on; code using this binding can rely on it without a null
   * check.
   */
  @NonNull
  public final RecyclerView rvListFavourite;

  @Nullable
  public final RecyclerView rvP2p;

  @Nullable
  public final RecyclerView rvServers;

  @Nullable
  public final RecyclerView rvServersName;

  @Nullable
  public final RecyclerView rvSettings;

  @Nullable
  public final RecyclerView rvStreaming;

  @Nullable
  public final TextView tvDedicatedipServersTv;

  /**
   * The second required view; together with rvListFavourite it is all bind verifies.
   */
  @NonNull
  public final TextView tvFav;

  @Nullable
  public final TextView tvLogoutTvs;

  @Nullable
  public final TextView tvSettings;

  @Nullable
  public final TextView tvcountries;

  @Nullable
  public final TextView tvdvpn;

  @Nullable
  public final TextView tvp2p;

  @Nullable
  public final TextView tvstreaming;

  /**
   * Stores the references exactly as bind found them, with no checks of its own.
   */
  private FragmentServerListBinding(@NonNull View rootView, @Nullable CardView cvSearch,
      @Nullable ImageView ivSearch, @Nullable LinearLayout navContainer,
      @Nullable RecyclerView rvDedicatedipServersTv, @Nullable RecyclerView rvDvpn,
      @Nullable RecyclerView rvList, @NonNull RecyclerView rvListFavourite,
      @Nullable RecyclerView rvP2p, @Nullable RecyclerView rvServers,
      @Nullable RecyclerView rvServersName, @Nullable RecyclerView rvSettings,
      @Nullable RecyclerView rvStreaming, @Nullable TextView tvDedicatedipServersTv,
      @NonNull TextView tvFav, @Nullable TextView tvLogoutTvs, @Nullable TextView tvSettings,
      @Nullable TextView tvcountries, @Nullable TextView tvdvpn, @Nullable TextView tvp2p,
      @Nullable TextView tvstreaming) {
    this.rootView = rootView;
    this.cvSearch = cvSearch;
    this.ivSearch = ivSearch;
    this.navContainer = navContainer;
    this.rvDedicatedipServersTv = rvDedicatedipServersTv;
    this.rvDvpn = rvDvpn;
    this.rvList = rvList;
    this.rvListFavourite = rvListFavourite;
    this.rvP2p = rvP2p;
    this.rvServers = rvServers;
    this.rvServersName = rvServersName;
    this.rvSettings = rvSettings;
    this.rvStreaming = rvStreaming;
    this.tvDedicatedipServersTv = tvDedicatedipServersTv;
    this.tvFav = tvFav;
    this.tvLogoutTvs = tvLogoutTvs;
    this.tvSettings = tvSettings;
    this.tvcountries = tvcountries;
    this.tvdvpn = tvdvpn;
    this.tvp2p = tvp2p;
    this.tvstreaming = tvstreaming;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params on the layout's root element are not resolved and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step when
    // requested.
    View root = inflater.inflate(R.layout.fragment_server_list, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing required view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Because only two ids are checked, the exception can only ever name rvList_favourite or tvFav.
   */
  @NonNull
  public static FragmentServerListBinding bind(@NonNull View rootView) {
    // Optional views are taken as found; a missing required view breaks out to the exception below.
    int id;
    // id tracks the last lookup, so when a required view is missing it still holds that view's id
    // for the message below.
    missingId: {
      id = R.id.cv_Search;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);

      id = R.id.navContainer;
      LinearLayout navContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rv_dedicatedip_servers_tv;
      RecyclerView rvDedicatedipServersTv = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rv_dvpn;
      RecyclerView rvDvpn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rvList_favourite;
      // For example, if rvList_favourite is absent, id still holds it when the break happens, so
      // the message names it, while the optional lookups before it returned null without any
      // effect.
      RecyclerView rvListFavourite = ViewBindings.findChildViewById(rootView, id);
      if (rvListFavourite == null) {
        break missingId;
      }

      id = R.id.rv_p2p;
      RecyclerView rvP2p = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rv_servers;
      RecyclerView rvServers = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rv_servers_name;
      RecyclerView rvServersName = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rv_settings;
      RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rv_streaming;
      RecyclerView rvStreaming = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_dedicatedip_servers_tv;
      TextView tvDedicatedipServersTv = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvFav;
      // Checked after rvList_favourite, so if both are missing only rvList_favourite is reported.
      TextView tvFav = ViewBindings.findChildViewById(rootView, id);
      if (tvFav == null) {
        break missingId;
      }

      id = R.id.tv_logoutTvs;
      TextView tvLogoutTvs = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvSettings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvcountries;
      TextView tvcountries = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvdvpn;
      TextView tvdvpn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvp2p;
      TextView tvp2p = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvstreaming;
      TextView tvstreaming = ViewBindings.findChildViewById(rootView, id);

      // Reached once both required views are found; any of the other nineteen references may still
      // be null.
      return new FragmentServerListBinding(rootView, cvSearch, ivSearch, navContainer,
          rvDedicatedipServersTv, rvDvpn, rvList, rvListFavourite, rvP2p, rvServers, rvServersName,
          rvSettings, rvStreaming, tvDedicatedipServersTv, tvFav, tvLogoutTvs, tvSettings,
          tvcountries, tvdvpn, tvp2p, tvstreaming);
    }
    // getResourceName converts the numeric id to its package:type/entry name; it throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
