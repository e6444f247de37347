/*
 * Glide model loader that accepts every RxUrlModel and builds load data that fetches through
 * RemoteStreamFetcher. The load data is keyed by objectKey, so the key, not the resolved URL,
 * decides cache identity.
 */
package app.glide.url

import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.Options
import java.io.InputStream
import com.bumptech.glide.load.model.ModelLoader

internal class RxUrlModelLoader : ModelLoader<RxUrlModel, InputStream> {
    override fun handles(model: RxUrlModel): Boolean = true

    override fun buildLoadData(
        model: RxUrlModel,
        width: Int,
        height: Int,
        options: Options,
    ): ModelLoader.LoadData<InputStream> = ModelLoader.LoadData<InputStream>(ObjectKey(model.objectKey), RemoteStreamFetcher(model))
}
