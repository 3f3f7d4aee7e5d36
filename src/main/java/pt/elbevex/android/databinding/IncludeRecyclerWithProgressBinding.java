/*
 * Binds a reusable layout whose root is a BetterViewAnimator holding a progress bar, a
 * SwipeRefreshLayout, a RecyclerView and an empty-state TextView. inflate builds the views from
 * include_recycler_with_progress, and bind resolves the four id-based children. Unlike the other
 * children, recyclerAnimator is not looked up: it is the root view itself, so the rootView field
 * and recyclerAnimator always reference the same object.
 */
package pt.elbevex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import pt.elbevex.android.R;
import pt.elbevex.android.ui.widget.BetterViewAnimator;

public final class IncludeRecyclerWithProgressBinding implements ViewBinding {
  @NonNull
  private final BetterViewAnimator rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView, held under a second name.
   */
  @NonNull
  public final BetterViewAnimator recyclerAnimator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textEmpty;

  private IncludeRecyclerWithProgressBinding(@NonNull BetterViewAnimator rootView,
      @NonNull ProgressBar progressBar, @NonNull BetterViewAnimator recyclerAnimator,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView textEmpty) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerAnimator = recyclerAnimator;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public BetterViewAnimator getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRecyclerWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the animator root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRecyclerWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the animator root, not the parent, reaches bind, where it is cast to
    // BetterViewAnimator.
    View root = inflater.inflate(R.layout.include_recycler_with_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRecyclerWithProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is taken as recyclerAnimator without any lookup. This cast runs before
      // recycler_view is checked, so a root of another type throws ClassCastException here even
      // when later ids are missing.
      BetterViewAnimator recyclerAnimator = (BetterViewAnimator) rootView;

      // Ids are checked in the order progressBar, recycler_view, swipe_refresh, text_empty; the
      // first null breaks out with id naming it.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView textEmpty = rootView.findViewById(id);
      if (textEmpty == null) {
        break missingId;
      }

      // rootView is passed twice: once cast again for the private root field, and once as the
      // already cast recyclerAnimator.
      return new IncludeRecyclerWithProgressBinding((BetterViewAnimator) rootView, progressBar,
          recyclerAnimator, recyclerView, swipeRefresh, textEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
