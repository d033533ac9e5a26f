/*
 * Caches the merchant list from the data source in memory and returns the cached list on later
 * calls.
 */
package app.services.ui

import merchants.MerchantDataSource
import com.dorvoria.mobilewallet.network.models.PagIbigLoyaltyCardPartnersModel

class MerchantRepository(
    private val merchantDataSource: MerchantDataSource
) {
    private var merchants: List<PagIbigLoyaltyCardPartnersModel> = listOf()

    suspend fun getListOfMerchants(): List<PagIbigLoyaltyCardPartnersModel> {
        // An empty result is not kept as a cache, so the next call fetches again.
        if (merchants.isEmpty()) {
            merchants = merchantDataSource.getListOfMerchants()
        }
        return merchants
    }
}
