/*
 * Wraps the inflated room list-item layout, holding its root LinearLayout and five child views so
 * callers read them as fields instead of looking each one up. Both inflate overloads end in bind,
 * which finds every child by id and builds the binding. getRoot then hands back that same root
 * view.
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

public final class ListItemRoomBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView centerName;

  @NonNull public final TextView roomCapacity;

  @NonNull public final ImageView roomImage;

  @NonNull public final TextView roomLocation;

  @NonNull public final TextView roomPrice;

  private ListItemRoomBinding(
          @NonNull LinearLayout rootView,
          @NonNull TextView centerName,
          @NonNull TextView roomCapacity,
          @NonNull ImageView roomImage,
          @NonNull TextView roomLocation,
          @NonNull TextView roomPrice) {
    this.rootView = rootView;
    this.centerName = centerName;
    this.roomCapacity = roomCapacity;
    this.roomImage = roomImage;
    this.roomLocation = roomLocation;
    this.roomPrice = roomPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the parent only supplies layout params;
    // attaching is done by the next step instead. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.list_item_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A full run of lookups returns from inside this block. The first null breaks out with id
    // still holding the failing id. For example, if room_image is absent, id is R.id.room_image
    // and the exception message names that resource.
    missingId: {
      id = R.id.center_name;
      TextView centerName = rootView.findViewById(id);
      if (centerName == null) {
        break missingId;
      }

      id = R.id.room_capacity;
      TextView roomCapacity = rootView.findViewById(id);
      if (roomCapacity == null) {
        break missingId;
      }

      id = R.id.room_image;
      ImageView roomImage = rootView.findViewById(id);
      if (roomImage == null) {
        break missingId;
      }

      id = R.id.room_location;
      TextView roomLocation = rootView.findViewById(id);
      if (roomLocation == null) {
        break missingId;
      }

      id = R.id.room_price;
      TextView roomPrice = rootView.findViewById(id);
      if (roomPrice == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ListItemRoomBinding((LinearLayout) rootView, centerName, roomCapacity, roomImage,
          roomLocation, roomPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
