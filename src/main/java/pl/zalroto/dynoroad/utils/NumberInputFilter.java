package pl.zalroto.dynoroad.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Follows the InputFilter contract: returning "" rejects the edit, and returning null keeps it
 * unchanged.
 */
public class NumberInputFilter implements InputFilter {
    private final int maxIntegerDigits;
    private final int maxFractionDigits;
    private final double maxValue;
    /**
     * The separator is always "." whatever the locale.
     */
    private final String decimalSeparator = ".";

    public NumberInputFilter(int maxIntegerDigits, int maxFractionDigits, double maxValue) {
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxFractionDigits = maxFractionDigits;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, 
                               Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit. The whole source is used, so start and
        // end are ignored.
        String newText = buildResult(source, dest, dstart, dend);
        // Stripping happens before parsing, so parseDouble only ever sees the kept characters.
        String cleanedText = stripInvalidChars(newText);

        // The empty check is on newText, not cleanedText: an edit that empties the field passes.
        if (newText.isEmpty()) {
            return null;
        }

        // A character the strip removes (a letter, a comma) would stay in the field, so it
        // rejects the edit.
        if (!cleanedText.equals(newText)) {
            return "";
        }

        double number;
        try {
            // Unparseable text such as "1.2.3" rejects the edit.
            number = Double.parseDouble(cleanedText);
        } catch (NumberFormatException e) {
            return "";
        }

        return validateValue(number, cleanedText);
    }

    private CharSequence validateValue(double number, String cleanedText) {
        // The limit is inclusive. With maxValue 100, "100" passes and "100.5" is rejected.
        if (number > maxValue) {
            return "";
        }
        return checkFormat(cleanedText);
    }

    private CharSequence checkFormat(String cleanedText) {
        if (containsDecimal(cleanedText)) {
            return checkFractionLength(cleanedText);
        } else {
            // Without a separator the whole length counts. With maxIntegerDigits 3, "123" passes
            // and "1234" is rejected.
            return checkIntegerLength(cleanedText.length());
        }
    }

    private boolean containsDecimal(String text) {
        return text.contains(decimalSeparator);
    }

    private CharSequence checkFractionLength(String cleanedText) {
        int decimalPosition = cleanedText.indexOf(decimalSeparator);
        // The slice starts at the separator and stops before the last character. For "12.345" it
        // is ".34", length 3, so maxFractionDigits 2 rejects it.
        String decimalPart = cleanedText.substring(decimalPosition, cleanedText.length() - 1);
        return decimalPart.length() > maxFractionDigits ? "" : null;
    }

    private CharSequence checkIntegerLength(int length) {
        return length > maxIntegerDigits ? "" : null;
    }

    private String stripInvalidChars(String text) {
        // Keeps digits, '.', '?' and '!'. A kept '?' or '!' makes parsing fail, which rejects the
        // edit.
        return text.replaceAll("[^0-9?!\\.]", "");
    }

    private String buildResult(CharSequence source, Spanned dest, int dstart, int dend) {
        // In an empty field the text after the edit is the source.
        if (dest.toString().isEmpty()) {
            return source.toString();
        }

        // An empty source is taken as a deletion of the text between dstart and dend.
        if (source.toString().isEmpty()) {
            return removeCharAt(dest, dstart, dend);
        }

        // The source replaces the text between dstart and dend (a selection), or is inserted at dstart.
        return new StringBuilder(dest)
            .replace(dstart, dend, source.toString())
            .toString();
    }

    private String removeCharAt(Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder(dest);
        return builder.delete(dstart, dend).toString();
    }
}
