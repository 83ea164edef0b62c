package com.jallatec.duoduo.utils;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds styled text from segments, e.g.
 * {@code TextTool.getBuilder("").append("Label:").setBold().append(value).setForegroundColor(c).into(tv)}.
 */
public class TextTool {

    /**
     * Starts a builder whose first segment is text.
     */
    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    /**
     * Each style call applies to the most recently appended segment (the one given to getBuilder
     * until the first append). Alignment is a paragraph style: it applies to the whole paragraph
     * that holds the segment, so it works on an empty first segment as well.
     */
    public static class Builder {

        private final SpannableStringBuilder mText = new SpannableStringBuilder();
        private final List<Integer> mAlignPositions = new ArrayList<>();
        private final List<Layout.Alignment> mAlignments = new ArrayList<>();
        /** Start of the current segment; it runs to the end of the text. */
        private int mStart;

        private Builder(CharSequence text) {
            append(text);
        }

        /**
         * Adds text as a new segment; later style calls apply to it.
         */
        public Builder append(CharSequence text) {
            mStart = mText.length();
            if (text != null) {
                mText.append(text);
            }
            return this;
        }

        public Builder setForegroundColor(int color) {
            setSegmentSpan(new ForegroundColorSpan(color));
            return this;
        }

        public Builder setBold() {
            setSegmentSpan(new StyleSpan(Typeface.BOLD));
            return this;
        }

        public Builder setAlign(Layout.Alignment align) {
            mAlignPositions.add(mStart);
            mAlignments.add(align);
            return this;
        }

        /**
         * Sets the built text on the view.
         */
        public void into(TextView textView) {
            applyAlignments();
            textView.setText(mText);
        }

        private void setSegmentSpan(Object span) {
            if (mStart < mText.length()) {
                mText.setSpan(span, mStart, mText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        private void applyAlignments() {
            int length = mText.length();
            if (length == 0) {
                return;
            }
            for (int i = 0; i < mAlignPositions.size(); i++) {
                int position = Math.min(mAlignPositions.get(i), length);
                int start = position;
                while (start > 0 && mText.charAt(start - 1) != '\n') {
                    start--;
                }
                int end = position;
                while (end < length && mText.charAt(end) != '\n') {
                    end++;
                }
                if (end < length) {
                    end++; // a paragraph includes its line break
                }
                mText.setSpan(new AlignmentSpan.Standard(mAlignments.get(i)), start, end,
                        Spanned.SPAN_PARAGRAPH);
            }
            mAlignPositions.clear();
            mAlignments.clear();
        }
    }
}
