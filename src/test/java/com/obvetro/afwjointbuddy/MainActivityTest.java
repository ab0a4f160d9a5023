/*
 * Exercises MainActivity through clicks on its real layouts. The splash's choose button leads to
 * the theme cards, and its play button leads to the game cards. The h800dp qualifier gives the
 * screen room for every card, because getChildCount counts only the views RecyclerView has laid
 * out. Each test gets a newly set-up activity from the field initializer.
 */
package com.obvetro.afwjointbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.core.AwesomeService;
import app.data.GameCatalog;
import app.data.QuoteProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The launcher's screens, tapped as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MainActivityTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void tap(View view) {
        view.performClick();
        // Clicks post work such as fragment transactions to the main looper; idling runs that work
        // before the caller inspects views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView themes() {
        tap(activity.findViewById(R.id.chooseBuddy));
        RecyclerView themes = activity.findViewById(R.id.rvTheme);
        assertEquals(6, themes.getChildCount());
        return themes;
    }

    private String storedTheme() {
        // A null default shows that nothing was stored.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("theme", null);
    }

    @Test
    public void chooseShowsSixThemesOnlyJointBuddyUnlocked() {
        RecyclerView themes = themes();
        for (int i = 0; i < 6; i++) {
            View card = themes.getChildAt(i);
            // Without premium, only the card named Joint Buddy hides its lock icon.
            boolean first = ((TextView) card.findViewById(R.id.theme_name)).getText().equals("Joint Buddy");
            assertEquals(first ? View.INVISIBLE : View.VISIBLE, card.findViewById(R.id.lock_icon).getVisibility());
        }
    }

    @Test
    public void lockedThemeIsNotStored() {
        // Card 1 is locked, so onThemeSelected shows the toast, stores nothing and starts no
        // refresh.
        tap(themes().getChildAt(1));
        assertEquals(null, storedTheme());
        assertEquals("Esse Buddy is locked", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedService());
    }

    @Test
    public void unlockedThemeIsStoredAndShowsTheTutorial() {
        tap(themes().getChildAt(0));
        assertEquals("jb0", storedTheme());
        // An unlocked choice asks AwesomeService for refresh type 0 right after storing the theme.
        Intent refresh = shadowOf(activity).getNextStartedService();
        assertEquals(AwesomeService.class.getName(), refresh.getComponent().getClassName());
        assertEquals(0, refresh.getIntExtra("refreshType", -1));

        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(5, pager.getAdapter().getCount());
        Set<String> shown = new HashSet<>();
        // The pager keeps only nearby pages attached, so texts are gathered while stepping to each
        // page and then compared as a set.
        for (int i = 0; i < 5; i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int child = 0; child < pager.getChildCount(); child++) {
                shown.add(((TextView) pager.getChildAt(child).findViewById(R.id.tutorial_text)).getText().toString());
            }
        }
        Set<String> tutorial = new HashSet<>();
        for (int id : new int[] {R.string.tut0, R.string.tut1, R.string.tut2, R.string.tut3, R.string.tut4}) {
            tutorial.add(activity.getString(id));
        }
        assertEquals(tutorial, shown);
    }

    @Test
    public void premiumUnlocksEveryTheme() {
        // premium set to true unlocks every card, so the last one, jb5, gets stored.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("premium", true).commit();
        RecyclerView themes = themes();
        for (int i = 0; i < 6; i++) {
            assertEquals(View.INVISIBLE, themes.getChildAt(i).findViewById(R.id.lock_icon).getVisibility());
        }
        tap(themes.getChildAt(5));
        assertEquals("jb5", storedTheme());
    }

    @Test
    public void playListsFiveGamesAndOpensTheTappedOnesStorePage() {
        tap(activity.findViewById(R.id.playWeedGames));
        RecyclerView games = activity.findViewById(R.id.gameList);
        assertEquals(5, games.getChildCount());
        int[] slogans = {R.string.text1, R.string.text2, R.string.text3, R.string.text4, R.string.text5};
        for (int i = 0; i < 5; i++) {
            assertEquals(activity.getString(slogans[i]),
                    ((TextView) games.getChildAt(i).findViewById(R.id.game_slogan)).getText().toString());
        }
        // The third card; its store link must carry that game's package name.
        tap(games.getChildAt(2));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obvetro.weedshop2", store.getDataString());
        // GameCatalog also keeps the games in a map keyed by package name.
        assertEquals("Weed Bakery", GameCatalog.gamesByPackage.get("com.obvetro.weedshop2").name);
    }

    @Test
    public void randomQuoteIsOneOfTheFilesQuotes() throws Exception {
        String quote = QuoteProvider.randomQuote(activity);
        // The quotes file is split on the literal "<br>", and the random pick must equal one of
        // the pieces.
        assertTrue(Arrays.asList(app.core.AppUtils.readAssetText(activity, "weed_quotes.txt").split("<br>")).contains(quote));
    }
}
