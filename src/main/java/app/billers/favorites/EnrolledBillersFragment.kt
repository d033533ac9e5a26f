/*
 * Shows a list of billers, handed in at creation time, in a vertical RecyclerView. newInstance
 * stores the list in the fragment arguments under argumentKey, and onCreate reads it back into
 * enrolledBillers. onCreateView then inflates the binding and calls setupAdapter, which needs both
 * the binding and the list to be set first.
 */
package app.billers.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter.FavoriteBillersAdapter
import app.ui.binding.ScrollRecyclerBinding
import com.dorvoria.mobilewallet.network.models.FavoriteBillers

class EnrolledBillersFragment : Fragment() {
    private lateinit var binding: ScrollRecyclerBinding

    private lateinit var adapter: FavoriteBillersAdapter
    lateinit var enrolledBillers: ArrayList<FavoriteBillers>
    /**
     * Read from a new instance inside newInstance; because every instance holds the same value,
     * the key used to write matches the key used to read.
     */
    private var argumentKey: String = "get_enrolled_key"

    companion object {
        @JvmStatic
        fun newInstance(favoriteBillersList: ArrayList<FavoriteBillers>): EnrolledBillersFragment {
            val fragment = EnrolledBillersFragment()
            val args = Bundle()
            args.putParcelableArrayList(fragment.argumentKey, favoriteBillersList)
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupAdapter() {
        adapter = FavoriteBillersAdapter(requireContext(), enrolledBillers)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the bundle lacks the list, !! throws; if there are no arguments at all,
            // enrolledBillers stays uninitialized and setupAdapter throws when it reads it.
            enrolledBillers = it.getParcelableArrayList(argumentKey)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ScrollRecyclerBinding.inflate(inflater, container, false)
        // Must run after inflate, since setupAdapter writes to binding.recyclerView.
        setupAdapter()
        return binding.root
    }
}
