// The review dialog; the object graph (di.AppComponentImpl) gives it its controller.
package yq

import yp.ReviewController

class ReviewDialog {

    @JvmField var reviewController: ReviewController? = null
}
