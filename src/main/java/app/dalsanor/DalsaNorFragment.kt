/*
 * Runs an external sign-in flow from a fragment with no UI of its own: onCreateView launches the
 * sign-in activity, and onActivityResult handles its outcome. On success the returned token is
 * exchanged in two service calls, first fetching a request key and then posting the token with
 * that key, and the key is then handed to the AuthChecker to load the service while a progress
 * dialog shows. onViewCreated builds that checker and dialog, so a result must arrive after the
 * view exists.
 */
package app.dalsanor

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.authorization.AuthChecker
import app.catalog.RequestKeyParser
import app.inject.AppContext
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.net.ServiceRequest
import device.DeviceTypes
import logging.ErrorLogger
import pianoid.AuthRequestConfig
import pianoid.DalsaNorContract
import pianoid.PianoConfig
import pianoresult.AuthFailure
import pianoresult.AuthSuccess
import com.evsanor.pressreader.android.fragment.BaseFragment as PopupFragment
import gj.AuthSettings

class DalsaNorFragment : PopupFragment()  {

    private val dalsaNor = DalsaNorContract()
    private lateinit var checker: AuthChecker
    private val settings: AuthSettings
    private lateinit var progressDialog: AlertDialog
    /**
     * Stops a second launch when this same instance creates its view again; a restored instance is
     * covered by the savedInstanceState check instead.
     */
    private var signInLaunched = false

    init {
        settings = AppContext.get().authSettings
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?): View {

        val config = PianoConfig.INSTANCE.current()
        // The Piano sign-in screen is launched once, when the view is first created, and the result comes
        // back through onActivityResult under REQUEST_CODE.
        if (savedInstanceState == null && !signInLaunched) {
            signInLaunched = true
            startActivityForResult(dalsaNor.createIntent(requireActivity(), AuthRequestConfig.Builder(config)), REQUEST_CODE)
        }

        // An empty container; what the user sees is the launched activity and, later, the progress
        // dialog.
        return FrameLayout(requireContext())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navigation = AppContext.get().navigationController

        checker = navigation.authorizationPresenter(requireActivity())

        val builder = AlertDialog.Builder(requireActivity())

        val progressBar = ProgressBar(requireActivity())

        // 16 dp converted to pixels, e.g. a density of 2.0 gives 32 px on each side.
        val padding = (16 * DeviceTypes.density).toInt()

        progressBar.setPadding(padding, padding, padding, padding)

        progressDialog = builder.setView(progressBar).create()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE -> {

                // True when the "requestForResult" argument is 0 or missing, since getInt returns
                // 0 for an absent key; false when there are no arguments at all, because null
                // never equals 0.
                val requestForResult = arguments?.getInt("requestForResult") == 0

                var intent: Intent? = null

                // A back_command extra is attached only when the flag above is false and a
                // back_command other than -1 was supplied; otherwise the result carries a null
                // intent.
                if (!requestForResult) {

                    val backCommand = arguments?.getInt("back_command", -1) ?: -1

                    if (backCommand != -1) {
                        intent = Intent()
                        intent.putExtra("back_command", backCommand)
                    }
                }

                // The OK result is set before the outcome is parsed, so it is reported alike for
                // success, failure and a null outcome.
                setResult(Activity.RESULT_OK, intent)

                when (val authResult = dalsaNor.parseResult(resultCode, data)) {

                    is AuthSuccess -> {

                        val pianoIdToken = authResult.token

                        progressDialog.show()

                        val service = app.inject.CurrentService.get()

                        // The GET response is parsed into a request key, which flatMap sends back
                        // in the Key field beside the token; the map after the POST drops its
                        // response and passes the key on.
                        ServiceRequest(service, "ExternalAuth/GetRequestKey").get()
                                .map(RequestKeyParser.INSTANCE)
                                .flatMap {

                                    val authObject = JsonObject()
                                    authObject.addProperty("token", pianoIdToken?.b)
                                    authObject.addProperty("source", "PIANOID")
                                    authObject.add("user", null)

                                    val dataObject = JsonObject()
                                    dataObject.addProperty("Key", it)
                                    dataObject.add("Data", authObject)

                                    ServiceRequest(service, "ExternalAuth/AuthorizeExtAuth").let { request ->
                                        request.setBody(dataObject)
                                        request.post()
                                    }.map { _ -> it }
                                }
                                .subscribe({
                                    // The dialog is dismissed on every terminal path: success or
                                    // error of loadService, or an error earlier in the chain.
                                    checker.loadService(it, settings.serviceName).subscribe({
                                        progressDialog.dismiss()
                                    }, {
                                        progressDialog.dismiss()
                                    })
                                }, {
                                    progressDialog.dismiss()
                                })
                    }

                    is AuthFailure -> {

                        ErrorLogger.tag("Piano")
                        ErrorLogger.error(authResult.reason)
                    }

                    // Nothing is logged here, and the result set above still stands.
                    null -> Unit
                }
            }
        }
    }

    companion object {

        private const val REQUEST_CODE = 1
    }
}
