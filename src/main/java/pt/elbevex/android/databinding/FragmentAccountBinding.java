/*
 * Gives typed access to the six required views of fragment_account. inflate creates the tree and
 * bind resolves every child by id in field order. A layout change that drops or renames one of
 * them therefore fails at bind time with that view's resource name, rather than later with a null
 * view.
 */
package pt.elbevex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import pt.elbevex.android.ui.widget.BetterViewAnimator;

import pt.elbevex.android.R;

/**
 * Typed references to the account layout: the login prompt or the user's name and e-mail, then settings and about.
 */
public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final BetterViewAnimator accountViewAnimator;

  @NonNull
  public final TextView emailAdress;

  @NonNull
  public final MaterialButton login;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView settings;

  private FragmentAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView about, @NonNull BetterViewAnimator accountViewAnimator, @NonNull TextView emailAdress, @NonNull MaterialButton login, @NonNull TextView name, @NonNull TextView settings) {
    this.rootView = rootView;
    this.about = about;
    this.accountViewAnimator = accountViewAnimator;
    this.emailAdress = emailAdress;
    this.login = login;
    this.name = name;
    this.settings = settings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The addView below is the sole way the root gets
    // attached, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup the block is left with id still holding that view's id. The code after
    // the block turns that id into a resource name for the exception.
    missingId: {
      id = R.id.about;
      TextView about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.account_view_animator;
      BetterViewAnimator accountViewAnimator = rootView.findViewById(id);
      if (accountViewAnimator == null) {
        break missingId;
      }

      id = R.id.email_adress;
      TextView emailAdress = rootView.findViewById(id);
      if (emailAdress == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = rootView.findViewById(id);
      if (settings == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a LinearLayout for the cast
      // to hold.
      return new FragmentAccountBinding((LinearLayout) rootView, about, accountViewAnimator, emailAdress, login, name, settings);
    }
    // getResourceName gives the full package:type/name form; for the login button, for example,
    // the name ends in id/login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
