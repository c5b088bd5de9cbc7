/*
 * Abstract data-binding holder for fragment_login that keeps twelve child views as public fields.
 * In bind it reads the root view's tag to pick a concrete subclass. Two tags are accepted, one for
 * the default layout and one for the layout-land (landscape) variant. Any other tag, including
 * null, ends in IllegalArgumentException, and inflate inflates the layout against the given root
 * before calling bind.
 */
package com.valtavo.fastestvpnservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtavo.fastestvpnservice.R;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llemail;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final Button tvLogin;

  @NonNull
  public final TextView tvSignup;

  /**
   * Protected, so only the subclasses chosen in bind construct it; the first three arguments go
   * straight to ViewDataBinding.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etEmail, EditText etPassword, ImageView imageView7, ImageView ivEye,
      LinearLayout linearLayout2, LinearLayout llPassword, LinearLayout llemail, TextView textView6,
      TextView textView7, TextView tvForgotPassword, Button tvLogin, TextView tvSignup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.imageView7 = imageView7;
    this.ivEye = ivEye;
    this.linearLayout2 = linearLayout2;
    this.llPassword = llPassword;
    this.llemail = llemail;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLogin = tvLogin;
    this.tvSignup = tvSignup;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attach is false here, and the view is added below only when attachToRoot is true, which then
    // needs a non-null root.
    View view = inflater.inflate(R.layout.fragment_login, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View view) {
    // The root tag names the layout variant that was inflated, as the data-binding mapper reads it.
    Object tag = view.getTag();
    if ("layout/fragment_login_0".equals(tag)) {
      // Built with a null binding component.
      return new FragmentLoginBindingImpl(null, view);
    }
    // A tag from the landscape resource folder selects the land variant.
    if ("layout-land/fragment_login_0".equals(tag)) {
      return new FragmentLoginBindingLandImpl(null, view);
    }
    // Lands here for a null tag or any other string, such as a view not inflated from
    // fragment_login.
    throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
  }
}
