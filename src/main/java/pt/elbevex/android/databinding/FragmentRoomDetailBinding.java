/*
 * Binds the room detail layout: a ScrollView root holding a MaterialButton for submitting a
 * booking, a TextView for the centre description and a FrameLayout named map. inflate creates the
 * views from fragment_room_detail, and bind checks that all three children exist before wrapping
 * them with the root.
 */
package pt.elbevex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pt.elbevex.android.R;

public final class FragmentRoomDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSubmitBook;

  @NonNull
  public final TextView centerDescription;

  /**
   * Typed only as a FrameLayout; this holder gives no access to anything placed inside it.
   */
  @NonNull
  public final FrameLayout map;

  private FragmentRoomDetailBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnSubmitBook, @NonNull TextView centerDescription,
      @NonNull FrameLayout map) {
    this.rootView = rootView;
    this.btnSubmitBook = btnSubmitBook;
    this.centerDescription = centerDescription;
    this.map = map;
  }

  /**
   * Returns the ScrollView type rather than a plain View, a covariant narrowing of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation means the ScrollView root is returned and passed to bind; it is added to
    // the parent only if attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_room_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The three lookups stop at the first missing id; with map absent, id is R.id.map when control
    // leaves the block.
    missingId: {
      id = R.id.btn_submit_book;
      MaterialButton btnSubmitBook = rootView.findViewById(id);
      if (btnSubmitBook == null) {
        break missingId;
      }

      id = R.id.center_description;
      TextView centerDescription = rootView.findViewById(id);
      if (centerDescription == null) {
        break missingId;
      }

      id = R.id.map;
      FrameLayout map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      // A ScrollView holds only one direct child, but findViewById searches all descendants, so
      // these views may sit at any depth below it.
      return new FragmentRoomDetailBinding((ScrollView) rootView, btnSubmitBook, centerDescription,
          map);
    }
    // Reached only through a break, since a successful bind returns from inside the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
