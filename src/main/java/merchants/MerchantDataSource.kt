package merchants

import android.content.Context
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.network.models.PagIbigLoyaltyCardPartnersModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The Pag-IBIG loyalty-card partner merchants, read from the list shipped with the app (raw resource). */
class MerchantDataSource(private val context: Context) {
    suspend fun getListOfMerchants(): List<PagIbigLoyaltyCardPartnersModel> = withContext(Dispatchers.IO) {
        val text = context.resources.openRawResource(R.raw.pagibig_partner_merchants).bufferedReader().use { it.readText() }
        Gson().fromJson(text, Array<PagIbigLoyaltyCardPartnersModel>::class.java).toList()
    }
}
