/*
 * Lazily loads quotes from the weed_quotes.txt asset into a static list, splitting the text on
 * <br>, and returns one of them at random.
 */
package app.data;

import app.core.AppUtils;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class QuoteProvider {
    public static final List<String> quotes = new ArrayList<>();

    public static String randomQuote(Context context) {
        // Loads on first use; if loading yields no quote, each call tries again and nextInt(0)
        // throws IllegalArgumentException.
        if (quotes.size() == 0) {
            loadQuotes(context);
        }
        int index = new Random().nextInt(quotes.size());
        return quotes.get(index);
    }

    static void loadQuotes(Context context) {
        try {
            String content = AppUtils.readAssetText(context, "weed_quotes.txt");
            String[] parts = content.split("<br>");
            for (int i = 0; i < parts.length; i++) {
                // Drops pieces of 10 characters or fewer, such as the blank piece between two
                // adjacent <br> tags.
                if (parts[i].length() > 10)
                    quotes.add(parts[i]);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
