/*
 * Two stacks kept in step pair each pushed span with the text length at push time. popSpan applies
 * the most recent span from that start to the current length, so spans nest: push A, append "x",
 * push B, append "y", pop, pop gives B over 1–2 and A over 0–2.
 */
package pt.elbevex.android.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Builds styled text: a pushed span covers everything appended until it is popped.
 */
public class SpannableBuilder {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private final Deque<Object> mSpans = new ArrayDeque<>();
    private final Deque<Integer> mStarts = new ArrayDeque<>();

    public SpannableBuilder pushSpan(Object span) {
        mSpans.push(span);
        mStarts.push(mBuilder.length());
        return this;
    }

    public SpannableBuilder popSpan() {
        // Popping with nothing pushed throws NoSuchElementException from ArrayDeque.
        mBuilder.setSpan(mSpans.pop(), mStarts.pop(), mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableBuilder append(CharSequence text) {
        mBuilder.append(text);
        return this;
    }

    public CharSequence build() {
        return mBuilder;
    }
}
