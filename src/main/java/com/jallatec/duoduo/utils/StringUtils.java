package com.jallatec.duoduo.utils;

import android.text.TextUtils;

/**
 * Checks on Chinese text input (used by ChineseLimitEditText).
 */
public class StringUtils {

    /**
     * Radicals and strokes that are ordinary code points of the CJK Unified Ideographs block but
     * are only components, not words. Stroke and handwriting input methods commit them while a
     * character is still being composed.
     */
    private static final String RADICALS = "丨丶丿乀乁乚亅亠亻冂冖冫凵刂勹匚匸卩厶廴廾彐彡彳忄扌攵氵灬爫犭疒礻罒纟衤讠辶钅阝隹饣龵艹宀丬";

    /**
     * True when the text holds at least one Chinese character (CJK Unified Ideographs,
     * U+4E00 to U+9FA5).
     */
    public static boolean isContainChinese(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the text holds a radical or stroke: a code point of the CJK Radicals Supplement,
     * Kangxi Radicals or CJK Strokes blocks, or one of the component characters above.
     */
    public static boolean isContainRadical(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= '\u2e80' && c <= '\u2fdf') || (c >= '\u31c0' && c <= '\u31ef')
                    || RADICALS.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }
}
