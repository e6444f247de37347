// The device-management screen: the account's devices named in its arguments (the device limit's
// "client-names").
package devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.pressreader.android.fragment.BaseFragment

class DevicesFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DeviceListView(requireContext()).apply {
            devices = io.reactivex.rxjava3.core.Single.just<List<*>>(requireArguments().getStringArrayList("client-names") ?: arrayListOf<String>())
            reloadDevices()
        }
}
