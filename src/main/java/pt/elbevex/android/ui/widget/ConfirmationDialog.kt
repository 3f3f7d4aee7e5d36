/*
 * Shows an alert with OK and Cancel buttons. The caller sets the message and the OK handler before
 * the dialog is shown. If no message was set, the logout confirmation string is used. Cancel only
 * closes the dialog.
 */
package pt.elbevex.android.ui.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import pt.elbevex.android.R

class ConfirmationDialog : DialogFragment() {

    /**
     * Call this before the dialog is created, because onCreateDialog reads the field only once.
     */
    fun setMessage(message: String) {
        this.message = message
    }

    fun setOnPositiveListener(listener: DialogInterface.OnClickListener) {
        this.listener = listener
    }

    /**
     * Both fields live only in memory and are not kept in the saved state, which is why onCreate
     * dismisses a recreated instance.
     */
    private var listener: DialogInterface.OnClickListener? = null
    private var message: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated after a rotation, the dialog has lost its listener, so it closes and the user
        // asks again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(activity as Context)
            .setMessage(message ?: getString(R.string.logout_confirmation))
            .setPositiveButton("Ok", listener)
            .setNegativeButton("Cancel", null)
            .create()
}
