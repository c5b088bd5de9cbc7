/*
 * Binds the login dialog layout, whose root must be a LinearLayout, to four required views: a
 * username field and a password field, each with its own TextInputLayout wrapper. inflate loads
 * R.layout.login_dialog and calls bind, which checks the four ids in order and throws naming the
 * first one missing.
 */
package com.valtavo.fastestvpnservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtavo.fastestvpnservice.R;

public final class LoginDialogBinding implements ViewBinding {
  /**
   * Typed as LinearLayout rather than View, so getRoot gives callers the concrete type without a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordWrap;

  @NonNull
  public final TextInputEditText username;

  @NonNull
  public final TextInputLayout usernameWrap;

  private LoginDialogBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordWrap, @NonNull TextInputEditText username,
      @NonNull TextInputLayout usernameWrap) {
    this.rootView = rootView;
    this.password = password;
    this.passwordWrap = passwordWrap;
    this.username = username;
    this.usernameWrap = usernameWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view unattached and its root layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_dialog, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Lookups run in the order password, password_wrap, username, username_wrap, so the exception
    // reports the earliest missing one.
    missingId: {
      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_wrap;
      TextInputLayout passwordWrap = ViewBindings.findChildViewById(rootView, id);
      if (passwordWrap == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.username_wrap;
      TextInputLayout usernameWrap = ViewBindings.findChildViewById(rootView, id);
      if (usernameWrap == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root throws ClassCastException
      // here, after all four views were found.
      return new LoginDialogBinding((LinearLayout) rootView, password, passwordWrap, username,
          usernameWrap);
    }
    // id still holds the failed lookup, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
