/*
 * Builds the home layout each time the view is created and wires its four entries. The meeting
 * room entry starts SearchRoomActivity; each of the other three hands a fixed web address to
 * processLink with this fragment's context.
 */
package pt.elbevex.android.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import pt.elbevex.android.databinding.FragmentHomeBinding
import pt.elbevex.android.ui.reservation.SearchRoomActivity
import pt.elbevex.android.util.processLink

/**
 * The home section: book a meeting room, and the community, events and marketplace pages.
 */
class HomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        val binding = FragmentHomeBinding.inflate(inflater, container, false)
        binding.bookMeetingRoom.setOnClickListener {
            startActivity(Intent(requireActivity(), SearchRoomActivity::class.java))
        }
        binding.community.setOnClickListener { processLink(requireContext(), "https://coworking.example/en/community") }
        binding.events.setOnClickListener { processLink(requireContext(), "https://coworking.example/en/events") }
        binding.marketplace.setOnClickListener { processLink(requireContext(), "https://coworking.example/en/marketplace") }
        return binding.root
    }
}
