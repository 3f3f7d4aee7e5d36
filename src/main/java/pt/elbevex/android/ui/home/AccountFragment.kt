/*
 * Shows the account tab, with settings, about and login buttons and a view animator that switches
 * between the login button and the user's name and email. Views are bound in onCreateView and read
 * in onStart. onStart runs each time the fragment becomes visible, so the shown state follows the
 * login status after returning from LoginActivity.
 */
package pt.elbevex.android.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import pt.elbevex.android.R
import pt.elbevex.android.data.api.auth.AuthManager
import pt.elbevex.android.databinding.FragmentAccountBinding
import pt.elbevex.android.ui.login.LoginActivity
import pt.elbevex.android.ui.settings.Preferences
import pt.elbevex.android.ui.widget.BetterViewAnimator
import pt.elbevex.android.util.processLink

class AccountFragment : Fragment() {
    lateinit var viewAnimator: BetterViewAnimator
    lateinit var nameView: TextView
    lateinit var emailView: TextView
    
    /**
     * Resolved from Koin on first use, not at construction, and without locking because fragments
     * run on the main thread.
     */
    private val authManager by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AuthManager> ()}
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentAccountBinding.inflate(inflater, container, false)

        binding.settings.setOnClickListener {
            startActivity(Intent(requireActivity(), Preferences::class.java))
        }

        binding.about.setOnClickListener {
            processLink(requireContext(), "https://coworking.example/en/about-us")
        }

        binding.login.setOnClickListener {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
        }
        viewAnimator = binding.accountViewAnimator
        nameView = binding.name
        emailView = binding.emailAdress
        
        return binding.root
    }
    
    override fun onStart() {
        super.onStart()
    
        // Checked on every start so a login completed in LoginActivity shows here on return. A
        // null session leaves the name and email blank.
        val isLogged = authManager.isLogged()
        if(isLogged){
            viewAnimator.setDisplayedChildId(R.id.user_info)
        } else {
            viewAnimator.setDisplayedChildId(R.id.login)
        }
    
        if(isLogged){
            nameView.text = authManager.currentSession?.fullname
            emailView.text = authManager.currentSession?.email
        }
        
    }
}
