/*
 * Gives typed access to the search form layout. Its LinearLayout root holds TextViews for city,
 * date, start time, end time and guests, a LinearLayout container for the guests field, and a
 * MaterialButton for running the search. inflate builds the views from fragment_search and hands
 * the root to bind, which resolves seven children by id in order and stops at the first one
 * missing. The holder is immutable once made, and its root is reachable through getRoot.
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

import pt.elbevex.android.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionSearch;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView guests;

  @NonNull
  public final LinearLayout guestsContainer;

  @NonNull
  public final TextView startTime;

  /**
   * Private: bind is the single factory, so the seven child references and the root are non-null
   * by the time any caller sees them.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionSearch, @NonNull TextView city, @NonNull TextView date,
      @NonNull TextView endTime, @NonNull TextView guests, @NonNull LinearLayout guestsContainer,
      @NonNull TextView startTime) {
    this.rootView = rootView;
    this.actionSearch = actionSearch;
    this.city = city;
    this.date = date;
    this.endTime = endTime;
    this.guests = guests;
    this.guestsContainer = guestsContainer;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the root is created unattached and with no parent to
    // derive layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated LinearLayout, not the parent, is returned and passed
    // to bind.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The checking order is action_search, city, date, end_time, guests, guests_container,
    // start_time. If guests and start_time are both missing, id holds R.id.guests when the block
    // is left, and only guests is named.
    missingId: {
      id = R.id.action_search;
      MaterialButton actionSearch = rootView.findViewById(id);
      if (actionSearch == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.guests;
      TextView guests = rootView.findViewById(id);
      if (guests == null) {
        break missingId;
      }

      // findViewById searches the whole tree under the root, so these lookups succeed whatever the
      // nesting depth of each view.
      id = R.id.guests_container;
      LinearLayout guestsContainer = rootView.findViewById(id);
      if (guestsContainer == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root element is
      // of another type.
      return new FragmentSearchBinding((LinearLayout) rootView, actionSearch, city, date, endTime,
          guests, guestsContainer, startTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
