// RequestUserInfoView: the account form of the "request user info" dialog, filled in from what the profile already knows.
package com.evsanor.pressreader.android.accounts.registration.view

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.util.AttributeSet
import app.inject.CurrentService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import logging.ErrorLogger
import userprofile.ProfileRepository

class RequestUserInfoView(activity: Activity, attrs: AttributeSet?) : BaseUserInfoView(activity, attrs) {

    /**
     * Takes the e-mail of an account the user picked (an account chooser's result) into the form.
     */
    inner class ResultHandler {
        fun handleResult(requestCode: Int, data: Intent?) {
            val name = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            if (requestCode == REQUEST_CHOOSE_ACCOUNT && !name.isNullOrEmpty()) {
                emailField.setText(name)
            }
        }
    }

    val resultHandler = ResultHandler()

    private var profileRequest: Disposable? = null

    /**
     * Fills an empty e-mail field from the current service's profile; a profile that cannot be
     * loaded leaves the form as it is.
     */
    fun bind(repository: ProfileRepository) {
        val service = CurrentService.get() ?: return
        profileRequest = repository.getProfile(service, false, false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info ->
                if (emailField.text.isEmpty() && !info.email.isNullOrEmpty()) {
                    emailField.setText(info.email)
                }
            }, { ErrorLogger.log(it) })
    }

    override fun onDetachedFromWindow() {
        profileRequest?.dispose()
        super.onDetachedFromWindow()
    }

    companion object {
        const val REQUEST_CHOOSE_ACCOUNT = 1
    }
}
