/*
 * Gives typed access to the single pane layout's toolbar and fragment container. inflate builds
 * activity_singlepane_empty and passes the root to bind. bind resolves both children by id and
 * throws, naming the first one it cannot find.
 */
package pt.elbevex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import pt.elbevex.android.R;

/**
 * Typed references to the single pane layout: a toolbar above the container of the pane's fragment.
 */
public final class ActivitySinglepaneEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySinglepaneEmptyBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout rootContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySinglepaneEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent, so the root comes back unattached for the
    // caller to set as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySinglepaneEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater. When attachToParent is true, the root is added to
    // parent afterwards, so parent must then not be null.
    View root = inflater.inflate(R.layout.activity_singlepane_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySinglepaneEmptyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed;
    // root_container is checked before toolbar.
    missingId: {
      id = R.id.root_container;
      FrameLayout rootContainer = rootView.findViewById(id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySinglepaneEmptyBinding((LinearLayout) rootView, rootContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
