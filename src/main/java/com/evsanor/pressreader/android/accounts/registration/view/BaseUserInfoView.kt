// BaseUserInfoView: the account form (e-mail, password) that creates an account and signs this device in to it.
package com.evsanor.pressreader.android.accounts.registration.view

import android.app.Activity
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.authorization.AuthChecker
import app.injection.AccountEvent
import app.injection.AccountRegistrationViewModel
import app.injection.AccountViewState
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import fr.UserField
import rg.AccountsComponent
import rg.AccountsComponentImpl
import th.ViewState

/**
 * Submit sends a sign-up event to the view model, whose state drives onState; SignedUp leads to a
 * sign-in with the same fields, and only a successful sign-in reaches the listener's onCompleted.
 */
open class BaseUserInfoView(val activity: Activity, attrs: AttributeSet?) : LinearLayout(activity, attrs) {

    /**
     * Hears when the form is done (the account exists and this device is signed in to it) or closed.
     */
    abstract class Listener {
        abstract fun onCompleted()
        abstract fun close()
    }

    /**
     * With no listener set, completion and the close button do nothing.
     */
    private var listener: Listener? = null

    val viewModel = (AccountsComponent.Holder.get() as AccountsComponentImpl).accountRegistrationViewModelProvider.get() as AccountRegistrationViewModel

    val emailField: EditText
    val passwordField: EditText
    val errorText: TextView

    private val stateObserver = Observer<ViewState> { onState(it) }

    /**
     * The layout must be inflated before the findViewById calls, which give the three fields their
     * values.
     */
    init {
        orientation = VERTICAL
        View.inflate(activity, R.layout.view_user_info, this)
        emailField = findViewById(R.id.user_info_email)
        passwordField = findViewById(R.id.user_info_password)
        errorText = findViewById(R.id.user_info_error)
        findViewById<View>(R.id.user_info_submit).setOnClickListener { submit() }
        findViewById<View>(R.id.user_info_close).setOnClickListener { listener?.close() }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** Sends the filled-in fields as a sign-up. */
    fun submit() {
        errorText.visibility = View.GONE
        val fields = SparseArray<UserField>()
        // The e-mail is trimmed but the password goes as typed, so spaces in a password count.
        fields.put(0, UserField("email", emailField.text.toString().trim()))
        fields.put(1, UserField("password", passwordField.text.toString()))
        viewModel.onEvent(AccountEvent.SignUp(fields))
    }

    /**
     * States other than SignedUp and Error are ignored. An error shows its throwable's message, or
     * the generic authorization error when that message is null.
     */
    private fun onState(state: ViewState) {
        when (state) {
            AccountViewState.SignedUp -> signIn()
            is AccountViewState.Error -> {
                errorText.text = state.error.message ?: activity.getString(R.string.error_user_authorization)
                errorText.visibility = View.VISIBLE
            }
        }
    }

    /** The new account is signed in on this device, which links the device to it. */
    private fun signIn() {
        val checker = AuthChecker(activity, false)
        checker.resultListener = object : AuthChecker.ResultListener {
            override fun onResult(result: Boolean, service: Service?) {
                if (result) {
                    listener?.onCompleted()
                }
            }
        }
        // The fields are read again and trimmed as in submit, so they match what was sent unless
        // edited meanwhile. A false result is dropped, leaving the form open with no message.
        checker.retryLogin(emailField.text.toString().trim(), passwordField.text.toString(), null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever needs no lifecycle owner, so the observer is only removed by hand in
        // onDetachedFromWindow.
        viewModel.state.observeForever(stateObserver)
    }

    override fun onDetachedFromWindow() {
        // The observer is removed and the request disposed before super, so a detached form takes
        // no further states.
        viewModel.state.removeObserver(stateObserver)
        viewModel.disposeRequest()
        super.onDetachedFromWindow()
    }
}
