package app.glide.url

import e9.ObjectKey
import j8.Options
import java.io.InputStream
import p8.ModelLoader

internal class RxUrlModelLoader : ModelLoader<RxUrlModel, InputStream> {
    /**
     * Every RxUrlModel is accepted.
     */
    override fun handles(model: RxUrlModel): Boolean = true

    /**
     * The cache key comes from objectKey alone, so models with equal keys share cached results.
     */
    override fun buildLoadData(
        model: RxUrlModel,
        width: Int,
        height: Int,
        options: Options,
    ): ModelLoader.LoadData<InputStream> = ModelLoader.LoadData<InputStream>(ObjectKey(model.objectKey), RemoteStreamFetcher(model))
}
