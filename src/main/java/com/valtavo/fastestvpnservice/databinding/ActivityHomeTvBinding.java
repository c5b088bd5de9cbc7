/*
 * Typed view holder for the activity_home_tv layout. inflate inflates the layout, optionally adds
 * it to a parent, and hands the root to bind. bind looks up each child by id and either builds the
 * binding or throws, naming the first required view that is missing. ivCountryImg, progressBar and
 * tvLogoutTv may be absent and then stay null; every other field is non-null once construction
 * succeeds, and rootHome is the root view itself.
 */
package com.valtavo.fastestvpnservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtavo.fastestvpnservice.R;

public final class ActivityHomeTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardCountryImg;

  @NonNull
  public final ImageView ivConnect;

  /**
   * May be null because bind does not require this view, so check before use; progressBar and
   * tvLogoutTv work the same way.
   */
  @Nullable
  public final ImageView ivCountryImg;

  @NonNull
  public final ImageView ivCountryServer;

  @Nullable
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout rootHome;

  @NonNull
  public final FrameLayout serverContainer;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvIp;

  @Nullable
  public final TextView tvLogoutTv;

  @NonNull
  public final TextView tvNearestServer;

  @NonNull
  public final TextView tvServer;

  /**
   * Private, so instances come only from bind, which has already checked every non-null argument.
   */
  private ActivityHomeTvBinding(@NonNull LinearLayout rootView, @NonNull CardView cardCountryImg,
      @NonNull ImageView ivConnect, @Nullable ImageView ivCountryImg,
      @NonNull ImageView ivCountryServer, @Nullable ProgressBar progressBar,
      @NonNull LinearLayout rootHome, @NonNull FrameLayout serverContainer,
      @NonNull TextView tvConnectStatus, @NonNull TextView tvCountry, @NonNull TextView tvIp,
      @Nullable TextView tvLogoutTv, @NonNull TextView tvNearestServer,
      @NonNull TextView tvServer) {
    this.rootView = rootView;
    this.cardCountryImg = cardCountryImg;
    this.ivConnect = ivConnect;
    this.ivCountryImg = ivCountryImg;
    this.ivCountryServer = ivCountryServer;
    this.progressBar = progressBar;
    this.rootHome = rootHome;
    this.serverContainer = serverContainer;
    this.tvConnectStatus = tvConnectStatus;
    this.tvCountry = tvCountry;
    this.tvIp = tvIp;
    this.tvLogoutTv = tvLogoutTv;
    this.tvNearestServer = tvNearestServer;
    this.tvServer = tvServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent supply layout params, while attaching
    // is left to the next step.
    View root = inflater.inflate(R.layout.activity_home_tv, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeTvBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the throw after the block can name the view that
    // was missing.
    int id;
    // Each required lookup that returns null breaks out of this labelled block; reaching the
    // return means every required view was found.
    missingId: {
      id = R.id.card_country_img;
      CardView cardCountryImg = ViewBindings.findChildViewById(rootView, id);
      if (cardCountryImg == null) {
        break missingId;
      }

      id = R.id.ivConnect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.ivCountryImg;
      // Optional view: a null result is kept and passed on instead of breaking out.
      ImageView ivCountryImg = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivCountryServer;
      ImageView ivCountryServer = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryServer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);

      // No lookup is done: rootHome is the root itself, so the root must be a LinearLayout or this
      // cast throws ClassCastException.
      LinearLayout rootHome = (LinearLayout) rootView;

      id = R.id.server_container;
      FrameLayout serverContainer = ViewBindings.findChildViewById(rootView, id);
      if (serverContainer == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      TextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvIp;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_logoutTv;
      TextView tvLogoutTv = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_nearest_server;
      TextView tvNearestServer = ViewBindings.findChildViewById(rootView, id);
      if (tvNearestServer == null) {
        break missingId;
      }

      id = R.id.tvServer;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      // The same root cast again, this time for the private rootView field that getRoot returns.
      return new ActivityHomeTvBinding((LinearLayout) rootView, cardCountryImg, ivConnect,
          ivCountryImg, ivCountryServer, progressBar, rootHome, serverContainer, tvConnectStatus,
          tvCountry, tvIp, tvLogoutTv, tvNearestServer, tvServer);
    }
    // For example, if tvCountry were missing, id would still equal R.id.tvCountry here and the
    // message would end with <package>:id/tvCountry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
