// The reader menu; the object graph (di.AppComponentImpl) injects its fields.
package app.articledetails;

import gj.AppConfiguration;
import yp.ReviewController;

public class ReaderMenu {
    public ReviewController reviewController;
    public AppConfiguration appConfiguration;
}
