/*
 * Lists the user's favorite billers and routes each action to a payment or removal flow. Tapping a
 * biller opens BillsPaymentActivity with that biller preselected. The remove action asks for
 * confirmation and then has the host PayBillsActivity delete the favorite by template name. When
 * the list is empty, a header replaces the list and opens the same payment screen with no biller
 * chosen. The order is fixed: onCreate reads the list and balance from the arguments, then
 * onCreateView builds the adapter before setupViews attaches listeners to it.
 */
package app.billers.favorites

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.DrawerSessionState
import app.res.AppResourceIds
import app.ui.adapter.FavoriteBillersAdapter
import app.ui.binding.ScrollRecyclerListBinding
import app.util.DialogUtils
import com.dorvoria.mobilewallet.activities.BillsPaymentActivity
import com.dorvoria.mobilewallet.activities.PayBillsActivity
import com.dorvoria.mobilewallet.network.models.FavoriteBillers

class FavoriteBillersFragment : Fragment() {
    private lateinit var binding: ScrollRecyclerListBinding
    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: FavoriteBillersAdapter
    private lateinit var favoriteBillers: ArrayList<FavoriteBillers>
    private var argumentKey: String = "get_favorite_response_key"
    /**
     * Passed unchanged to both payment launches; it is an empty string when the arguments carry no
     * balance.
     */
    private lateinit var currentBalance: String

    companion object {
        @JvmStatic
        fun newInstance(favoriteBillersList: ArrayList<FavoriteBillers>, CURRENT_BALANCE: String): FavoriteBillersFragment {
            val fragment = FavoriteBillersFragment()
            val args = Bundle()
            args.putParcelableArrayList(fragment.argumentKey, favoriteBillersList)
            // Stored under the same key onCreate reads back and the payment intents forward.
            args.putString(DrawerSessionState.balanceKey, CURRENT_BALANCE)
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupViews() {
        adapter.setOnItemClickListener {
            openPaymentWithBiller(it)
        }
        adapter.setOnRemoveClickListener {
            confirmRemoveFavorite(it)
        }
        binding.headerLayout.setOnClickListener {
            openBillPaymentScreen(it)
        }
        // With no favorites the header is the only way into payment; otherwise the header is
        // hidden, so its click listener cannot fire.
        if (favoriteBillers.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.headerLayout.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.headerLayout.visibility = View.GONE
        }
    }

    /**
     * Unlike openPaymentWithBiller, this sends no biller list and sets the favorite-biller button
     * flag to true.
     */
    private fun openBillPaymentScreen(it: View?) {
        Intent(
            requireActivity(), BillsPaymentActivity::class.java
        ).also { intent ->
            intent.putExtra("toolbar_key", "quick")
            intent.putExtra(DrawerSessionState.balanceKey, currentBalance)
            intent.putExtra("show_favorite_biller_button_key", true)

            // SINGLE_TOP reuses the activity if it is already on top; both launches use request
            // code 1024.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivityForResult(intent, 1024)
        }
    }

    private fun confirmRemoveFavorite(it: FavoriteBillers) {
        DialogUtils.showConfirmDialog(
            requireContext(),
            "",
                getString(AppResourceIds.remove_favorite_biller_prompt),
            false,
            "REMOVE",
            "CANCEL",
            RemoveBillerCallback(this, it)
        )
    }

    /**
     * Holds the fragment and the chosen biller so the dialog result can reach the host activity
     * after the dialog closes.
     */
    private class RemoveBillerCallback(
        private val fragment: FavoriteBillersFragment, private val biller: FavoriteBillers
    ) : DialogUtils.DialogCallback {
        /**
         * The cast assumes the fragment sits in PayBillsActivity; if the activity is null or of
         * another type, !! or the cast throws.
         */
        override fun onPositive() {
            (fragment.activity as PayBillsActivity?)!!.deleteFavorite(biller.templateName)
        }

        /**
         * Cancelling only dismisses the dialog, so the list stays unchanged.
         */
        override fun onNegative() {

        }

    }

    private fun openPaymentWithBiller(biller: FavoriteBillers) {

        Intent(
            requireActivity(), BillsPaymentActivity::class.java
        ).also { intent ->
            val fave = ArrayList<FavoriteBillers>()
            fave.add(biller)
            intent.putExtra("toolbar_key", "quick")
            intent.putExtra(DrawerSessionState.balanceKey, currentBalance)
            intent.putExtra(BillsPaymentActivity.transferMethodKey, "text_input")
            intent.putExtra("show_favorite_biller_button_key", false)
            intent.putExtra("fave_billers_key", fave)

            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivityForResult(intent, 1024)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            favoriteBillers = it.getParcelableArrayList(argumentKey)!!
            // The default keeps currentBalance initialized when the balance key is absent, but a
            // missing list still throws at the line above.
            currentBalance = it.getString(DrawerSessionState.balanceKey, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ScrollRecyclerListBinding.inflate(inflater, container, false)
        adapter = FavoriteBillersAdapter(requireContext(), favoriteBillers)
        recyclerView = binding.recyclerView
        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualifier is needed because inside apply, a plain adapter would refer to the
            // RecyclerView's own property.
            adapter = this@FavoriteBillersFragment.adapter
        }
        // Must follow the adapter assignment, because setupViews registers click listeners on that
        // adapter.
        setupViews()
        return binding.root
    }
}
