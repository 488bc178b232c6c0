package cn.com.broadlink.tool.libs.common.tools;

import java.util.regex.Pattern;

/** Checks of what a user typed. */
public class BLRegexUtils {

    private static final Pattern SPECIAL_CHAR = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"]");
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^\\+?\\d{5,15}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private BLRegexUtils() {
    }

    /** Whether the text holds a punctuation or symbol character that names may not hold. */
    public static boolean isSpecialChar(String text) {
        return text != null && SPECIAL_CHAR.matcher(text).find();
    }

    /** Whether the text holds an emoji (a surrogate pair or a symbol of the emoji blocks). */
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0xFE0F || cp == 0x200D) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /** Whether the text looks like a phone number: digits only (an optional leading +), 5 to 15. */
    public static boolean isMobileSimple(String text) {
        return text != null && MOBILE_SIMPLE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
