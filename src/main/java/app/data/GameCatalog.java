/*
 * Fixed catalog of five games, filled once by the static block and exposed both as a list for
 * display and as a map keyed by package name. Each slogan is read from string resources through
 * App.getAppContext() while the class initialises, so that context must be ready the first time
 * GameCatalog is touched.
 */
package app.data;

import app.core.Game;

import com.obvetro.afwjointbuddy.App;
import com.obvetro.afwjointbuddy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameCatalog {
    public static final List<Game> games = new ArrayList<>();
    public static final Map<String, Game> gamesByPackage = new HashMap<>();

    static {
        addGame(new Game("Weed Shop The Game", App.getAppContext().getResources().getString(R.string.text1), "com.obvetro.weedshop", "ico_ws.png"));
        addGame(new Game("The High Life", App.getAppContext().getResources().getString(R.string.text2), "com.weedgames.highlife", "ico_thl.png"));
        addGame(new Game("Weed Bakery", App.getAppContext().getResources().getString(R.string.text3), "com.obvetro.weedshop2", "ico_wb.png"));
        addGame(new Game("Weed Planet The Game", App.getAppContext().getResources().getString(R.string.text4), "com.obvetro.weedplanetcensored", "ico_wp.png"));
        addGame(new Game("Weed Garden Online", App.getAppContext().getResources().getString(R.string.text5), "com.obvetro.weedshop3", "ico_wg.png"));
    }

    /**
     * Uniform pick from the list; with five entries, nextInt(5) yields an index from 0 to 4.
     */
    public static Game randomGame() {
        int index = new Random().nextInt(games.size());
        return games.get(index);
    }

    /**
     * Keeps the list and map in step; a repeated package name would leave two list entries but
     * only the later one in the map.
     */
    private static void addGame(Game game) {
        games.add(game);
        gamesByPackage.put(game.packageName, game);
    }
}
