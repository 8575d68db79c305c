/*
 * Tests adding, editing and deleting medicines by walking the screens a user walks: the medicine
 * list opens add_new_medicine, whose grid opens one screen per detail, and each detail screen's
 * result is handed back by hand before the next step. Dose counts are raised through
 * Dosage_frequency and pill_qty and lowered through delete_dose. Each test then reads the stored
 * medicine, dose and points rows through DataBaseHelper. Other tests launch a single screen
 * directly to pin its result extras or the drawable it shows for each stored look.
 */
package com.SELMENIX;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MedicinesTest extends AppTestSupport {

	private static final int OK = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;

	/** Login, Alex Doe, Home's add button: the medicine list, its hint answered. */
	private static Medicine_list list() {
		Home home = logIn(0, "Alex");
		home.findViewById(R.id.add).performClick();
		Medicine_list l = follow(home, Medicine_list.class);
		// The list opens with a dialog, which is answered with OK here.
		answer(lastDialog(), null, OK);
		return l;
	}

	private static View cell(Activity a, int grid, int pos) {
		GridView g = (GridView) a.findViewById(grid);
		// A null convertView makes the adapter build a new cell, so the result reflects the data
		// as it is now stored.
		return g.getAdapter().getView(pos, null, g);
	}

	private static void tap(Activity a, int grid, int pos) {
		((GridView) a.findViewById(grid)).performItemClick(cell(a, grid, pos), pos, 0);
		idle();
	}

	private static int pill(View cell) {
		ImageView iv = (ImageView) cell.findViewById(R.id.grid_item_image);
		// 0 means the cell has no drawable; otherwise this is the resource id the drawable was
		// made from, which the tests compare with R.drawable ids.
		return iv.getDrawable() == null ? 0 : shadowOf(iv.getDrawable()).getCreatedFromResId();
	}

	/** Hands the answer of a screen that parent started for a result back to parent. */
	private static void back(Activity parent, Activity child) {
		// Robolectric does not deliver an Activity's result to its parent by itself; the child's
		// starting intent lets the parent's shadow match the request it was started for.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	/**
	 * Positions of add_new_medicine's grid as used here: 0 name, 1 stock, 2 doses a day, 3 dose
	 * times, 4 photo, 5 colour and shape.
	 */
	private static <T extends Activity> T step(add_new_medicine m, int pos, Class<T> cls) {
		tap(m, R.id.gridView1, pos);
		return follow(m, cls);
	}

	private static void type(add_new_medicine m, int pos, Class<? extends Activity> cls, int field, String text) {
		Activity s = step(m, pos, cls);
		((EditText) s.findViewById(field)).setText(text);
		s.findViewById(R.id.add1).performClick();
		back(m, s);
	}

	private static void doses(add_new_medicine m, int cell) {
		// Cell n picks n + 1 doses a day; Dosage_frequency answers cell 2 with 3.
		Dosage_frequency s = step(m, 2, Dosage_frequency.class);
		tap(s, R.id.gridView1, cell);
		s.findViewById(R.id.done).performClick();
		back(m, s);
	}

	/** Dosage Frequency 1 and Ok to delete doses: delete_dose, its note answered. */
	private static delete_dose lowerToOne(add_new_medicine m) {
		// Choosing one dose a day asks to delete doses; OK opens delete_dose, which then shows a
		// note of its own.
		doses(m, 0);
		answer(lastDialog(), null, OK);
		delete_dose d = follow(m, delete_dose.class);
		answer(lastDialog(), null, OK);
		return d;
	}

	private static void look(add_new_medicine m, int colour, int shape) {
		pill_settings s = step(m, 5, pill_settings.class);
		tap(s, R.id.gridview, colour);
		tap(s, R.id.gridview2, shape);
		s.findViewById(R.id.btndone).performClick();
		back(m, s);
	}

	/** The pill_qty_time that parent opened: the time picked, Done. */
	private static pill_qty_time pick(Activity parent, int hour, int minute) {
		pill_qty_time t = follow(parent, pill_qty_time.class);
		TimePicker p = (TimePicker) t.findViewById(R.id.timePicker);
		// setHour takes a 24-hour value, so 19 is picked as 7 PM.
		p.setHour(hour);
		p.setMinute(minute);
		t.findViewById(R.id.add1).performClick();
		return t;
	}

	/** Sets the time of a new dose on pill_qty's edit page and answers No to the reminder. */
	private static void newDose(pill_qty q, int pos, int hour, int minute) {
		tap(q, R.id.gridView1, pos);
		back(q, pick(q, hour, minute));
		answer(lastDialog(), null, NO);
	}

	private static Bundle times(Activity q, int... hm) {
		// Values come in hour and minute pairs; pair i sets tile i, and a trailing odd value is
		// ignored.
		for (int i = 0; i < hm.length / 2; i++) {
			tap(q, R.id.gridView1, i);
			back(q, pick(q, hm[2 * i], hm[2 * i + 1]));
		}
		q.findViewById(R.id.add1).performClick();
		// add1 ends pill_qty, so its extras are the TIME and DOSE arrays handed back.
		return shadowOf(q).getResultIntent().getExtras();
	}

	private static add_new_medicine edit(Medicine_list l, int pos) {
		tap(l, R.id.gridView1, pos);
		answer(lastDialog(), null, OK);
		return follow(l, add_new_medicine.class);
	}

	private static List<String> rows(Cursor c, int... cols) {
		List<String> out = new ArrayList<String>();
		// Values are flattened row by row: with cols 3 and 5 over two rows the list is row 1 col
		// 3, row 1 col 5, row 2 col 3, row 2 col 5.
		while (c.moveToNext())
			for (int col : cols)
				out.add(c.getString(col));
		c.close();
		return out;
	}

	private static void seed(DataBaseHelper data, String name, String look) {
		data.Insert_medicine("1", name, "1", "5", look, "");
		// Column 0 of getmed_info2 is the new medicine's id, which the single 8:00 AM dose row
		// points to.
		data.Insert_medicine_time("1", rows(data.getmed_info2("1", name), 0).get(0), "1", "1", "8:00 AM");
	}

	private static int size(Activity a) {
		return ((GridView) a.findViewById(R.id.gridView1)).getAdapter().getCount();
	}

	@Test
	public void listShowsTheDefaultMedicineWithItsDoseAndPill() {
		// The second medicine gets no dose rows, so its cell shows 0 quantity.
		new DataBaseHelper(userList()).Insert_medicine("1", "Zentac", "1", "5", "diamondred", ""); // no dose rows
		Medicine_list l = list();
		assertEquals(2, size(l));
		View c = cell(l, R.id.gridView1, 0);
		assertEquals("Take 1 quantity of \nCrocin 1 times", ((TextView) c.findViewById(R.id.grid_item_text)).getText().toString());
		assertEquals(R.drawable.diamondblue, pill(c));
		assertEquals("Take 0 quantity of \nZentac 1 times",
				((TextView) cell(l, R.id.gridView1, 1).findViewById(R.id.grid_item_text)).getText().toString());
	}

	/** A database of the previous version (same tables, as onUpgrade reads them) opens and keeps its rows. */
	@Test
	public void olderDatabaseVersionIsUpgradedKeepingItsRows() {
		DataBaseHelper old = new DataBaseHelper(userList());
		old.insert_redeemed_points("1", 7, 50, "2026-01-02", "9:05:00 AM");
		old.Insert_pill_picture(new byte[] { 1, 2 }, "1", "1");
		// Marking the database as version 5 makes the next open run onUpgrade to version 6, which
		// must keep the redeemed and picture rows written above.
		old.getWritableDatabase().setVersion(5);
		old.close();
		Medicine_list l = list();
		assertEquals(1, size(l));
		DataBaseHelper data = new DataBaseHelper(l);
		assertEquals(asList("7", "50", "2026-01-02", "9:05:00 AM"), rows(data.fetch_redeemed_points("1"), 2, 3, 4, 5));
		assertEquals(1, count(data.get_pill_picture("1", "1")));
		assertEquals(6, data.getReadableDatabase().getVersion());
	}

	@Test
	public void homeImageOpensHomeForTheSameUser() {
		Medicine_list l = list();
		ViewGroup bar = (ViewGroup) l.findViewById(R.id.add1).getParent();
		// The home image is the last child of the bar that holds the add button.
		bar.getChildAt(bar.getChildCount() - 1).performClick();
		Home home = follow(l, Home.class);
		assertEquals("Alex  Doe", ((TextView) home.findViewById(R.id.txtuser)).getText().toString());
	}

	@Test
	public void addTwoMedicinesOneWithTwoDosesOneWithAPhoto() {
		Medicine_list l = list();
		l.findViewById(R.id.add1).performClick();
		add_new_medicine m = follow(l, add_new_medicine.class);
		type(m, 0, Enter_med_name.class, R.id.edit_medicine_name, "Zentac");
		type(m, 1, Enter_pill_quantity.class, R.id.edit_quantity, "30");
		// Two doses a day, set below at 9:15 AM and 2:30 PM.
		doses(m, 1);
		pill_qty q = step(m, 3, pill_qty.class);
		times(q, 9, 15, 14, 30);
		back(m, q);
		look(m, 8, 1); // Red, Diamond
		((EditText) m.findViewById(R.id.edit_comments)).setText("after food");
		m.findViewById(R.id.add1).performClick();
		// Each added medicine earns 20 points, so the two additions raise the seeded 170 to 210.
		assertEquals("Medicine stored Successfully and you won 20 points !!!!", toast());
		answer(lastDialog(), null, NO);
		back(l, m);

		l.findViewById(R.id.add1).performClick();
		m = follow(l, add_new_medicine.class);
		type(m, 0, Enter_med_name.class, R.id.edit_medicine_name, "Aspirin");
		type(m, 1, Enter_pill_quantity.class, R.id.edit_quantity, "10");
		doses(m, 0);
		Takemedpicture cam = step(m, 4, Takemedpicture.class); // the picture first, the dose times last
		// The photo screen's own camera request is answered RESULT_OK with no data, after which
		// the medicine's look is stored as a path under /sdcard.
		shadowOf(cam).receiveResult(shadowOf(cam).getNextStartedActivity(), Activity.RESULT_OK, null);
		back(m, cam);
		type(m, 1, Enter_pill_quantity.class, R.id.edit_quantity, "12"); // a step redone
		q = step(m, 3, pill_qty.class);
		times(q, 20, 0);
		back(m, q);
		m.findViewById(R.id.add1).performClick();
		answer(lastDialog(), null, NO);
		back(l, m);

		DataBaseHelper data = new DataBaseHelper(l);
		// Columns 2 to 6 hold name, doses a day, stock, look and comment; a later stock entry
		// replaces the earlier one, so the third medicine keeps 12.
		assertEquals(asList("Crocin", "1", "40", "diamondblue", "", "Zentac", "2", "30", "diamondred", "after food",
				"Aspirin", "1", "12", "/sdcard/Aspirin.jpg", ""), rows(data.getmed_info1("1"), 2, 3, 4, 5, 6));
		String zentac = rows(data.getmed_info2("1", "Zentac"), 0).get(0);
		String aspirin = rows(data.getmed_info2("1", "Aspirin"), 0).get(0);
		// Columns 3, 4 and 5 hold each dose's slot, quantity and time, compared exactly as stored.
		assertEquals(asList("1", "1", "09:15 AM", "2", "1", "2:30 PM"), rows(data.getmedidcnt(zentac), 3, 4, 5));
		assertEquals(asList("4", "1", "8:00 PM"), rows(data.getmedidcnt(aspirin), 3, 4, 5));
		// Pill settings columns: medicine id, drawable key, size, shape and colour.
		assertEquals(asList(zentac, "diamondred", "small", "diamond", "Red"), rows(data.get_pill_setting("1"), 1, 3, 4, 5, 6));
		List<String> points = rows(data.get_user_points("1"), 3, 4);
		assertEquals(asList("20", "Medicine Added", "20", "Medicine Added"), points.subList(points.size() - 4, points.size()));
		assertEquals(asList("210"), rows(data.fetch_avail_points("1"), 2));
		assertEquals(3, size(l));
		assertEquals(R.drawable.diamondred, pill(cell(l, R.id.gridView1, 1)));
	}

	@Test
	public void editNameStockTimeLookAndComment() {
		Medicine_list l = list();
		add_new_medicine m = edit(l, 0);
		type(m, 0, Enter_med_name.class, R.id.edit_medicine_name, "Crocin 500");
		type(m, 1, Enter_pill_quantity.class, R.id.edit_quantity, "25");
		for (int[] hm : new int[][] { { 7, 45 }, { 16, 59 } }) { // the dose's time changed twice
			pill_qty q = step(m, 3, pill_qty.class);
			tap(q, R.id.gridView1, 0);
			answer(lastDialog(), null, OK);
			back(q, pick(q, hm[0], hm[1]));
			answer(lastDialog(), null, NO);
		}
		// Only the second change stays: 16:59 is stored as 4:59 PM in slot 2, and the replace lets
		// the time use '.' or ':' after the hour.
		assertEquals("2,4:59 PM", String.join(",", rows(new DataBaseHelper(l).getmedidcnt("1"), 3, 5)).replace('.', ':'));
		look(m, 2, 4); // Brown, Oval
		((EditText) m.findViewById(R.id.edit_comments)).setText("at night");
		// On the edit screen the delete button, once confirmed with OK, ends the edit with the
		// changes stored.
		m.findViewById(R.id.delete).performClick();
		answer(lastDialog(), null, OK);
		back(l, m);
		assertEquals(asList("Crocin 500", "1", "25", "ovalbrwn", "at night"),
				rows(new DataBaseHelper(l).getmed_info1("1"), 2, 3, 4, 5, 6));
		assertEquals(R.drawable.ovalbrwn, pill(cell(l, R.id.gridView1, 0)));
	}

	@Test
	public void moreDosesThroughPillQtyThenTwoDoseTimesChangedThenOneDoseAgain() {
		Medicine_list l = list();
		add_new_medicine m = edit(l, 0);
		doses(m, 1);
		answer(lastDialog(), null, OK); // set the new dose's time
		pill_qty q = step(m, 3, pill_qty.class);
		// The new dose's tile is set to 9 PM and then to 8 PM; only 8:00 PM is stored, in slot 4.
		newDose(q, 1, 21, 0);
		newDose(q, 1, 20, 0); // the new dose's time changed on the same page
		q.findViewById(R.id.delete).performClick();
		assertEquals(true, q.isFinishing());
		DataBaseHelper data = new DataBaseHelper(l);
		assertEquals(asList("2"), rows(data.get_pill_details("1"), 3));
		assertEquals(asList("1", "9:30 AM", "4", "8:00 PM"), rows(data.getmedidcnt("1"), 3, 5));
		// Each visit reopens pill_qty and sets one tile: the first dose to noon, in slot 2, and
		// the second to 7 PM, in slot 3.
		for (int[] visit : new int[][] { { 0, 12 }, { 1, 19 } }) {
			q = step(m, 3, pill_qty.class);
			tap(q, R.id.gridView1, visit[0]);
			answer(lastDialog(), null, OK); // change time
			back(q, pick(q, visit[1], 0));
			answer(lastDialog(), null, NO);
		}
		assertEquals("2,12:00 PM,3,7:00 PM", String.join(",", rows(data.getmedidcnt("1"), 3, 5)).replace('.', ':'));
		delete_dose d = lowerToOne(m); // down again in the same session
		// Tile 1 is the 7 PM dose, so only the noon dose stays.
		tap(d, R.id.gridView1, 1);
		answer(lastDialog(), null, OK);
		assertEquals(asList("1"), rows(data.get_pill_details("1"), 3));
		assertEquals("2,12:00 PM", String.join(",", rows(data.getmedidcnt("1"), 3, 5)).replace('.', ':'));
	}

	@Test
	public void twoDosesRaisedToThreeGetATileForTheThird() {
		Medicine_list l = list();
		DataBaseHelper data = new DataBaseHelper(l);
		data.update_medfreq("1", "2");
		// A second stored dose at 1:20 PM, so raising to three leaves one dose without a time.
		data.Insert_medicine_time("1", "1", "2", "1", "1:20 PM");
		add_new_medicine m = edit(l, 0);
		doses(m, 2);
		answer(lastDialog(), null, OK); // set the new dose's time
		pill_qty q = step(m, 3, pill_qty.class);
		assertEquals("Set time and qty for 1 more dose", toast());
		newDose(q, 2, 19, 59);
		q.findViewById(R.id.delete).performClick();
		assertEquals(true, q.isFinishing());
		assertEquals(asList("3"), rows(data.get_pill_details("1"), 3));
		assertEquals(asList("1", "9:30 AM", "2", "1:20 PM", "3", "7:59 PM"), rows(data.getmedidcnt("1"), 3, 5));
	}

	@Test
	public void oneDoseRaisedToThreeKeepsTheThirdTileAfterTheSecondIsSet() {
		Medicine_list l = list();
		DataBaseHelper data = new DataBaseHelper(l);
		add_new_medicine m = edit(l, 0);
		doses(m, 2);
		answer(lastDialog(), null, OK);
		pill_qty q = step(m, 3, pill_qty.class);
		newDose(q, 1, 12, 0);
		// Setting the second dose makes a third tile appear with its own prompt.
		assertEquals(3, size(q));
		assertEquals("Select pill quantity and \n  time for 3rd dose",
				((TextView) cell(q, R.id.gridView1, 2).findViewById(R.id.grid_item_text)).getText().toString());
		newDose(q, 2, 19, 5);
		q.findViewById(R.id.delete).performClick();
		assertEquals(true, q.isFinishing());
		assertEquals(asList("3"), rows(data.get_pill_details("1"), 3));
		assertEquals(asList("1", "9:30 AM", "2", "12:00 PM", "3", "7:05 PM"), rows(data.getmedidcnt("1"), 3, 5));
	}

	@Test
	public void aRaiseLeftByTheBackKeyStillOpensTheStoredDoseTimes() {
		Medicine_list l = list();
		add_new_medicine m = edit(l, 0);
		doses(m, 1);
		answer(lastDialog(), null, OK);
		step(m, 3, pill_qty.class).onBackPressed(); // the new dose left without a time
		pill_qty q = step(m, 3, pill_qty.class);
		// Only the stored dose shows a tile at first; the loop sets it to 7 AM, then sets the new
		// dose's tile it offers to 8 PM, stored in slot 4.
		assertEquals(1, size(q));
		for (int pos = 0; pos < 2; pos++) { // the stored dose's time changed, then the new dose's tile that it offers
			tap(q, R.id.gridView1, pos);
			answer(lastDialog(), null, OK);
			back(q, pick(q, 7 + 13 * pos, 0));
			answer(lastDialog(), null, NO);
		}
		assertEquals("1,07:00 AM,4,8:00 PM", String.join(",", rows(new DataBaseHelper(l).getmedidcnt("1"), 3, 5)).replace('.', ':'));
	}

	@Test
	public void aRaiseTakenBackBeforeItsTimesKeepsOneDose() {
		Medicine_list l = list();
		add_new_medicine m = edit(l, 0);
		doses(m, 1);
		answer(lastDialog(), null, OK);
		doses(m, 0); // one dose a day again
		// Going back to one dose before setting any time leaves the stored frequency at 1 and a
		// single tile.
		assertEquals(asList("1"), rows(new DataBaseHelper(l).get_pill_details("1"), 3));
		assertEquals(1, size(step(m, 3, pill_qty.class)));
	}

	@Test
	public void fewerDosesThroughDeleteDoseThenRenamed() {
		Medicine_list l = list();
		DataBaseHelper data = new DataBaseHelper(l);
		data.update_medfreq("1", "2");
		// A second dose at 6 PM makes two doses; tapping tile 1 below removes it.
		data.Insert_medicine_time("1", "1", "3", "1", "6:00 PM");
		add_new_medicine m = edit(l, 0);
		delete_dose d = lowerToOne(m);
		tap(d, R.id.gridView1, 1);
		answer(lastDialog(), null, OK);
		assertEquals(" Frequency updated", toast());
		d.findViewById(R.id.back).performClick();
		assertEquals(true, d.isFinishing());
		type(m, 0, Enter_med_name.class, R.id.edit_medicine_name, "Crocin Plus");
		// Renaming afterwards keeps the lowered frequency.
		assertEquals(asList("Crocin Plus", "1"), rows(data.get_pill_details("1"), 2, 3));
		assertEquals(asList("1", "9:30 AM"), rows(data.getmedidcnt("1"), 3, 5));
	}

	@Test
	public void aDoseTappedTwiceGoesOnceAndItsSameSlotTwinStays() {
		Medicine_list l = list();
		DataBaseHelper data = new DataBaseHelper(l);
		// Three doses: 9:30 AM and 11:00 AM both in slot 1, and 6:00 PM in slot 3.
		data.update_medfreq("1", "3");
		data.Insert_medicine_time("1", "1", "1", "1", "11:00 AM");
		data.Insert_medicine_time("1", "1", "3", "1", "6:00 PM");
		add_new_medicine m = edit(l, 0);
		delete_dose d = lowerToOne(m);
		// Tile 0 tapped twice removes the 9:30 AM dose only once, and tile 2 removes the 6 PM
		// dose, leaving the 11:00 AM one.
		for (int pos : new int[] { 0, 0, 2 }) {
			tap(d, R.id.gridView1, pos);
			answer(lastDialog(), null, OK);
		}
		assertEquals(" Frequency updated", toast());
		assertEquals(asList("1", "11:00 AM"), rows(data.getmedidcnt("1"), 3, 5));
	}

	@Test
	public void deleteAMedicineAndItsDoses() {
		Medicine_list l = list();
		tap(l, R.id.gridView1, 0);
		// The neutral button of the medicine dialog opens Delete_med.
		answer(lastDialog(), null, DialogInterface.BUTTON_NEUTRAL);
		Delete_med d = follow(l, Delete_med.class);
		tap(d, R.id.gridView1, 0);
		answer(lastDialog(), null, OK);
		DataBaseHelper data = new DataBaseHelper(d);
		// Both the medicine's row and its dose rows are gone.
		assertEquals(0, rows(data.getmed_info1("1"), 0).size() + rows(data.getmedidcnt("1"), 0).size());
		Medicine_list again = follow(d, Medicine_list.class);
		assertEquals("No medicine added", toast());
		assertEquals(0, size(again));
	}

	@Test
	public void changePillTimeOpensTheTimeScreenWithItsExtras() {
		userList();
		change_pill_time c = launch(change_pill_time.class, new Intent().putExtra("struid", "1")
				.putExtra("strmedid", "1").putExtra("freq1", 1).putExtra("pagestatus", "edit-time"));
		tap(c, R.id.gridView1, 0);
		answer(lastDialog(), null, OK);
		// 19:05 comes back as 7:05 PM under NEW_TIME.
		assertEquals("7:05 PM", shadowOf(pick(c, 19, 5)).getResultIntent().getStringExtra("NEW_TIME"));
	}

	/** The keys pill_settings hands back, in both tap orders, each the drawable it shows. */
	@Test
	public void everyColourAndShapeGivesTheKeyOfTheDrawableShown() {
		pill_settings s = launch(pill_settings.class,
				new Intent().putExtra("Med_name", "Crocin").putExtra("User-id", "1").putExtra("select", ""));
		ImageView img = (ImageView) s.findViewById(R.id.app);
		// All 10 colours and 13 shapes: the key handed back must name the drawable shown, and
		// tapping the colour again after the shape must hand back the same key.
		for (int c = 0; c < 10; c++)
			for (int t = 0; t < 13; t++) {
				tap(s, R.id.gridview, c);
				tap(s, R.id.gridview2, t);
				String key = done(s);
				assertEquals(key, s.getResources().getIdentifier(key, "drawable", s.getPackageName()),
						shadowOf(img.getDrawable()).getCreatedFromResId());
				tap(s, R.id.gridview, c);
				assertEquals(key, done(s));
			}
	}

	private static String done(pill_settings s) {
		s.findViewById(R.id.btndone).performClick();
		// img1 holds the key of the chosen look.
		return shadowOf(s).getResultIntent().getStringExtra("img1");
	}

	@Test
	public void listAndDeleteScreenDrawEachStoredLookInItsPlace() {
		DataBaseHelper data = new DataBaseHelper(userList());
		String[] looks = { "diamondblue", "/sdcard/Photo.jpg", "sevensidewhite", "greenbluedropper", "circlewhite",
				"trianglered" };
		// Index 0 is the default medicine's look; index 1 is a file path with no drawable, so the
		// check below skips it.
		for (int i = 1; i < looks.length; i++)
			seed(data, "M" + i, looks[i]);
		Intent who = new Intent().putExtra("ID", "1").putExtra("UNAME", "Alex Doe");
		for (Activity a : new Activity[] { launch(Medicine_list.class, new Intent(who)), launch(Delete_med.class, new Intent(who)) })
			for (int i = 0; i < looks.length; i++)
				if (i != 1)
					assertEquals(looks[i], a.getResources().getIdentifier(looks[i], "drawable", a.getPackageName()),
							pill(cell(a, R.id.gridView1, i)));
	}

	@Test
	public void dosageFrequencyAnswersARetappedCellWithItsNumber() {
		Dosage_frequency d = launch(Dosage_frequency.class, new Intent().putExtra("struid", "1").putExtra("strmedid", ""));
		tap(d, R.id.gridView1, 2);
		// The second tap on the same cell keeps it chosen rather than clearing it.
		tap(d, R.id.gridView1, 2);
		d.findViewById(R.id.done).performClick();
		assertEquals("3", shadowOf(d).getResultIntent().getStringExtra("DOSE_FREQ"));
	}

	@Test
	public void doseTimesGetTheirSlotAndPlainHours() {
		pill_qty q = launch(pill_qty.class, new Intent().putExtra("FREQ", "4").putExtra("pagestatus", "add_med"));
		// 12:00 and 16:59 both fall in slot 2, 10:30 in slot 1 and 19:59 in slot 3; hours after
		// noon drop 12, and 12:00 reads 12:00 PM.
		Bundle b = times(q, 10, 30, 12, 0, 16, 59, 19, 59);
		assertArrayEquals(new String[] { "10:30 AM", "12:00 PM", "4:59 PM", "7:59 PM" }, b.getStringArray("TIME"));
		assertArrayEquals(new String[] { "1", "2", "2", "3" }, b.getStringArray("DOSE"));
	}
}
