/*
 * Typed view holder for activity_login_tv: inflate inflates the layout and passes the root to
 * bind. bind finds each view by id, checks etEmail, etPassword, ivEye and tvLogin in that order,
 * and throws naming the first one missing. progressBar and qrcode may be absent and then stay
 * null, and the root must be a LinearLayout.
 */
package com.valtavo.fastestvpnservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtavo.fastestvpnservice.R;

public final class ActivityLoginTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivEye;

  @Nullable
  public final ProgressBar progressBar;

  @Nullable
  public final ImageView qrcode;

  @NonNull
  public final Button tvLogin;

  /**
   * Reachable only through bind, after the required views have been found.
   */
  private ActivityLoginTvBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail,
      @NonNull EditText etPassword, @NonNull ImageView ivEye, @Nullable ProgressBar progressBar,
      @Nullable ImageView qrcode, @NonNull Button tvLogin) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.ivEye = ivEye;
    this.progressBar = progressBar;
    this.qrcode = qrcode;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params but attach is false; attaching, if asked, happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginTvBinding bind(@NonNull View rootView) {
    int id;
    // Any null required view breaks out to the throw, with id still set to that view's id.
    missingId: {
      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivEye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Optional views: null is passed through unchanged.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvLogin;
      Button tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityLoginTvBinding((LinearLayout) rootView, etEmail, etPassword, ivEye,
          progressBar, qrcode, tvLogin);
    }
    // getResourceName turns the id into package:id/name, so a missing button gives a message
    // ending in id/tvLogin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
