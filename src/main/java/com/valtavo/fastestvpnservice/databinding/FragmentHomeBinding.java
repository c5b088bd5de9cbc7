/*
 * Holds typed references to the views of the home screen layout so callers can reach them without
 * repeated id lookups. A caller gets an instance from inflate, which inflates
 * R.layout.fragment_home and passes the result to bind, or calls bind directly on a view already
 * inflated from that layout. bind looks up each id under the root in a fixed order. It stops at
 * the first required view that is missing and throws with that view's resource name; otherwise it
 * passes every reference to the private constructor. Fields marked Nullable are null when the
 * inflated layout lacks that id, so callers must check them, while the rest are non-null once bind
 * returns.
 */
package com.valtavo.fastestvpnservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skyfishjy.library.RippleBackground;
import com.valtavo.fastestvpnservice.R;

/**
 * Every field is final and is set only by the private constructor, and both inflate methods go
 * through bind, so bind is the only way an instance is built.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The inflated layout root that bind received; getRoot returns it, and it is the view to hand to
   * a fragment or a parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button button2;

  @NonNull
  public final CardView cardCountryImg;

  @NonNull
  public final CardView cardIvCountry;

  @NonNull
  public final RippleBackground connectRippleEffect;

  /**
   * This and the other Nullable fields are left null when the inflated layout has no view with
   * that id, because bind does not check them before building the binding.
   */
  @Nullable
  public final FrameLayout container;

  @Nullable
  public final CardView cvIvconnect;

  @Nullable
  public final View divider2;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final ImageView ivCountry;

  /**
   * Bound to R.id.iv_country, while ivCountry is bound to R.id.ivCountry; the two ids differ only
   * in case and underscore, so choose the field by the id it holds, not by its position in this
   * list.
   */
  @NonNull
  public final ImageView ivCountry1;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final LinearLayout llFastest;

  @Nullable
  public final LinearLayout llRecommendedServer;

  @NonNull
  public final LinearLayout llServer;

  /**
   * Not found by id: bind sets it to the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final View main;

  @Nullable
  public final ConstraintLayout main2;

  @NonNull
  public final LinearLayout navContainer;

  /**
   * Looked up by R.id.root beneath the root view, so it is a child layout and not the object
   * getRoot returns, despite the name.
   */
  @NonNull
  public final ConstraintLayout root;

  @Nullable
  public final RecyclerView rvListFastservers;

  @NonNull
  public final FrameLayout serverContainer;

  @Nullable
  public final TextView textView8;

  @NonNull
  public final TextView tvConnectFastInfo;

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

  @Nullable
  public final TextView tvProtocolTv;

  @NonNull
  public final TextView tvServer;

  /**
   * Stores each reference as given and checks nothing, so the non-null guarantees on the fields
   * come entirely from the checks in bind.
   */
  private FragmentHomeBinding(@NonNull View rootView, @NonNull Button button2,
      @NonNull CardView cardCountryImg, @NonNull CardView cardIvCountry,
      @NonNull RippleBackground connectRippleEffect, @Nullable FrameLayout container,
      @Nullable CardView cvIvconnect, @Nullable View divider2, @NonNull ImageView imageView6,
      @NonNull ImageView ivConnect, @NonNull ImageView ivCountry, @NonNull ImageView ivCountry1,
      @NonNull LinearLayout llCountry, @NonNull LinearLayout llFastest,
      @Nullable LinearLayout llRecommendedServer, @NonNull LinearLayout llServer,
      @NonNull View main, @Nullable ConstraintLayout main2, @NonNull LinearLayout navContainer,
      @NonNull ConstraintLayout root, @Nullable RecyclerView rvListFastservers,
      @NonNull FrameLayout serverContainer, @Nullable TextView textView8,
      @NonNull TextView tvConnectFastInfo, @NonNull TextView tvConnectStatus,
      @NonNull TextView tvCountry, @NonNull TextView tvIp, @Nullable TextView tvLogoutTv,
      @NonNull TextView tvNearestServer, @Nullable TextView tvProtocolTv,
      @NonNull TextView tvServer) {
    this.rootView = rootView;
    this.button2 = button2;
    this.cardCountryImg = cardCountryImg;
    this.cardIvCountry = cardIvCountry;
    this.connectRippleEffect = connectRippleEffect;
    this.container = container;
    this.cvIvconnect = cvIvconnect;
    this.divider2 = divider2;
    this.imageView6 = imageView6;
    this.ivConnect = ivConnect;
    this.ivCountry = ivCountry;
    this.ivCountry1 = ivCountry1;
    this.llCountry = llCountry;
    this.llFastest = llFastest;
    this.llRecommendedServer = llRecommendedServer;
    this.llServer = llServer;
    this.main = main;
    this.main2 = main2;
    this.navContainer = navContainer;
    this.root = root;
    this.rvListFastservers = rvListFastservers;
    this.serverContainer = serverContainer;
    this.textView8 = textView8;
    this.tvConnectFastInfo = tvConnectFastInfo;
    this.tvConnectStatus = tvConnectStatus;
    this.tvCountry = tvCountry;
    this.tvIp = tvIp;
    this.tvLogoutTv = tvLogoutTv;
    this.tvNearestServer = tvNearestServer;
    this.tvProtocolTv = tvProtocolTv;
    this.tvServer = tvServer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the layout's root element are not
   * resolved against any container and the view is not attached anywhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching; the parent only supplies layout params here,
    // and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent required id in lookup order; required ids
   * after that one are not checked.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Optional views are taken as found; a missing required view breaks out to the exception below.
    int id;
    // id always holds the last id tried, so after a break it names the missing view; for example,
    // if button2 is found but card_country_img is not, the message ends with the resource name of
    // card_country_img.
    missingId: {
      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.card_country_img;
      CardView cardCountryImg = ViewBindings.findChildViewById(rootView, id);
      if (cardCountryImg == null) {
        break missingId;
      }

      id = R.id.card_iv_country;
      CardView cardIvCountry = ViewBindings.findChildViewById(rootView, id);
      if (cardIvCountry == null) {
        break missingId;
      }

      id = R.id.connectRippleEffect;
      RippleBackground connectRippleEffect = ViewBindings.findChildViewById(rootView, id);
      if (connectRippleEffect == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cv_ivconnect;
      CardView cvIvconnect = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.ivConnect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.iv_country;
      // The view with id iv_country goes into ivCountry1 and is checked before ivCountry, so if
      // both are missing the message names iv_country.
      ImageView ivCountry1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry1 == null) {
        break missingId;
      }

      id = R.id.ivCountry;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.ll_country;
      LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.ll_fastest;
      LinearLayout llFastest = ViewBindings.findChildViewById(rootView, id);
      if (llFastest == null) {
        break missingId;
      }

      id = R.id.ll_recommended_server;
      LinearLayout llRecommendedServer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.llServer;
      LinearLayout llServer = ViewBindings.findChildViewById(rootView, id);
      if (llServer == null) {
        break missingId;
      }

      // Taken from the root itself, so this reference needs no lookup and can never be the cause
      // of the exception.
      View main = rootView;

      id = R.id.main2;
      ConstraintLayout main2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.navContainer;
      LinearLayout navContainer = ViewBindings.findChildViewById(rootView, id);
      if (navContainer == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.rvList_fastservers;
      RecyclerView rvListFastservers = ViewBindings.findChildViewById(rootView, id);

      id = R.id.server_container;
      FrameLayout serverContainer = ViewBindings.findChildViewById(rootView, id);
      if (serverContainer == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_connect_fast_info;
      TextView tvConnectFastInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectFastInfo == null) {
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

      id = R.id.tv_protocolTv;
      TextView tvProtocolTv = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvServer;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the optional references may still be
      // null at this point.
      return new FragmentHomeBinding(rootView, button2, cardCountryImg, cardIvCountry,
          connectRippleEffect, container, cvIvconnect, divider2, imageView6, ivConnect, ivCountry,
          ivCountry1, llCountry, llFastest, llRecommendedServer, llServer, main, main2, navContainer,
          root, rvListFastservers, serverContainer, textView8, tvConnectFastInfo, tvConnectStatus,
          tvCountry, tvIp, tvLogoutTv, tvNearestServer, tvProtocolTv, tvServer);
    }
    // getResourceName turns the integer id into its package:type/entry name so the message is
    // readable; it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
