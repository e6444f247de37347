package publications.hub

import app.inject.AppContext
import com.evsanor.pressreader.android.core.catalog.Publication

/**
 * Exposes a publication's cid as a plain function.
 */
object CidSelector : Function1<Publication, String> { override fun invoke(publication: Publication): String = publication.getCid() }

/**
 * Looked up on every call, so no service manager is held here.
 */
object ServiceManagerProvider : Function0<Any?> { override fun invoke(): Any? = AppContext.appComponent().serviceManager }
