/*
 * Hosts one vertically scrolling RecyclerView, inflated from its own layout, and wires it to the
 * adapter a subclass supplies. The binding is created in onCreateView. onViewCreated uses it to
 * set a LinearLayoutManager and the adapter, and onDestroyView clears it, so the adapter is
 * attached to each new view and detached before that view goes away.
 */
package se.weltania.pricespy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import se.weltania.pricespy.adapter.MinimalAdRecyclerAdapter
import se.weltania.pricespy.databinding.FragmentMinimalRecyclerBinding

/**
 * A fragment that is only a vertical list: its view is a RecyclerView showing the adapter the
 * subclass gives.
 */
abstract class MinimalRecyclerFragment<T> : Fragment() {

    /**
     * Read in onViewCreated for every new view, so each recreated RecyclerView gets it again.
     */
    abstract val adapter: MinimalAdRecyclerAdapter<T>

    /**
     * The binding of the fragment's view while it exists.
     */
    var contentBinding: ViewBinding? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMinimalRecyclerBinding.inflate(inflater, container, false)
        contentBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (contentBinding as? FragmentMinimalRecyclerBinding)?.recyclerContent?.let { recycler ->
            recycler.layoutManager = LinearLayoutManager(requireContext())
            recycler.adapter = adapter
        }
    }

    override fun onDestroyView() {
        (contentBinding as? FragmentMinimalRecyclerBinding)?.recyclerContent?.adapter = null
        // Cleared so the fragment holds no view references between onDestroyView and the next
        // onCreateView.
        contentBinding = null
        super.onDestroyView()
    }
}
