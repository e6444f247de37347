// Provides the profile repository to the object graph (di.AppComponentImpl).
package userprofile

import cache.ResponseCache
import javax.inject.Provider
import jk.DqDataSource
import kk.ProfileMapper
import mapper.CcDataUpdateMapper
import mapper.SparseArrayMapper

/**
 * Holds one provider per constructor argument of ProfileRepository, in the same order, and reads
 * none of them until get is called.
 */
class ProfileRepositoryFactory(private val dqDataSource: Provider<DqDataSource>, private val cache: Provider<ResponseCache>, private val profileMapper: Provider<ProfileMapper>, private val sparseArrayMapper: Provider<SparseArrayMapper>, private val ccDataUpdateMapper: Provider<CcDataUpdateMapper>) : dagger.internal.Provider<ProfileRepository> {

    /**
     * Every call reads all five providers again and passes their values to a new
     * ProfileRepository, in constructor order.
     */
    override fun get(): ProfileRepository = ProfileRepository(dqDataSource.get(), cache.get(), profileMapper.get(), sparseArrayMapper.get(), ccDataUpdateMapper.get())

    companion object {
        // Only forwards its providers to the constructor; nothing is read yet.
        @JvmStatic fun create(dqDataSource: Provider<DqDataSource>, cache: Provider<ResponseCache>, profileMapper: Provider<ProfileMapper>, sparseArrayMapper: Provider<SparseArrayMapper>, ccDataUpdateMapper: Provider<CcDataUpdateMapper>) = ProfileRepositoryFactory(dqDataSource, cache, profileMapper, sparseArrayMapper, ccDataUpdateMapper)
    }
}
