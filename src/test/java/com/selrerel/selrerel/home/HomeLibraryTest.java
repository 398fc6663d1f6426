/*
 * Robolectric tests that start the app from splash, skip sign-in, decline the registration offer
 * and wait until Home lists the two bundled scripts and the one bundled deck, then check tabs,
 * file contents, the deck update, search, sort and swipe-to-delete. HomeFlow drives all of this,
 * and a test reads only what the visible list rows and the list adapters show. Each test begins
 * with freshInstall, then startAndSkipDefaults, then its actions. Lists, files and dialogs change
 * on later main-looper turns, so each outcome is awaited with waitFor or read after HomeFlow has
 * idled the looper.
 */
package com.selrerel.selrerel.home;

import static com.selrerel.selrerel.home.HomeFlow.declineRegisterOffer;
import static com.selrerel.selrerel.home.HomeFlow.emptyStateShown;
import static com.selrerel.selrerel.home.HomeFlow.latestDialog;
import static com.selrerel.selrerel.home.HomeFlow.list;
import static com.selrerel.selrerel.home.HomeFlow.row;
import static com.selrerel.selrerel.home.HomeFlow.startAndSkipSignIn;
import static com.selrerel.selrerel.home.HomeFlow.titles;
import static com.selrerel.selrerel.home.HomeFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.adapters.DocumentsListRvAdapter;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.utils.NotecardTextHelper;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.fragments.NotecardLibFragment;
import com.selrerel.selrerel.views.fragments.ScriptsLibFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The library on the home screen: default documents, search, sort and delete. */
@RunWith(RobolectricTestRunner.class)
public class HomeLibraryTest {

    /**
     * Compared exactly against the row title TextViews and against the adapter items' names, so
     * they must equal the bundled documents' names.
     */
    private static final String SCRIPT_1 = "Ronald Reagan - Challenger";
    private static final String SCRIPT_2 = "Winston Churchill - Finest Hour";
    private static final String DECK = "Notecard Tutorial Default";

    @Before
    public void setUp() throws Exception {
        // Must run before any activity starts; otherwise this test would go on using the database
        // left open by the previous test.
        HomeFlow.freshInstall();
    }

    /** First start after skipping sign-in: the bundled documents are read and listed in their tabs. */
    @Test
    public void firstStartListsDefaultDocuments() throws Exception {
        // startAndSkipDefaults has already waited for two scripts and one deck, so the list checks
        // below do not race the loading.
        HomeActivity home = startAndSkipDefaults();

        assertEquals(Arrays.asList("Scripts", "Notecards", "Recordings"), tabTitles(home));
        // containsAll ignores order; the sort test checks the order.
        assertTrue(titles(home, ScriptsLibFragment.class).containsAll(Arrays.asList(SCRIPT_1, SCRIPT_2)));
        assertEquals(Collections.singletonList(DECK), titles(home, NotecardLibFragment.class));
        // isShown is true only if the FAB and every one of its ancestors are visible.
        assertTrue(home.findViewById(R.id.home_fab).isShown());

        // The script's text came out of the .docx, the deck's cards out of the HTML
        String script = read(item(home, ScriptsLibFragment.class, SCRIPT_1).getPath());
        assertTrue(script, script.contains("This is a short practice text for the prompter."));
        // The whole deck file is read and split into raw cards; the bundled tutorial deck has
        // five.
        List<String> cards = NotecardTextHelper.getRawCards(read(item(home, NotecardLibFragment.class, DECK).getPath()));
        assertEquals(5, cards.size());
        assertEquals("Welcome to notecards. Each card holds one point of your talk.", NotecardTextHelper.getPlainText(cards.get(0)));
    }

    /** A user whose tutorial deck predates its update gets the new deck in place of the old one. */
    @Test
    public void outdatedTutorialDeckIsReplaced() throws Exception {
        HomeActivity home = startAndSkipDefaults();
        // The seeded deck's id is kept so the test can later show that the listed deck is a
        // different stored row.
        long outdated = item(home, NotecardLibFragment.class, DECK).getId();
        // With the flag cleared, the next Home opening treats the tutorial deck as outdated.
        SelreRel.getApp().prefs().setUpdatedNotecardDefaultDoc(false);
        HomeFlow.openHome(HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        // The update runs after this Home has opened, so the test polls the flag until the update
        // has set it again.
        waitFor("deck updated", () -> SelreRel.getApp().prefs().isUpdatedNotecardDefaultDoc());
        // A second opening reads the library after the update has finished, so its list shows the
        // replacement.
        HomeActivity again = HomeFlow.openHome(HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        assertEquals(Collections.singletonList(DECK), titles(again, NotecardLibFragment.class));
        // A new id shows the old row was replaced by a new one, not just kept.
        assertNotEquals(outdated, (long) item(again, NotecardLibFragment.class, DECK).getId());
    }

    /** The toolbar's search narrows every list to the titles holding the query, and closing it restores them. */
    @Test
    public void searchNarrowsListsByTitle() throws Exception {
        HomeActivity home = startAndSkipDefaults();

        // The search action shows the SearchView.
        home.findViewById(R.id.home_action_search).performClick();
        SearchView search = home.findViewById(R.id.home_searchView);
        assertTrue(search.isShown());
        // setQuery with false filters without submitting. The upper-case "CHURCH" still matches
        // "Churchill", so the filter ignores case. The deck's title lacks it, so the notecard tab
        // must show its empty state.
        search.setQuery("CHURCH", false);
        waitFor("filtered", () -> titles(home, ScriptsLibFragment.class).equals(Collections.singletonList(SCRIPT_2))
                && emptyStateShown(home, NotecardLibFragment.class));

        // A second tap on the same action hides the SearchView again.
        home.findViewById(R.id.home_action_search).performClick();
        assertFalse(search.isShown());
        // Only the script count is checked here because the order after restoring is not under
        // test.
        waitFor("restored", () -> titles(home, ScriptsLibFragment.class).size() == 2
                && titles(home, NotecardLibFragment.class).equals(Collections.singletonList(DECK)));
    }

    /** Sort by name (A-Z, Z-A) and by date (newest first) reorders the list. */
    @Test
    public void sortByNameAndDateReordersList() throws Exception {
        HomeActivity home = startAndSkipDefaults();
        // Created one after the other: the second default script is the newer one
        List<String> byDate = Arrays.asList(SCRIPT_2, SCRIPT_1);
        // Without a chosen sort the list is in date order, newest first.
        assertEquals(byDate, titles(home, ScriptsLibFragment.class));

        // The choice is the row index in the sort dialog: 0 is by date, 1 is A-Z, 2 is Z-A, as the
        // assertions show.
        sort(home, 1);
        waitFor("A-Z", () -> titles(home, ScriptsLibFragment.class).equals(Arrays.asList(SCRIPT_1, SCRIPT_2)));
        sort(home, 2);
        waitFor("Z-A", () -> titles(home, ScriptsLibFragment.class).equals(Arrays.asList(SCRIPT_2, SCRIPT_1)));
        // Going from Z-A back to A-Z checks that each choice sets an order of its own rather than
        // reversing the current one.
        sort(home, 1);
        waitFor("A-Z again", () -> titles(home, ScriptsLibFragment.class).equals(Arrays.asList(SCRIPT_1, SCRIPT_2)));
        sort(home, 0);
        waitFor("by date", () -> titles(home, ScriptsLibFragment.class).equals(byDate));
    }

    /** Swipe a row, tap Delete, confirm: the row, its stored document and its file are gone. */
    @Test
    public void swipeAndConfirmDeletesDocumentAndFile() throws Exception {
        HomeActivity home = startAndSkipDefaults();
        RecyclerView rv = list(home, ScriptsLibFragment.class);
        // The file path is taken before deleting, because item() throws once the row is gone.
        File file = new File(item(home, ScriptsLibFragment.class, SCRIPT_1).getPath());
        assertTrue(file.exists());

        View row = row(rv, SCRIPT_1);
        // The swipe reveals the row's delete button; the next assertion fails if the drag did not
        // open the row.
        HomeFlow.swipeLeft(rv, row);
        View delete = row.findViewById(R.id.itemScript_btn_delete);
        assertTrue("delete not revealed", delete.isShown());
        delete.performClick();
        AlertDialog confirm = latestDialog();
        // Checks that the dialog is the script-delete confirmation and not some other alert.
        assertEquals(home.getString(R.string.message_deleteScript), HomeFlow.message(confirm));
        HomeFlow.press(confirm, DialogInterface.BUTTON_POSITIVE);

        // The row removal and the file deletion complete at different times, so each is awaited
        // separately.
        waitFor("row removed", () -> titles(home, ScriptsLibFragment.class).equals(Collections.singletonList(SCRIPT_2)));
        waitFor("file deleted", () -> !file.exists());
        // The only deck too: with no notecard left, the seeded flag alone keeps it from coming back
        RecyclerView decks = list(home, NotecardLibFragment.class);
        // The deck is deleted the same way, by swipe, then Delete, then confirm.
        HomeFlow.swipeLeft(decks, row(decks, DECK));
        row(decks, DECK).findViewById(R.id.itemScript_btn_delete).performClick();
        HomeFlow.press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // With its only deck deleted, the notecard tab shows its empty state instead of rows.
        waitFor("deck removed", () -> emptyStateShown(home, NotecardLibFragment.class));
        // Opened again, Home reads the library anew: both stay deleted and are not seeded again
        HomeActivity again = HomeFlow.openHome(HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        // The reopened Home lists only the remaining script, so the deleted documents were not
        // seeded again.
        assertEquals(Collections.singletonList(SCRIPT_2), titles(again, ScriptsLibFragment.class));
        assertTrue(titles(again, NotecardLibFragment.class).isEmpty());
    }

    /** A swiped-open row hides the FAB; Delete then Cancel keeps the row and its file and brings the FAB back. */
    @Test
    public void cancelledDeleteKeepsDocument() throws Exception {
        HomeActivity home = startAndSkipDefaults();
        RecyclerView rv = list(home, ScriptsLibFragment.class);
        FloatingActionMenu fab = home.findViewById(R.id.home_fab);
        File file = new File(item(home, ScriptsLibFragment.class, SCRIPT_2).getPath());

        View row = row(rv, SCRIPT_2);
        HomeFlow.swipeLeft(rv, row);
        // Swiping a row open hides the FAB's menu button.
        assertTrue(fab.isMenuButtonHidden());
        row.findViewById(R.id.itemScript_btn_delete).performClick();
        // Negative is Cancel, which closes the confirmation without deleting.
        HomeFlow.press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);

        // Cancelling brings the FAB back.
        assertFalse(fab.isMenuButtonHidden());
        // The row is still listed and the date order is unchanged.
        assertEquals(Arrays.asList(SCRIPT_2, SCRIPT_1), titles(home, ScriptsLibFragment.class));
        assertTrue(file.exists());
    }

    /**
     * openHome counts a tab as loaded when it shows either rows or the empty state. Seeding can
     * therefore still be running when it returns, so this waits for the exact default counts. The
     * registration offer is declined first because it is the dialog Home opens on start.
     */
    private static HomeActivity startAndSkipDefaults() {
        HomeActivity home = startAndSkipSignIn();
        declineRegisterOffer();
        waitFor("defaults listed", () -> titles(home, ScriptsLibFragment.class).size() == 2
                && titles(home, NotecardLibFragment.class).size() == 1);
        return home;
    }

    /**
     * Opens the sort dialog and clicks the given row of its list, the same path a tap takes.
     */
    private static void sort(HomeActivity home, int choice) {
        home.findViewById(R.id.home_action_sort).performClick();
        AlertDialog dialog = latestDialog();
        ListView items = dialog.getListView();
        // performItemClick needs the row view, so the adapter builds a fresh one with no view to
        // reuse. The id argument is simply the same index.
        items.performItemClick(items.getAdapter().getView(choice, null, items), choice, choice);
    }

    /**
     * String.valueOf turns a tab without text into "null" instead of throwing.
     */
    private static List<String> tabTitles(HomeActivity home) {
        TabLayout tabs = home.findViewById(R.id.home_tb_tabs);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            result.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return result;
    }

    /**
     * Searches all adapter items, not only the rows on screen, and throws when no item has exactly
     * that name.
     */
    private static DocumentEntity item(HomeActivity home, Class<? extends Fragment> tab, String title) {
        DocumentsListRvAdapter adapter = (DocumentsListRvAdapter) list(home, tab).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getName().equals(title)) {
                return adapter.getItem(i);
            }
        }
        throw new AssertionError("not listed: " + title);
    }

    /**
     * Reads the whole file and decodes it as UTF-8.
     */
    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}
