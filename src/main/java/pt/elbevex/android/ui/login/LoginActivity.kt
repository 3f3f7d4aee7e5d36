package pt.elbevex.android.ui.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import pt.elbevex.android.R
import pt.elbevex.android.data.api.auth.AuthException
import pt.elbevex.android.data.api.auth.AuthFailed
import pt.elbevex.android.data.api.auth.Success

/**
 * Signs the user in through LoginViewModel and, on success, finishes back to its caller.
 */
class LoginActivity : AppCompatActivity() {

    private val loginViewModel: LoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        // The layout is shared with the earlier login screen, whose demo login this one lacks.
        findViewById<View>(R.id.login_demo).visibility = View.GONE
    }

    /** The login button's onClick handler, named in login_activity. */
    fun login(view: View) {
        val username = findViewById<EditText>(R.id.username).text.toString()
        val password = findViewById<EditText>(R.id.password).text.toString()
        val progress = findViewById<View>(R.id.login_progress)
        progress.visibility = View.VISIBLE
        view.isEnabled = false
        lifecycleScope.launch {
            val result = loginViewModel.login(username, password)
            progress.visibility = View.GONE
            view.isEnabled = true
            when {
                result == Success -> finish()
                result is AuthFailed && result.exceptionType == AuthException.INVALID_LOGIN ->
                    Toast.makeText(this@LoginActivity, R.string.login_msg_invalid, Toast.LENGTH_SHORT).show()
                else ->
                    Toast.makeText(this@LoginActivity, R.string.login_msg_could_not_connection, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
