// A publication's follow state as the reader changed it, sent to every article view showing it.
package publications

import androidx.lifecycle.MutableLiveData

class PublicationsSearchRepository(val id: String, val info: Info) {
    class Info(val status: Boolean)

    companion object {
        @JvmField val updates = MutableLiveData<PublicationsSearchRepository>()

        @JvmStatic
        fun post(id: String, followed: Boolean) {
            updates.value = PublicationsSearchRepository(id, Info(followed))
        }
    }
}
