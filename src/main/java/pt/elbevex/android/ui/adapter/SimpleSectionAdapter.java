package pt.elbevex.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Wraps a list adapter and inserts a header row before the first item of each new section title.
 * mSections maps title to header position, in first-seen order. A title that shows up again later
 * in the list gets no second header, so the wrapped data should already be grouped by title.
 */
public class SimpleSectionAdapter<T> extends AdapterWrapper {

    /**
     * Header rows use type 0; wrapped view types are shifted up by one so they never collide with
     * it.
     */
    private static final int VIEW_TYPE_SECTION_HEADER = 0;

    private Context mContext;

    private LinkedHashMap<String, Integer> mSections;
    private int mSectionHeaderLayoutId;
    private int mSectionTitleTextViewId;
    private Sectionizer<T> mSectionizer;

    static final boolean DEBUG = false;

    /**
     * Manages the section headers of the list.
     *
     * @param context
     * @param listAdapter
     * @param sectionHeaderLayoutId Resource layout id for a view to use as the
     *                              expanded section headers.
     * @param sectionTitleTextViewId The id of the TextView within the section
     *                               header layout. The value of the TextView will be set to
     *                               the section title for the corresponding section.
     * @param sectionizer An implementation of {@link Sectionizer} to use for getting the
     *                    section title for the given list item.
     */
    public SimpleSectionAdapter(Context context, BaseAdapter listAdapter,
                                final int sectionHeaderLayoutId, final int sectionTitleTextViewId,
                                final Sectionizer<T> sectionizer) {
        super(listAdapter);

        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }
        if (listAdapter == null) {
            throw new IllegalArgumentException("listAdapter cannot be null.");
        }
        if (sectionizer == null) {
            throw new IllegalArgumentException("sectionizer cannot be null.");
        }
        // Inflates the header layout once, only to check that the title view is a TextView.
        if (!isTextView(context, sectionHeaderLayoutId, sectionTitleTextViewId)) {
            throw new IllegalArgumentException("sectionTitleTextViewId should be a TextView.");
        }

        mContext = context;
        mSectionHeaderLayoutId = sectionHeaderLayoutId;
        mSectionTitleTextViewId = sectionTitleTextViewId;
        mSectionizer = sectionizer;

        mSections = new LinkedHashMap<>();
        findSections();
    }

    /**
     * Determines whether or not the TextView is contained in the layout file.
     *
     * @param context
     * @param sectionHeaderLayoutId
     * @param sectionTitleTextViewId
     * @return boolean that describes whether or not the TextView is contained in the layout file.
     */
    private boolean isTextView(Context context, int sectionHeaderLayoutId,
                               int sectionTitleTextViewId) {
        return View.inflate(context, sectionHeaderLayoutId, null)
                .findViewById(sectionTitleTextViewId) instanceof TextView;
    }

    @Override
    public int getCount() {
        return super.getCount() + getSectionCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SectionHolder sectionHolder;

        if (getItemViewType(position) != VIEW_TYPE_SECTION_HEADER) {
            final int realPosition = getIndexForPosition(position);
            convertView = super.getView(realPosition, convertView, parent);
            sectionHolder = null;
        } else if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mSectionHeaderLayoutId, parent, false);
            sectionHolder = new SectionHolder();

            sectionHolder.titleTextView =
                    (TextView) convertView.findViewById(mSectionTitleTextViewId);

            convertView.setTag(sectionHolder);
        } else {
            // Recycled views of type 0 only ever come from the branch above, so the tag is always
            // a SectionHolder.
            sectionHolder = (SectionHolder) convertView.getTag();
        }

        if (sectionHolder != null) {
            final String sectionTitle = sectionTitleForPosition(position);
            sectionHolder.titleTextView.setText(sectionTitle);
        }

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Header rows are disabled, so this is false as soon as any section exists.
        return super.areAllItemsEnabled() && mSections.size() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        final int realPosition = getIndexForPosition(position);

        // The index is only meaningful for item rows; it is ignored for header positions.
        return (mSections.values().contains(position)) ?
                VIEW_TYPE_SECTION_HEADER : super.getItemViewType(realPosition) + 1;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return !mSections.values().contains(position) && super.isEnabled(getIndexForPosition(position));
    }

    @Override
    public Object getItem(int position) {
        // A header position maps to the first item of its section, so getItem on a header returns
        // that item.
        return super.getItem(getIndexForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(getIndexForPosition(position));
    }

    @Override
    public void notifyDataSetChanged() {
        // Sections are rebuilt before observers are told, because header positions depend on every
        // title and observers read them.
        findSections();
        super.notifyDataSetChanged();
    }

    /**
     * Converts a position to the index of the underlying list
     *
     * @param position the section-including position
     * @return the index in the underlying list
     */
    public int getIndexForPosition(int position) {
        int offset = 0;
        for (Map.Entry<String, Integer> entry : mSections.entrySet()) {
            if (entry.getValue() < position) {
                offset++;
            }
        }
        return position - offset;
    }

    private void findSections() {
        final int count = super.getCount();
        mSections.clear();
        int offset = 0;
        for (int i = 0; i < count; i++) {
            final Object item = super.getItem(i);
            final T t = (T) item;
            final String sectionTitle = mSectionizer.getSectionTitleForItem(t);
            if (!mSections.containsKey(sectionTitle)) {
                // Header position is the item index plus the number of headers already inserted
                // above it.
                mSections.put(sectionTitle, i + offset);
                offset++;
            }
        }
    }

    private int getSectionCount() {
        return mSections.size();
    }

    private String sectionTitleForPosition(int position) {
        for (Map.Entry<String, Integer> entry : mSections.entrySet()) {
            if (entry.getValue() == position) {
                return entry.getKey();
            }
        }
        // Reached only for positions that are not headers.
        return null;
    }

    static class SectionHolder {
        public TextView titleTextView;
    }

    /**
     * Implement this interface to group items into sections. The getSectionTitle method of
     * the implementation of this interface determines the position of the section breaks.
     */
    public interface Sectionizer<T> {
        /**
         * Returns the section title for the given underlying list item.
         */
        String getSectionTitleForItem(T t);
    }
}
