// The article tools block; the object graph (di.AppComponentImpl) injects its fields.
package com.evsanor.pressreader.android.reading.nativeflow.views;

import com.evsanor.pressreader.android.core.ServiceManager;
import gj.AppConfiguration;
import gj.AppPreferences;
import yp.ReviewController;

public class ArticleToolsBlock {
    public ReviewController reviewController;
    public AppConfiguration appConfiguration;
    public AppPreferences appPreferences;
    public ServiceManager serviceManager;
}
