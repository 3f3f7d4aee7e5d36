/*
 * Binds the item detail layout: a LinearLayout root holding text views for the mail type, message,
 * sender and timestamp, plus an ImageView for the state. inflate builds the views from
 * fragment_item_detail and passes the root to bind, which requires every child id to resolve
 * before it constructs the holder. The same item_* ids appear in ListItemEntryBinding, but each
 * binding searches only within the root it is given.
 */
package pt.elbevex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pt.elbevex.android.R;

public final class FragmentItemDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemMailType;

  @NonNull
  public final TextView itemMessage;

  @NonNull
  public final TextView itemSender;

  @NonNull
  public final ImageView itemState;

  @NonNull
  public final TextView itemTimestamp;

  /**
   * Instances come only from bind, so each of these references is known to be non-null.
   */
  private FragmentItemDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemMailType, @NonNull TextView itemMessage, @NonNull TextView itemSender,
      @NonNull ImageView itemState, @NonNull TextView itemTimestamp) {
    this.rootView = rootView;
    this.itemMailType = itemMailType;
    this.itemMessage = itemMessage;
    this.itemSender = itemSender;
    this.itemState = itemState;
    this.itemTimestamp = itemTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for callers that have no container; it is equivalent to passing null and
   * false.
   */
  @NonNull
  public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the layout's own root, which bind
    // needs to cast to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id holding the missing view's id. For instance, if
    // item_state is absent, the three text views before it are found, id becomes R.id.item_state,
    // and the exception below names it; item_timestamp is then not checked at all.
    missingId: {
      id = R.id.item_mail_type;
      TextView itemMailType = rootView.findViewById(id);
      if (itemMailType == null) {
        break missingId;
      }

      id = R.id.item_message;
      TextView itemMessage = rootView.findViewById(id);
      if (itemMessage == null) {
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

      return new FragmentItemDetailBinding((LinearLayout) rootView, itemMailType, itemMessage,
          itemSender, itemState, itemTimestamp);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
