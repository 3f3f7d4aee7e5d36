/*
 * Gives typed access to the nine required views of the checkout layout, rooted in a ScrollView.
 * inflate builds fragment_checkout and hands the root to bind. bind resolves each child by id in
 * field order and either returns a binding holding all nine or throws naming the first absent one,
 * so callers never see a partly filled binding.
 */
package pt.elbevex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pt.elbevex.android.R;

/**
 * Typed references to the checkout layout: the room summary, date and duration, client info and payment rows.
 */
public final class FragmentCheckoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView centerDescription;

  @NonNull
  public final TextView checkoutClientInfo;

  @NonNull
  public final TextView checkoutDate;

  @NonNull
  public final TextView checkoutHour;

  @NonNull
  public final TextView checkoutPayment;

  @NonNull
  public final TextView roomCapacity;

  @NonNull
  public final ImageView roomImage;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView roomPrice;

  private FragmentCheckoutBinding(@NonNull ScrollView rootView, @NonNull TextView centerDescription, @NonNull TextView checkoutClientInfo, @NonNull TextView checkoutDate, @NonNull TextView checkoutHour, @NonNull TextView checkoutPayment, @NonNull TextView roomCapacity, @NonNull ImageView roomImage, @NonNull TextView roomName, @NonNull TextView roomPrice) {
    this.rootView = rootView;
    this.centerDescription = centerDescription;
    this.checkoutClientInfo = checkoutClientInfo;
    this.checkoutDate = checkoutDate;
    this.checkoutHour = checkoutHour;
    this.checkoutPayment = checkoutPayment;
    this.roomCapacity = roomCapacity;
    this.roomImage = roomImage;
    this.roomName = roomName;
    this.roomPrice = roomPrice;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Typed as ScrollView, narrowing ViewBinding's View return, so callers get the scrolling root
    // without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root keeps no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself. When attaching
    // is asked for, it happens through addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    int id;
    // All nine lookups share one shape: set id, find, break on null. Because id is updated first,
    // a missing checkout_hour, say, leaves id equal to R.id.checkout_hour, and the message names
    // it.
    missingId: {
      id = R.id.center_description;
      TextView centerDescription = rootView.findViewById(id);
      if (centerDescription == null) {
        break missingId;
      }

      id = R.id.checkout_client_info;
      TextView checkoutClientInfo = rootView.findViewById(id);
      if (checkoutClientInfo == null) {
        break missingId;
      }

      id = R.id.checkout_date;
      TextView checkoutDate = rootView.findViewById(id);
      if (checkoutDate == null) {
        break missingId;
      }

      id = R.id.checkout_hour;
      TextView checkoutHour = rootView.findViewById(id);
      if (checkoutHour == null) {
        break missingId;
      }

      id = R.id.checkout_payment;
      TextView checkoutPayment = rootView.findViewById(id);
      if (checkoutPayment == null) {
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

      id = R.id.room_name;
      TextView roomName = rootView.findViewById(id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.room_price;
      TextView roomPrice = rootView.findViewById(id);
      if (roomPrice == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ScrollView, which getRoot relies on.
      return new FragmentCheckoutBinding((ScrollView) rootView, centerDescription, checkoutClientInfo, checkoutDate, checkoutHour, checkoutPayment, roomCapacity, roomImage, roomName, roomPrice);
    }
    // Only reached through a break. Resolving the name needs the root's resources, so it is done
    // once here rather than at each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
