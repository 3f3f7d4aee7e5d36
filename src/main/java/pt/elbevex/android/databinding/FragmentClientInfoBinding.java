/*
 * Wraps the client-info form layout and gives typed access to it: a LinearLayout root holding four
 * text inputs (company, email, full name, phone), each paired with its TextInputLayout container.
 * The inflate overloads turn the layout resource into views and pass the root to bind, which looks
 * up every required child by id and builds the holder. bind can also be used alone on a view that
 * was already inflated. Once built, the holder never changes, because all fields are final and set
 * only by the private constructor.
 */
package pt.elbevex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pt.elbevex.android.R;

public final class FragmentClientInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout companyContainer;

  @NonNull
  public final TextInputEditText companyName;

  @NonNull
  public final TextInputEditText emailAdress;

  @NonNull
  public final TextInputLayout emailAdressContainer;

  @NonNull
  public final TextInputEditText fullName;

  @NonNull
  public final TextInputLayout fullnameContainer;

  @NonNull
  public final TextInputEditText phoneNumber;

  @NonNull
  public final TextInputLayout phoneNumberContainer;

  /**
   * Private so that bind is the only way to get an instance, which means every field has already
   * been checked to be non-null.
   */
  private FragmentClientInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout companyContainer, @NonNull TextInputEditText companyName,
      @NonNull TextInputEditText emailAdress, @NonNull TextInputLayout emailAdressContainer,
      @NonNull TextInputEditText fullName, @NonNull TextInputLayout fullnameContainer,
      @NonNull TextInputEditText phoneNumber, @NonNull TextInputLayout phoneNumberContainer) {
    this.rootView = rootView;
    this.companyContainer = companyContainer;
    this.companyName = companyName;
    this.emailAdress = emailAdress;
    this.emailAdressContainer = emailAdressContainer;
    this.fullName = fullName;
    this.fullnameContainer = fullnameContainer;
    this.phoneNumber = phoneNumber;
    this.phoneNumberContainer = phoneNumberContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so layout parameters declared on the root element of
   * the layout are not resolved against any parent.
   */
  @NonNull
  public static FragmentClientInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called on it.
   */
  @NonNull
  public static FragmentClientInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build matching LayoutParams from
    // the parent without adding the view yet. Attaching is done separately below, so bind always
    // receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_client_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the code after the block with id still set
    // to the failing id, while a complete set of lookups returns from inside it. The throw below
    // therefore runs only when a view is missing. For example, if company_name is absent,
    // company_container is found, id is set to R.id.company_name, that lookup returns null, and
    // the error names company_name.
    missingId: {
      id = R.id.company_container;
      TextInputLayout companyContainer = rootView.findViewById(id);
      if (companyContainer == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextInputEditText companyName = rootView.findViewById(id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.email_adress;
      TextInputEditText emailAdress = rootView.findViewById(id);
      if (emailAdress == null) {
        break missingId;
      }

      id = R.id.email_adress_container;
      TextInputLayout emailAdressContainer = rootView.findViewById(id);
      if (emailAdressContainer == null) {
        break missingId;
      }

      id = R.id.full_name;
      TextInputEditText fullName = rootView.findViewById(id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.fullname_container;
      TextInputLayout fullnameContainer = rootView.findViewById(id);
      if (fullnameContainer == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextInputEditText phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_container;
      TextInputLayout phoneNumberContainer = rootView.findViewById(id);
      if (phoneNumberContainer == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout; any other root type fails here with a
      // ClassCastException after all eight children were found.
      return new FragmentClientInfoBinding((LinearLayout) rootView, companyContainer, companyName,
          emailAdress, emailAdressContainer, fullName, fullnameContainer, phoneNumber,
          phoneNumberContainer);
    }
    // getResourceName gives the fully qualified name in package:type/entry form, so the message
    // points at the exact id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
