/*
 * Holds two stateless string conversions and no fields, so any instance gives the same results.
 */
package garvidor.companyapp.training.Component;

/**
 * Formats numbers for display: thousands grouped with commas, and Arabic-Indic digits.
 */
public class Number_Formater_Aln {

    /**
     * Groups the digits of a whole amount by thousands, e.g. "1250000" gives "1,250,000". Text
     * that is not a whole number is returned as it is.
     */
    public String GetMoneyFormat(String amount) {
        try {
            // Locale.US fixes the comma as the separator; surrounding spaces are trimmed and a
            // sign is kept, so " -4500 " gives "-4,500". A null amount is caught and returned as
            // null.
            return String.format(java.util.Locale.US, "%,d", Long.parseLong(amount.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }

    /**
     * Writes the digits 0-9 as the Arabic-Indic digits ٠-٩; other characters stay.
     */
    public String replaceEngToArb(String text) {
        StringBuilder out = new StringBuilder(text);
        for (int i = 0; i < out.length(); i++) {
            char c = out.charAt(i);
            if (c >= '0' && c <= '9') {
                // The Arabic-Indic digits run in order from U+0660, so adding the digit's value
                // gives its counterpart: '7' becomes U+0667. A null text throws when the builder
                // is made.
                out.setCharAt(i, (char) ('\u0660' + c - '0'));
            }
        }
        return out.toString();
    }
}
