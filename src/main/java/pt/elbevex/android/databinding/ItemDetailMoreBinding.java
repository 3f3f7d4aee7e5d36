/*
 * Gives typed access to a small menu layout: a LinearLayout root with four TextViews whose ids are
 * menu_call, menu_delete, menu_mail and menu_sms. inflate creates the views from item_detail_more,
 * and bind checks that all four exist before building the holder, whose fields are final and
 * public.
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

import pt.elbevex.android.R;

public final class ItemDetailMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuCall;

  @NonNull
  public final TextView menuDelete;

  @NonNull
  public final TextView menuMail;

  @NonNull
  public final TextView menuSms;

  /**
   * Reachable only through bind, which guarantees each argument is non-null.
   */
  private ItemDetailMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView menuCall,
      @NonNull TextView menuDelete, @NonNull TextView menuMail, @NonNull TextView menuSms) {
    this.rootView = rootView;
    this.menuCall = menuCall;
    this.menuDelete = menuDelete;
    this.menuMail = menuMail;
    this.menuSms = menuSms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false); nothing is attached and no parent layout
    // parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the LinearLayout root itself. If attachToParent is true, the root
    // is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_detail_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Stops at the first missing view. If menu_mail is absent, menu_call and menu_delete are
    // found, id is set to R.id.menu_mail and the error below names it, leaving menu_sms unchecked.
    missingId: {
      id = R.id.menu_call;
      TextView menuCall = rootView.findViewById(id);
      if (menuCall == null) {
        break missingId;
      }

      id = R.id.menu_delete;
      TextView menuDelete = rootView.findViewById(id);
      if (menuDelete == null) {
        break missingId;
      }

      id = R.id.menu_mail;
      TextView menuMail = rootView.findViewById(id);
      if (menuMail == null) {
        break missingId;
      }

      id = R.id.menu_sms;
      TextView menuSms = rootView.findViewById(id);
      if (menuSms == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemDetailMoreBinding((LinearLayout) rootView, menuCall, menuDelete, menuMail,
          menuSms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
