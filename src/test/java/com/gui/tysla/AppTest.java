/*
 * Robolectric tests drive MainActivity through its fragment container. The helpers start the
 * activity, run queued main-looper work, find grid cards, click buttons, read TextViews and count
 * "Ads" log lines from StandInAdNetwork. Constant.guides is a static list shared by all tests, so
 * tests that swap it depend on restoreGuides to put back the list this instance captured.
 */
package com.gui.tysla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gui.tysla.ads.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Read when JUnit creates the instance for each test, before the test body can reassign
     * Constant.guides.
     */
    private final List<Guide> appGuides = Constant.guides;
    private MainActivity activity;

    @After
    public void restoreGuides() {
        Constant.guides = appGuides;
    }

    private void idle() {
        // Fragment commits and click work are queued on the main looper, so each step drains it
        // before asserting on the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
    }

    private View card(int position) {
        RecyclerView grid = activity.findViewById(R.id.recyclerViewAllitems);
        // The holder is null for a position the grid has not bound, and the dereference then
        // throws.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private void open(int position) {
        card(position).findViewById(R.id.button_see_more_item).performClick();
        idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.Container_FrameLayout);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private long adLogs(String message) {
        // Counts only exact message matches and is cumulative, so a test compares running totals,
        // such as 1 and then 3 interstitials.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void startShowsOneCardPerGuide() {
        start();
        assertTrue(shown() instanceof FragmentAllitems);
        for (int i = 0; i < Constant.guides.size(); i++) {
            assertEquals(Constant.guides.get(i).getTitle(), ((TextView) card(i).findViewById(R.id.textViewTitleItem)).getText().toString());
            assertEquals(Constant.guides.get(i).getButton(), ((TextView) card(i).findViewById(R.id.button_see_more_item)).getText().toString());
        }
    }

    @Test
    public void openGuideShowsItsFirstStepAndBackReturnsToGrid() {
        start();
        open(0);
        assertTrue(shown() instanceof FragmentContent);
        assertEquals(Constant.guides.get(0).getSteps().get(0).getTitle(), text(R.id.titleViewContent));
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof FragmentAllitems);
    }

    @Test
    public void linkOpensInBrowserAndBlankLinkOrNoStepsOpensTheGuide() {
        // Guide 0 has a blank link and no steps, and guide 1 has a real link and no steps.
        Constant.guides = new ArrayList<>(Arrays.asList(
                new Guide("Blank", "Go", null, "  ", new ArrayList<>()),
                new Guide("Web", "Open", null, "https://example.com/guide", new ArrayList<>())));
        start();
        open(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/guide", intent.getDataString());
        // A card with a link starts a browser intent and leaves the grid in the container.
        assertTrue(shown() instanceof FragmentAllitems);

        open(0);
        assertTrue(shown() instanceof FragmentContent);
        click(R.id.buttonNextContent);
        click(R.id.buttonBackContent);
        // With no steps, a Next and then a Back still leave the content screen with an empty
        // title.
        assertEquals("", text(R.id.titleViewContent));
    }

    private int currentCell() {
        RecyclerView cells = activity.findViewById(R.id.recyclerViewNumbersContent);
        // The list needs a measure and a layout before it binds cells; otherwise
        // findViewHolderForAdapterPosition would return null. The width is exactly 320 and the
        // height is at most 100.
        cells.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        cells.layout(0, 0, 320, cells.getMeasuredHeight());
        int current = activity.getResources().getColor(R.color.currentPageColor);
        int found = -1;
        for (int i = 0; i < cells.getAdapter().getItemCount(); i++) {
            View cell = cells.findViewHolderForAdapterPosition(i).itemView;
            if (((ColorDrawable) cell.getBackground()).getColor() == current) {
                // Fails if a second cell carries the current-page colour, so at most one cell is
                // highlighted; the method returns -1 if none is.
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void nextAndBackWrapAroundWithIndicatorAndInterstitials() {
        start();
        open(1);
        List<Step> steps = Constant.guides.get(1).getSteps();
        assertEquals(steps.size(), ((RecyclerView) activity.findViewById(R.id.recyclerViewNumbersContent)).getAdapter().getItemCount());
        assertEquals(0, currentCell());
        // Opening the guide counts as one interstitial.
        assertEquals(1, adLogs("interstitial"));

        // Back from the first step wraps to the last. The guide at index 1 has four steps, so last
        // is 3, and the count staying at 1 shows that Back adds no interstitial.
        click(R.id.buttonBackContent);
        int last = steps.size() - 1;
        assertEquals(last, currentCell());
        assertEquals(steps.get(last).getTitle(), text(R.id.titleViewContent));
        assertEquals(steps.get(last).getDesc(), text(R.id.textViewContent));
        assertEquals(1, adLogs("interstitial"));

        click(R.id.buttonNextContent);
        assertEquals(0, currentCell());
        assertEquals(steps.get(0).getDesc(), text(R.id.textViewContent));
        click(R.id.buttonNextContent);
        assertEquals(1, currentCell());
        assertEquals(steps.get(1).getTitle(), text(R.id.titleViewContent));
        // Next wraps from 3 to 0 and then goes to 1. Each Next adds one interstitial, so 1 + 2 =
        // 3.
        assertEquals(3, adLogs("interstitial"));
    }

    @Test
    public void menuOpensEachInfoScreen() {
        start();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Listed in the menu's item order, and each info fragment's root view is a TextView.
        int[] texts = {R.string.about_us_text, R.string.contact_us_text, R.string.how_to_text, R.string.privacy_policy_text};
        assertEquals(texts.length, menu.size());
        for (int i = 0; i < texts.length; i++) {
            activity.onOptionsItemSelected(menu.getItem(i));
            idle();
            assertEquals(activity.getString(texts[i]), ((TextView) shown().getView()).getText().toString());
        }
        // Back pops the privacy screen and shows the how-to screen, texts[2], which was pushed
        // before it.
        activity.onBackPressed();
        idle();
        assertEquals(activity.getString(texts[2]), ((TextView) shown().getView()).getText().toString());
    }

    @Test
    public void bitmapTaskFillsImagesAndGridShowsThem() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/how_to_navigate.png"));
        // Port 0 lets the system pick a free port. Only /image.png has a handler, so /missing.png
        // gets a 404 and guide 0 keeps no image.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/image.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Constant.guides = new ArrayList<>(Arrays.asList(
                    new Guide("Missing", "Go", base + "/missing.png", null, new ArrayList<>()),
                    new Guide("Got", "Go", base + "/image.png", null, Arrays.asList(new Step("S", "D", base + "/image.png"), new Step("S", "D", null)))));
            // MainActivity starts BitmapTask; a grid built after the download shows the images.
            start();
            Step step = Constant.guides.get(1).getSteps().get(0);
            // The download runs asynchronously, so this polls up to 100 times at 100 ms each,
            // about ten seconds, before asserting.
            for (int i = 0; i < 100 && step.getImage() == null; i++)
                Thread.sleep(100);
            assertEquals(32, step.getImage().getWidth());
            assertNotNull(Constant.guides.get(1).getImage());
            assertNull(Constant.guides.get(0).getImage());
            // A step whose imageURL is null stays without an image.
            assertNull(Constant.guides.get(1).getSteps().get(1).getImage());

            // A second activity builds a new grid that reads the images now set. Card 0 falls back
            // to guide_background, and card 1 shows the downloaded bitmap.
            start();
            ImageView missing = card(0).findViewById(R.id.imageViewThumbItem);
            assertEquals(R.drawable.guide_background, shadowOf(missing.getDrawable()).getCreatedFromResId());
            ImageView got = card(1).findViewById(R.id.imageViewThumbItem);
            assertEquals(32, ((BitmapDrawable) got.getDrawable()).getBitmap().getWidth());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void eachGuideOpenedCountsHintFadesOutFirstAndThirdAsksForRating() {
        start();
        open(0);
        assertEquals(1, activity.getSharedPreferences("SHARED_PREF_KEY", Context.MODE_PRIVATE).getInt("HOWTOCOUNT", 0));
        // After the first open the count is 1 and the navigation hint is INVISIBLE. After the
        // second it is GONE, and no rating dialog has appeared yet.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageViewHowToNavigate).getVisibility());
        activity.onBackPressed();
        idle();
        open(1);
        assertEquals(View.GONE, activity.findViewById(R.id.imageViewHowToNavigate).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.onBackPressed();
        idle();
        open(0);
        assertEquals(3, activity.getSharedPreferences("SHARED_PREF_KEY", Context.MODE_PRIVATE).getInt("HOWTOCOUNT", 0));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // At a count of 3 rateThisApp shows the dialog, and its positive button starts the store
        // intent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, intent.getDataString());
    }

    @Test
    public void gridAndGuideScreenAskForBannerAtDown() {
        start();
        // Starting the activity asks for one bottom banner numbered 0, and opening a guide asks
        // for another, which makes 2.
        assertEquals(1, adLogs("banner DOWN 0"));
        open(0);
        assertEquals(2, adLogs("banner DOWN 0"));
    }
}
