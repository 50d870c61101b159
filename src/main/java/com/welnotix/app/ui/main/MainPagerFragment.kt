/*
 * Start destination that puts the documents list and the settings page side by side in a
 * ViewPager2. The binding exists only between onCreateView and onDestroyView, so it follows the
 * view's lifetime rather than the fragment's.
 */
package com.welnotix.app.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welnotix.app.databinding.FragmentMainPagerBinding
import com.welnotix.app.ui.documents.DocumentsFragment
import com.welnotix.app.ui.settings.SettingsFragment

/** Start destination: pages the Documents list and Settings. */
class MainPagerFragment : Fragment() {
    private var _binding: FragmentMainPagerBinding? = null
    /**
     * Throws when read outside that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, b: Bundle?): View {
        _binding = FragmentMainPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Given this fragment, the adapter makes both pages child fragments, which are saved and
        // restored along with it. Position 0 is Documents, and any other position is Settings.
        binding.mainPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) DocumentsFragment() else SettingsFragment()
        }
    }

    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
