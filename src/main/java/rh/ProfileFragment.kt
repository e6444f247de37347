// The profile screen; the object graph (di.AppComponentImpl) injects its fields.
package rh

import app.catalog.TrialEligibilityRepository
import userprofile.DownloadRepository
import userprofile.ProfileRepository

class ProfileFragment : androidx.fragment.app.Fragment() {

    @JvmField var trialEligibilityRepository: TrialEligibilityRepository? = null

    @JvmField var downloadRepository: DownloadRepository? = null

    @JvmField var profileRepository: ProfileRepository? = null
}
