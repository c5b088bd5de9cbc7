/*
 * Checks form input for non-blank text, a valid email pattern and a minimum password length. The
 * EditText overloads also set the field's error text when a check fails.
 */
package com.valtavo.fastestvpnservice.views

import android.util.Patterns
import android.widget.EditText
import com.valtavo.fastestvpnservice.R

class CustomValidation {

    fun isValidText(text: String, fieldName: String): Boolean {
        return text.isNotBlank()
    }

    fun isValidText(editText: EditText, fieldName: String): Boolean {
        if (!isValidText(editText.text.toString(), fieldName)) {
            editText.error = "$fieldName is required"
            return false
        }
        return true
    }

    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
    }

    fun isValidPassword(password: String): Boolean {
        // Only a lower bound applies: "abcdef" (6 characters) passes and "abcde" (5) fails.
        return password.length >= MIN_PASSWORD_LENGTH
    }

    fun isValidPassword(editText: EditText): Boolean {
        if (!isValidPassword(editText.text.toString())) {
            editText.error = editText.context.getString(R.string.password_length_error)
            return false
        }
        return true
    }

    companion object {
        const val MIN_PASSWORD_LENGTH = 6
    }
}
