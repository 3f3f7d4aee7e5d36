/*
 * Binds one row of a list, whose root is a CheckableRelativeLayout holding text views for mail
 * type, sender and timestamp and an ImageView for state. inflate creates the row from
 * list_item_entry, and bind resolves those four children by id, returning a holder or throwing
 * with the first missing id. Its ids match those of FragmentItemDetailBinding, except that there
 * is no item_message here.
 */
package pt.elbevex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pt.elbevex.android.R;
import pt.elbevex.android.ui.widget.CheckableRelativeLayout;

public final class ListItemEntryBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final TextView itemMailType;

  @NonNull
  public final TextView itemSender;

  @NonNull
  public final ImageView itemState;

  @NonNull
  public final TextView itemTimestamp;

  private ListItemEntryBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull TextView itemMailType, @NonNull TextView itemSender, @NonNull ImageView itemState,
      @NonNull TextView itemTimestamp) {
    this.rootView = rootView;
    this.itemMailType = itemMailType;
    this.itemSender = itemSender;
    this.itemState = itemState;
    this.itemTimestamp = itemTimestamp;
  }

  /**
   * Returns the root with its concrete type, CheckableRelativeLayout, so callers need no cast to
   * reach it.
   */
  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the inflater uses parent only to build the row's
   * layout parameters. With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static ListItemEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Four lookups run in field order. A row missing both item_sender and item_state reports only
    // item_sender, because the break leaves the block with id set to R.id.item_sender.
    missingId: {
      id = R.id.item_mail_type;
      TextView itemMailType = rootView.findViewById(id);
      if (itemMailType == null) {
        break missingId;
      }

      id = R.id.item_sender;
      TextView itemSender = rootView.findViewById(id);
      if (itemSender == null) {
        break missingId;
      }

      id = R.id.item_state;
      ImageView itemState = rootView.findViewById(id);
      if (itemState == null) {
        break missingId;
      }

      id = R.id.item_timestamp;
      TextView itemTimestamp = rootView.findViewById(id);
      if (itemTimestamp == null) {
        break missingId;
      }

      // The root must be a CheckableRelativeLayout, or this cast throws ClassCastException.
      return new ListItemEntryBinding((CheckableRelativeLayout) rootView, itemMailType, itemSender,
          itemState, itemTimestamp);
    }
    // Runs only after a break; getResourceName supplies the id's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
