/*
 * Drives the helper library's dialogs, pickers, action bar, drawer, status line, adapters and
 * display sizes from a launched MainActivity under Robolectric. Each callback-based dialog gets
 * the shared m_record callback, which appends the integers it receives to m_got, so a test fires
 * buttons or list picks and then compares m_got with the codes expected in order. Work the helpers
 * post to the main looper runs only when a test advances that looper, which idle, press, pick and
 * frame all do before the next assertion.
 */
package com.zentetix.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zentetix.helper.list.DrawerHelperV2;
import com.zentetix.helper.list.ElvAdapter;
import com.zentetix.helper.list.ListAdapter;
import com.zentetix.helper.list.ListItem;
import com.zentetix.web.app.R;
import com.zentetix.web.app.WebBookMainActivity;
import com.zentetix.web.devconsole.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The helper library's public calls, made from an activity of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    /**
     * Built fresh before each test; the dialogs and helpers under test attach to it.
     */
    private MainActivity m_activity;
    /**
     * Every integer the callback received in the current test, in arrival order; tests clear it
     * before starting a new sequence.
     */
    private final List<Object> m_got = new ArrayList<>();
    /**
     * Only the Integer form is overridden, so dialog and picker results land in m_got while the
     * other run forms keep their empty defaults.
     */
    private final CallbackHelper m_record = new CallbackHelper() {
        public void run(Integer... params) {
            m_got.addAll(Arrays.asList(params));
        }
    };

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and its menu exists before a test touches them.
        m_activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever start-up posted to the main looper within the first 10 ms.
        idle(10);
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task due by then;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static AlertDialog latest() {
        // The most recent AlertDialog built in this test, whether or not it is still showing.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Takes the latest dialog of any kind, so it also reaches the time and date picker dialogs.
     */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // A dialog button click reaches its listener and the dismissal through the main looper, so
        // this lets both run before the test asserts.
        idle(0);
    }

    private static void pick(int item) {
        // The view is null and the id equals the position, so the list's click listener sees item
        // as both.
        latest().getListView().performItemClick(null, item, item);
        // Lets the pick's callback and any dismissal run.
        idle(0);
    }

    /** Lets the drawer's slide run to its end, as the frames of a screen would. */
    private void frame() {
        // Advances the clock a full second so the slide's time-based steps are due.
        idle(1000);
        View decor = m_activity.getWindow().getDecorView();
        // Robolectric does not draw on its own, so one draw of the whole window into an off-screen
        // bitmap of the decor's laid-out size runs the per-frame work that moves the drawer.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs anything the draw posted.
        idle(0);
    }

    @Test
    public void buttonDialogsReportTheirCodes() {
        // The buttons come in the order positive, neutral, negative, and each pass answers all
        // three dialogs, so codes arrive in runs of three.
        for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE }) {
            AlertDialogHelper.showCustomDialog(m_activity, m_record, R.drawable.home, "t", "m", true, true, true);
            press(which);
            // The custom dialog is closed once a button is pressed.
            assertFalse(latest().isShowing());
            AlertDialogHelper.showCustomDialog2(m_activity, null, "t", "m", "Yes", "Later", "No", m_record);
            press(which);
            AlertDialogHelper.showYesNoCancelDialog(m_activity, "t", "m", m_record);
            press(which);
        }
        // Expects -1 three times for the positive pass, then -2 three times for the neutral pass,
        // then -3 three times for the negative pass.
        assertEquals(Arrays.asList(-1, -1, -1, -2, -2, -2, -3, -3, -3), m_got);

        m_got.clear();
        // A yes/no dialog reports -1 for its positive button and -2 for its negative one.
        AlertDialogHelper.showYesNoDialog(m_activity, "t", "m", m_record);
        press(DialogInterface.BUTTON_POSITIVE);
        AlertDialogHelper.showYesNoDialog(m_activity, "t", "m", m_record);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList(-1, -2), m_got);

        // This dialog takes no callback; the check is only that its neutral button closes it.
        AlertDialogHelper.showOKDialog(m_activity, "t", "m");
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(latest().isShowing());
    }

    @Test
    public void listAndRadioDialogsReportThePick() {
        CharSequence[] items = { "a", "b", "c" };
        // A plain list dialog reports the tapped position, here 2.
        AlertDialogHelper.showListDialog(m_activity, "t", items, m_record);
        pick(2);
        // The list yes/no dialog reports the pick and then, separately, the button: picking 1 and
        // pressing positive adds 1 and then -1.
        AlertDialogHelper.showListYesNoDialog(m_activity, "t", items, m_record);
        pick(1);
        press(DialogInterface.BUTTON_POSITIVE);
        // Pressing negative with no pick adds only -2.
        AlertDialogHelper.showListYesNoDialog(m_activity, "t", items, m_record);
        press(DialogInterface.BUTTON_NEGATIVE);
        // A radio dialog reports the pick at once and closes without any button press.
        AlertDialogHelper.showRadioDialog(m_activity, "t", items, m_record);
        pick(0);
        assertFalse(latest().isShowing());
        assertEquals(Arrays.asList(2, 1, -1, -2, 0), m_got);

        m_got.clear();
        // One icon per item, in the same order as the items.
        Integer[] icons = { R.drawable.home, R.drawable.back, R.drawable.pdf };
        AlertDialogHelper.showRadioDialog(m_activity, "t", items, icons, m_record);
        // The radio dialog's list holds ListItem rows, and row 1 carries the second icon.
        assertEquals(Integer.valueOf(R.drawable.back), ((ListItem) latest().getListView().getAdapter().getItem(1)).getIcon());
        pick(1);
        AlertDialogHelper.showRadioDialog(m_activity, "t", items, icons, m_record);
        // Backing out of the radio dialog without a pick is reported as -2, the same code the
        // negative buttons give.
        latest().onBackPressed();
        idle(0);
        assertEquals(Arrays.asList(1, -2), m_got);
    }

    @Test
    public void htmlDialogShowsTextWithoutTags() {
        // The HTML is rendered to plain text: the bold tags disappear and the line break tag
        // becomes a newline character.
        AlertDialogHelper.showHtmlDialog(m_activity, "Help", "<b>Bold</b><br>next");
        assertEquals("Bold\nnext", shadowOf(latest()).getMessage().toString());
    }

    @Test
    public void progressDialogsShowUpdateAndDismiss() {
        // The plain progress dialog is an indeterminate spinner that dismissProgressDialog closes.
        ProgressDialog spinner = AlertDialogHelper.showProgressDialog(m_activity, "t", "wait");
        assertTrue(spinner.isShowing() && spinner.isIndeterminate());
        AlertDialogHelper.dismissProgressDialog(spinner);
        assertFalse(spinner.isShowing());

        ProgressDialog bar = AlertDialogHelper.showProgressDialog2(m_activity, "t", "wait");
        // Sets the bar to 40 while passing a null message.
        AlertDialogHelper.updateProgressDialog2(bar, 40, null);
        assertEquals(40, bar.getProgress());
        // The closing call sets the maximum to the given value, 200 here, and dismisses the bar.
        AlertDialogHelper.dismissProgressDialog2(bar, 200, "done");
        assertEquals(200, bar.getMax());
        assertFalse(bar.isShowing());
    }

    @Test
    public void pickersReportWhatWasSet() {
        // The time picker reports hour then minute when its positive button is pressed, so 7 and
        // 30 arrive first.
        AlertDialogHelper.DialogTimePicker(m_activity, m_record);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(7, 30);
        press(DialogInterface.BUTTON_POSITIVE);
        AlertDialogHelper.DialogDatePicker(m_activity, m_record);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2026, 11, 17);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(7, 30, 2026, 11, 17), m_got);
    }

    @Test
    public void actionBarListNavigationReachesTheActivity() {
        // ActionBarHelper works on the activity's own action bar, so title and subtitle are read
        // back from there.
        ActionBarHelper bar = new ActionBarHelper(m_activity);
        bar.setTitle("Title");
        bar.setSubtitle("Sub");
        assertEquals("Title", m_activity.getActionBar().getTitle().toString());
        assertEquals("Sub", m_activity.getActionBar().getSubtitle().toString());

        // Items collected by addListItem are installed as the bar's list navigation by
        // finishListItem.
        bar.addListItem("one");
        bar.addListItem("two");
        bar.finishListItem();
        bar.setCurrentListItem(1);
        // The selection reaches the app through the main looper; after 100 ms the activity's
        // static index holds the picked position 1.
        idle(100);
        assertEquals(1, WebBookMainActivity.m_actionbarIndex);
    }

    @Test
    public void drawerOpensClosesAndFollowsThePick() {
        // The activity keeps its drawer in a static field, which the test reads directly.
        DrawerHelperV2 drawer = WebBookMainActivity.m_drawer;
        drawer.openDrawer();
        frame();
        assertTrue(drawer.isDrawerOpen());
        // closeDrawer returns true when it had an open drawer to close and false otherwise, as the
        // second call shows.
        assertTrue(drawer.closeDrawer());
        frame();
        assertFalse(drawer.isDrawerOpen());
        assertFalse(drawer.closeDrawer());

        ((ListView) m_activity.findViewById(R.id.list_slidermenu)).performItemClick(null, 4, 4);
        // Tapping row 4 of the slider menu makes that row's label the drawer's title.
        assertEquals("Font (-)", drawer.getTitle());
        // Sets the activity title to the given label for row 2.
        drawer.updateDrawer(2, "Pdf");
        assertEquals("Pdf", m_activity.getTitle().toString());

        // Puts the activity's list view fragment into the main frame; after the looper runs, the
        // frame's first child is a ListView.
        drawer.setFragment(0, R.id.fl_activity_main, WebBookMainActivity.m_listViewFragment, null);
        idle(0);
        assertTrue(((ViewGroup) m_activity.findViewById(R.id.fl_activity_main)).getChildAt(0) instanceof ListView);
    }

    @Test
    public void statusBarAndTextWindow() {
        StatusBarHelper status = new StatusBarHelper(m_activity, R.id.search_toolbar, "Ready");
        ViewGroup line = (ViewGroup) m_activity.findViewById(R.id.search_toolbar);
        // StatusBarHelper adds its text as the last child of the search toolbar, starting with the
        // text passed in.
        TextView text = (TextView) line.getChildAt(line.getChildCount() - 1);
        assertEquals("Ready", text.getText().toString());
        status.show();
        assertEquals(View.VISIBLE, line.getVisibility());
        // toggle flips a state and returns it: the first call returns true and turns the text
        // black, the second returns false and turns it light grey.
        assertTrue(status.toggle());
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        assertFalse(status.toggle());
        assertEquals(Color.LTGRAY, text.getCurrentTextColor());
        status.hide();
        assertEquals(View.GONE, line.getVisibility());

        // TextViewHelper adds its own TextView to the window manager; the test finds it among the
        // shadow's views by its text and keeps its layout params.
        TextViewHelper window = new TextViewHelper(m_activity, "Note");
        ShadowWindowManagerImpl windows = Shadow.extract(m_activity.getSystemService(Context.WINDOW_SERVICE));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows.getViews().stream()
                        .filter(v -> v instanceof TextView && "Note".equals(((TextView) v).getText().toString()))
                        .findFirst().get().getLayoutParams();
        // The argument is a percentage, so 40 gives a window alpha of 0.4.
        window.setTransParency(40);
        assertEquals(0.4f, params.alpha, 0.001f);
    }

    @Test
    public void listAdapterFiltersCaseInsensitively() {
        ArrayList<ListItem> items = new ArrayList<>(Arrays.asList(
                new ListItem("AdSense"), new ListItem("AdMob"), new ListItem("Console")));
        ListAdapter adapter = new ListAdapter(m_activity, items);
        // "aD" matches both names starting with Ad whatever the case, leaving AdSense then AdMob
        // in their original order.
        adapter.filterList("aD");
        assertEquals(2, adapter.getCount());
        assertEquals("AdMob", adapter.getItemTitle(1));
        // Nothing matches, so the list is empty; an empty filter then restores all three rows.
        adapter.filterList("zz");
        assertEquals(0, adapter.getCount());
        adapter.filterList("");
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void elvAdapterShowsGroupsAndDashedChildren() {
        // Two groups, the first with two children and the second with one.
        ElvAdapter adapter = new ElvAdapter(m_activity, new String[] { "G1", "G2" }, new String[][] { { "a", "b" }, { "c" } });
        assertEquals(2, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(1));
        // The parent only supplies a ViewGroup for inflating the rows.
        ViewGroup parent = (ViewGroup) m_activity.findViewById(R.id.fl_activity_main);
        assertEquals("G2", ((TextView) adapter.getGroupView(1, false, null, parent)).getText().toString());
        // Child rows get a dash and a space before their text; here group 0, child 1 is "b".
        assertEquals("- b", ((TextView) adapter.getChildView(0, 1, true, null, parent)).getText().toString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void iconSizesFollowTheDensity() {
        // xhdpi means a display density of 2.0, so 96 and 64 pixels are twice 48 and 32.
        assertEquals(96, DisplayHelper.getIconSize());
        assertEquals(64, DisplayHelper.getSmallIconSize());
    }
}
