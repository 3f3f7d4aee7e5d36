/*
 * Gives typed access to the home screen layout: a FrameLayout root with four TextViews for booking
 * a meeting room, community, events and marketplace. inflate produces the view tree and hands its
 * root to bind, which resolves each of the four children by id and fails on the first one not
 * found. The resulting holder's fields never change after construction.
 */
package pt.elbevex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pt.elbevex.android.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bookMeetingRoom;

  @NonNull
  public final TextView community;

  @NonNull
  public final TextView events;

  @NonNull
  public final TextView marketplace;

  /**
   * Only reached from bind, after all four TextViews were found non-null.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull TextView bookMeetingRoom,
      @NonNull TextView community, @NonNull TextView events, @NonNull TextView marketplace) {
    this.rootView = rootView;
    this.bookMeetingRoom = bookMeetingRoom;
    this.community = community;
    this.events = events;
    this.marketplace = marketplace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated FrameLayout, not the parent.
    // Attaching happens on the next lines only when asked for, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // findViewById searches the root and its descendants. Lookups run in field order, so when
    // several views are missing only the first one, starting with book_meeting_room, is reported.
    missingId: {
      id = R.id.book_meeting_room;
      TextView bookMeetingRoom = rootView.findViewById(id);
      if (bookMeetingRoom == null) {
        break missingId;
      }

      id = R.id.community;
      TextView community = rootView.findViewById(id);
      if (community == null) {
        break missingId;
      }

      id = R.id.events;
      TextView events = rootView.findViewById(id);
      if (events == null) {
        break missingId;
      }

      id = R.id.marketplace;
      TextView marketplace = rootView.findViewById(id);
      if (marketplace == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentHomeBinding((FrameLayout) rootView, bookMeetingRoom, community, events,
          marketplace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
