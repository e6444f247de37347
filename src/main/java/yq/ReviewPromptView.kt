// The review prompt; the object graph (di.AppComponentImpl) gives it its controller.
package yq

import yp.ReviewController

class ReviewPromptView {

    @JvmField var reviewController: ReviewController? = null
}
