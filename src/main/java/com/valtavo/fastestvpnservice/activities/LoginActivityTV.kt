/*
 * Shows the login screen with a top-to-bottom gradient window background and a QR code image. On
 * TV devices it swaps in state-selector backgrounds for the inputs and button. The login button
 * validates the email and password fields, then calls loginViewModel.loginRequest with a platform
 * string and shows the progress bar. The response observer hides the progress bar and, on success,
 * saves the user data through prefHelper. It then sends the FCM token, notifies the widget by
 * broadcast, opens HomeActivityTV and closes this screen.
 */
package com.valtavo.fastestvpnservice.activities

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.databinding.ActivityLoginTvBinding
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.utils.StaticMethods
import com.valtavo.fastestvpnservice.viewmodels.LoginViewModel
import com.valtavo.fastestvpnservice.views.CustomValidation
import com.valtavo.fastestvpnservice.widgets.SimpleAppWidget

class LoginActivityTV : AppCompatActivity() {

    lateinit var loginBinding: ActivityLoginTvBinding
    lateinit var loginViewModel: LoginViewModel
    lateinit var customValidation: CustomValidation
    lateinit var prefHelper: BasePreferenceHelper
    /**
     * Starts false, so the password starts masked; the eye click listener is the only code that
     * flips it.
     */
    var isPasswordVisible = false
    /**
     * Set once in onCreate from StaticMethods.isTV; it picks the platform string sent with the
     * login request.
     */
    var isTv = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The two colour resources are blended by the GradientDrawable below, the first at the top
        // and the second at the bottom.
        val colors = intArrayOf(
            resources.getColor(R.color.gradientblues), // Start color
            resources.getColor(R.color.gradientbluee)  // End color
        )
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, // Orientation (top to bottom)
            colors
        )

        window.setBackgroundDrawable(gradientDrawable)

        loginBinding = ActivityLoginTvBinding.inflate(layoutInflater)
        setContentView(loginBinding.root)
        // Created before the observers are attached, because the success observer saves the
        // response through it.
        prefHelper = BasePreferenceHelper(baseContext)
        customValidation = CustomValidation()

        // Only TV devices get these selector backgrounds; other devices keep the layout's own.
        if (StaticMethods.isTV(this)) {
            isTv = true
            loginBinding.etEmail.setBackground(resources.getDrawable(R.drawable.edittext_selector_state))
            loginBinding.etPassword.setBackground(resources.getDrawable(R.drawable.edittext_selector_state))
            loginBinding.tvLogin.setBackground(resources.getDrawable(R.drawable.button_selector_state))
        }
        loginViewModel = LoginViewModel()
        // Observers are attached before the click listeners, so a response to the first login
        // request already has subscribers.
        viewModelObserver()
        clickListeners()
        generateQRCode()
    }

    /**
     * Click Listeners
     */
    fun clickListeners() {
        loginBinding.tvLogin.setOnClickListener {
            // The checks short-circuit in order: email not empty, password not empty, then the
            // password rule. If any check fails, no request is sent.
            if (customValidation.isValidText(loginBinding.etEmail, "Email")
                && customValidation.isValidText(loginBinding.etPassword, "Password")
                && customValidation.isValidPassword(loginBinding.etPassword)
            ) {
                // The two branches differ only in the platform string, "tv" or "android"; both
                // send the OS release and the same fixed version string.
                if (isTv) {
                    Log.d("test_tv_login", "TV login button")
                    loginViewModel.loginRequest(
                        loginBinding.etEmail.text.toString(),
                        loginBinding.etPassword.text.toString(),
                        "tv",
                        Build.VERSION.RELEASE,
                        "21.0.0"
                    )
                    // The progress bar is a nullable binding property, so the safe call skips it
                    // when this layout lacks that view.
                    loginBinding.progressBar?.visibility = View.VISIBLE

                } else {
                    Log.d("test_tv_login", "not TV login button")
                    loginViewModel.loginRequest(
                        loginBinding.etEmail.text.toString(),
                        loginBinding.etPassword.text.toString(),
                        "android",
                        Build.VERSION.RELEASE,
                        "21.0.0"
                    )
                    loginBinding.progressBar?.visibility = View.VISIBLE
                }
            }
        }

        loginBinding.ivEye.setOnClickListener {
            // A changed input type can move the cursor, so each branch puts it back at the end;
            // for an 8-character password, setSelection(8).
            if (isPasswordVisible) {
                // Hide password
                loginBinding.ivEye.setImageResource(R.drawable.ic_hide_password)
                // A text class with the password variation masks the characters; the plain text
                // class in the other branch shows them.
                loginBinding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
                loginBinding.etPassword.setSelection(loginBinding.etPassword.text.toString().length)
            } else {
                // Show password
                loginBinding.ivEye.setImageResource(R.drawable.ic_show_password)
                loginBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT)
                loginBinding.etPassword.setSelection(loginBinding.etPassword.text.toString().length)
            }
            // Flipped after the change, so the flag always describes what the field now shows.
            isPasswordVisible = !isPasswordVisible
        }

    }

    /**
     * View Model Observers
     */
    fun viewModelObserver() {
        loginViewModel.mutableLiveDataUserResponse.observe(this) {
            // The progress bar is hidden for every response, but only a response with status true
            // and non-null data goes any further.
            Log.d("test_tv_login", "TV login response: ${it!!.message}")
            loginBinding.progressBar?.visibility = View.GONE
            if (it.status) {
                val data = it.data
                if (data != null) {
                    // Saves the password as it is in the field when the response arrives, not as
                    // it was when the request was sent.
                    prefHelper.savePassword(loginBinding.etPassword?.text.toString())
                    prefHelper.saveUser(data)
                    data.wireguard?.let { wireGuard -> prefHelper.saveWireGuard(wireGuard) }
                    when {
                        // The product is saved only when present; the protocol lists below are
                        // saved in every case.
                        data.product != null -> {
                            prefHelper.saveProduct(data.product!!)
                        }
                    }
                    prefHelper.saveEnabledProtocols(data.enabled_protocols)
                    prefHelper.saveAvailableProtocols(data.available_protocols)
                    // Builds the value "email_millis", for example "user@mail_12345"; if userinfo
                    // is null, the template gives "null_12345".
                    prefHelper.saveXPlatformToken("${data.userinfo?.email}_${System.currentTimeMillis()}")
                    // Ad blocking is set to off on every successful login.
                    prefHelper.saveAdBlockState(false)
                    data.servers?.let { servers -> prefHelper.saveServerData(servers) }

                    Log.d("bearer token", if (data.token != null) "received" else "null")
                    val fcmToken = prefHelper.fcmToken
                    // The reply comes through mutableLiveDataFcm, whose observer below only logs
                    // its message.
                    loginViewModel.sendFcmToken(fcmToken)
                    Log.d("fcm token get", if (prefHelper.fcmToken.isNullOrEmpty()) "missing" else "present")
                    // An explicit broadcast to the widget class with the action ACTION_LOGIN.
                    val intent = Intent(baseContext, SimpleAppWidget::class.java)
                    intent.action = "ACTION_LOGIN"
                    baseContext?.sendBroadcast(intent)
                    if (isTv) {
                        startActivity(Intent(this, HomeActivityTV::class.java))
                        // finish() removes the login screen, so pressing Back from home does not
                        // return to it.
                        finish()
                    } else {
                        startActivity(Intent(this, HomeActivityTV::class.java))
                        finish()
                    }
                }
            }
        }

        // Hides the progress bar for every error update, and shows the toast only when the status
        // is true.
        loginViewModel.mutableLiveDataUserResponseErrorStatus.observe(this) { status ->
            loginBinding.progressBar?.visibility = View.GONE
            if (status) Toast.makeText(this, R.string.server_not_responding, Toast.LENGTH_SHORT).show()
        }
        //Handle fcm response
        loginViewModel.mutableLiveDataFcm.observe(this) {
            it?.message?.let { msg ->
                Log.d("msg", "message of fcm" + msg)
            }

        }

    }

    /**
     * Encodes a fixed website address into a 200×200 QR bit matrix and converts it to a bitmap. If
     * encoding throws WriterException, the stack trace is printed and the image view keeps its
     * current content.
     */
    fun generateQRCode() {
        val qrCodeWriter = QRCodeWriter()
        val websiteUrl =
            "https://www.provider.example"

        try {
            val bitMatrix =
                qrCodeWriter.encode(websiteUrl, BarcodeFormat.QR_CODE, 200, 200)
            val barcodeEncoder = BarcodeEncoder()
            val bitmap = barcodeEncoder.createBitmap(bitMatrix)

            // A nullable binding property, so the bitmap is set only when this layout has the QR
            // view.
            loginBinding.qrcode?.setImageBitmap(bitmap) // Set bitmap to ImageView

        } catch (e: com.google.zxing.WriterException) {
            e.printStackTrace()
        }
    }
}
