/*
 * Lets the user describe how a medicine looks by colour, form and size, previews the matching
 * drawable, and hands the choice back to the launching activity as a result. It starts from three
 * intent extras: a user id, a medicine name and an optional image key, and a key that equals one
 * of the known drawable names becomes the first preview. Two text grids, one of colours and one of
 * forms, share the colour and shape fields, and each tap joins its own value with the other to
 * pick a drawable and store that drawable's name in selected. The radio group sets the size field
 * and resizes the preview in pixels chosen by screen size class. Done returns selected with size,
 * shape, colour and a fixed flag, but only after at least one grid tap; Back closes with no result
 * data.
 */
package com.SELMENIX;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Four listener interfaces are declared, but onCreate registers the activity only as the radio
 * group's listener; grid taps and button clicks arrive through anonymous listener classes instead
 * of the interface methods below.
 */
public class pill_settings extends Activity implements CompoundButton.OnCheckedChangeListener,
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
	/**
	 * One preview shared by every path: the extra key at start-up, both grid handlers, and the
	 * size handler, which swaps its layout params rather than its image.
	 */
	ImageView img;
	TextView selection;
	/**
	 * Receives the medicine name once in onCreate; nothing later in this class writes to it.
	 */
	protected TextView title;
	protected ListView list;

	/**
	 * Binds views and reads extras, then builds state in a fixed order: preview from the extra
	 * key, size default, shape and colour set to empty strings, grid adapters, then listeners. The
	 * empty strings must be in place before any tap, because both grid handlers call equals on the
	 * other field and a null there would throw.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pill_setting);

		// Bundle.getString returns null for an absent key, so select, m_name and struid may each
		// be null; select is checked before use, while a null m_name is concatenated into the
		// title as the text null.
		Bundle b = getIntent().getExtras();
		struid = b.getString("User-id");
		select = b.getString("select");
		m_name = b.getString("Med_name");
		// Must be looked up before the key comparisons below, since every match writes its
		// drawable into it.
		img = (ImageView) findViewById(R.id.app);
		// The same radio group is fetched again into mRadioGroup further down, and only that
		// second reference is given a listener.
		rg = (RadioGroup) findViewById(R.id.radioGroup2);

		// Debug traces of the three extras go to standard output, which Android forwards to the
		// system log.
		System.out.println("pillseting&&&&&&&& "+m_name);
		System.out.println("pillseting&&&&&&&&"+struid);
		System.out.println("pillseting select val&&&&&&&&"+select);
		
		// Show the previously chosen pill image, if one was passed in
		if(select != null)
		{
			// Keys are matched exactly and case-sensitively against drawable names, e.g.
			// "circlebrwon" selects R.drawable.circlebrwon. The checks are separate ifs rather
			// than else-if, so every comparison runs. A key outside the list leaves the image the
			// layout defines. selected stays empty here, so this start-up preview alone does not
			// enable Done.
			if(select.equals("circlewhite"))
			{
				img.setImageResource(R.drawable.circlewhite);
			}
			
			if(select.equals("circleblue"))
			{
				img.setImageResource(R.drawable.circleblue);
			}
			
			if(select.equals("circlebrwon"))
			{
				img.setImageResource(R.drawable.circlebrwon);
			}
			
			if(select.equals("circlecream"))
			{
				img.setImageResource(R.drawable.circlecream);
			}
			
			if(select.equals("circlegray"))
			{
				img.setImageResource(R.drawable.circlegray);
			}
			
			if(select.equals("circlegreen"))
			{
				img.setImageResource(R.drawable.circlegreen);
			}
			
			if(select.equals("circlegreenblue"))
			{
				img.setImageResource(R.drawable.circlegreenblue);
			}
			
			if(select.equals("circlepink"))
			{
				img.setImageResource(R.drawable.circlepink);
			}
			
			if(select.equals("circlered"))
			{
				img.setImageResource(R.drawable.circlered);
			}
			
			if(select.equals("circleyellow"))
			{
				img.setImageResource(R.drawable.circleyellow);
			}
			
			
			
			// Diamond keys mix full and short colour spellings such as "diamondbrwn", "diamondcrm"
			// and "diamondgrn"; these are the same strings the grid handlers put in selected and
			// Done returns as img1, so an img1 value passed in again as select matches one of
			// these branches.
			if(select.equals("diamondwhite"))
			{
				img.setImageResource(R.drawable.diamondwhite);
			}
			
			if(select.equals("diamondblue"))
			{
				img.setImageResource(R.drawable.diamondblue);
			}
			
			if(select.equals("diamondbrwn"))
			{
				img.setImageResource(R.drawable.diamondbrwn);
			}
			
			if(select.equals("diamondcrm"))
			{
				img.setImageResource(R.drawable.diamondcrm);
			}
			
			if(select.equals("diamondgray"))
			{
				img.setImageResource(R.drawable.diamondgray);
			}
			
			if(select.equals("diamondgreenblue"))
			{
				img.setImageResource(R.drawable.diamondgreenblue);
			}
			
			if(select.equals("diamondgrn"))
			{
				img.setImageResource(R.drawable.diamondgrn);
			}
			
			if(select.equals("diamondpink"))
			{
				img.setImageResource(R.drawable.diamondpink);
			}
			
			if(select.equals("diamondred"))
			{
				img.setImageResource(R.drawable.diamondred);
			}
			
			if(select.equals("diamondyellow"))
			{
				img.setImageResource(R.drawable.diamondyellow);
			}
			
			
			// Square keys shorten brown, green and green-blue to "brwn", "grn" and "grnblue". Each
			// name is both the key and the resource, so renaming a drawable means changing this
			// list and both grid handlers together.
			if(select.equals("squarewhite"))
			{
				img.setImageResource(R.drawable.squarewhite);
			}
			if(select.equals("squareblue"))
			{
				img.setImageResource(R.drawable.squareblue);
			}
			if(select.equals("squarebrwn"))
			{
				img.setImageResource(R.drawable.squarebrwn);
			}
			if(select.equals("squarecream"))
			{
				img.setImageResource(R.drawable.squarecream);
			}
			if(select.equals("squaregray"))
			{
				img.setImageResource(R.drawable.squaregray);
			}
			if(select.equals("squaregrn"))
			{
				img.setImageResource(R.drawable.squaregrn);
			}
			if(select.equals("squaregrnblue"))
			{
				img.setImageResource(R.drawable.squaregrnblue);
			}
			if(select.equals("squarepink"))
			{
				img.setImageResource(R.drawable.squarepink);
			}
			if(select.equals("squarered"))
			{
				img.setImageResource(R.drawable.squarered);
			}
			if(select.equals("squareyellow"))
			{
				img.setImageResource(R.drawable.squareyellow);
			}
			
			
			
			// Rectangle keys follow the square pattern, e.g. a red rectangle arrives as
			// "rectanglered" and sets R.drawable.rectanglered.
			if(select.equals("rectanglewhite"))
			{
				img.setImageResource(R.drawable.rectanglewhite);
			}
			if(select.equals("rectangleblue"))
			{
				img.setImageResource(R.drawable.rectangleblue);
			}
			if(select.equals("rectanglebrwn"))
			{
				img.setImageResource(R.drawable.rectanglebrwn);
			}
			if(select.equals("rectanglecream"))
			{
				img.setImageResource(R.drawable.rectanglecream);
			}
			if(select.equals("rectanglegray"))
			{
				img.setImageResource(R.drawable.rectanglegray);
			}
			if(select.equals("rectanglegrn"))
			{
				img.setImageResource(R.drawable.rectanglegrn);
			}
			if(select.equals("rectanglegrnblue"))
			{
				img.setImageResource(R.drawable.rectanglegrnblue);
			}
			if(select.equals("rectanglepink"))
			{
				img.setImageResource(R.drawable.rectanglepink);
			}
			if(select.equals("rectanglered"))
			{
				img.setImageResource(R.drawable.rectanglered);
			}
			if(select.equals("rectangleyellow"))
			{
				img.setImageResource(R.drawable.rectangleyellow);
			}
			
			
			
			// Oval keys spell green-blue in full as "ovalgreenblue" but shorten green to
			// "ovalgrn", matching the strings the grids produce for this form.
			if(select.equals("ovalwhite"))
			{
				img.setImageResource(R.drawable.ovalwhite);
			}
			if(select.equals("ovalblue"))
			{
				img.setImageResource(R.drawable.ovalblue);
			}
			if(select.equals("ovalbrwn"))
			{
				img.setImageResource(R.drawable.ovalbrwn);
			}
			if(select.equals("ovalcream"))
			{
				img.setImageResource(R.drawable.ovalcream);
			}
			if(select.equals("ovalgray"))
			{
				img.setImageResource(R.drawable.ovalgray);
			}
			if(select.equals("ovalgreenblue"))
			{
				img.setImageResource(R.drawable.ovalgreenblue);
			}
			if(select.equals("ovalgrn"))
			{
				img.setImageResource(R.drawable.ovalgrn);
			}
			if(select.equals("ovalpink"))
			{
				img.setImageResource(R.drawable.ovalpink);
			}
			if(select.equals("ovalred"))
			{
				img.setImageResource(R.drawable.ovalred);
			}
			if(select.equals("ovalyellow"))
			{
				img.setImageResource(R.drawable.ovalyellow);
			}
			
			
			
			
			// Oblong keys use "grenblue", "brwon" and "crm". The order of checks differs from the
			// other groups but does not matter, because each literal here is distinct and within
			// this group at most one can equal the key.
			if(select.equals("oblongwhite"))
			{
				img.setImageResource(R.drawable.oblongwhite);
			}
			if(select.equals("oblonggrenblue"))
			{
				img.setImageResource(R.drawable.oblonggrenblue);
			}
			if(select.equals("oblonggrn"))
			{
				img.setImageResource(R.drawable.oblonggrn);
			}
			if(select.equals("oblongpink"))
			{
				img.setImageResource(R.drawable.oblongpink);
			}
			if(select.equals("oblongred"))
			{
				img.setImageResource(R.drawable.oblongred);
			}
			if(select.equals("oblongyellow"))
			{
				img.setImageResource(R.drawable.oblongyellow);
			}
			if(select.equals("oblongblue"))
			{
				img.setImageResource(R.drawable.oblongblue);
			}
			if(select.equals("oblongbrwon"))
			{
				img.setImageResource(R.drawable.oblongbrwon);
			}
			if(select.equals("oblongcrm"))
			{
				img.setImageResource(R.drawable.oblongcrm);
			}
			if(select.equals("oblonggray"))
			{
				img.setImageResource(R.drawable.oblonggray);
			}
			
			
			
			// Triangle keys spell green in full as "trianglegreen" but shorten green-blue to
			// "trianglegrenblue".
			if(select.equals("trianglewhite"))
			{
				img.setImageResource(R.drawable.trianglewhite);
			}
			if(select.equals("triangleblue"))
			{
				img.setImageResource(R.drawable.triangleblue);
			}
			if(select.equals("trianglebrwn"))
			{
				img.setImageResource(R.drawable.trianglebrwn);
			}
			if(select.equals("trianglecream"))
			{
				img.setImageResource(R.drawable.trianglecream);
			}
			if(select.equals("trianglegray"))
			{
				img.setImageResource(R.drawable.trianglegray);
			}
			if(select.equals("trianglegreen"))
			{
				img.setImageResource(R.drawable.trianglegreen);
			}
			if(select.equals("trianglegrenblue"))
			{
				img.setImageResource(R.drawable.trianglegrenblue);
			}
			if(select.equals("trianglepink"))
			{
				img.setImageResource(R.drawable.trianglepink);
			}
			if(select.equals("trianglered"))
			{
				img.setImageResource(R.drawable.trianglered);
			}
			if(select.equals("triangleyellow"))
			{
				img.setImageResource(R.drawable.triangleyellow);
			}
			
			
			// Five-sided keys start with "fivestar", except yellow, whose key and drawable are
			// both "fiveyellow"; the grid handlers produce that same name.
			if(select.equals("fivestarwhite"))
			{
				img.setImageResource(R.drawable.fivestarwhite);
			}
			if(select.equals("fivestarblue"))
			{
				img.setImageResource(R.drawable.fivestarblue);
			}
			if(select.equals("fivestarbrwn"))
			{
				img.setImageResource(R.drawable.fivestarbrwn);
			}
			if(select.equals("fivestarcream"))
			{
				img.setImageResource(R.drawable.fivestarcream);
			}
			if(select.equals("fivestargray"))
			{
				img.setImageResource(R.drawable.fivestargray);
			}
			if(select.equals("fivestargrn"))
			{
				img.setImageResource(R.drawable.fivestargrn);
			}
			if(select.equals("fivestargrnblue"))
			{
				img.setImageResource(R.drawable.fivestargrnblue);
			}
			if(select.equals("fivestarpink"))
			{
				img.setImageResource(R.drawable.fivestarpink);
			}
			if(select.equals("fivestarred"))
			{
				img.setImageResource(R.drawable.fivestarred);
			}
			if(select.equals("fiveyellow"))
			{
				img.setImageResource(R.drawable.fiveyellow);
			}
			
			
			// Six-sided keys spell brown in full as "sixsidebrown", unlike most other forms.
			if(select.equals("sixsidewhite"))
			{
				img.setImageResource(R.drawable.sixsidewhite);
			}
			if(select.equals("sixsideblue"))
			{
				img.setImageResource(R.drawable.sixsideblue);
			}
			if(select.equals("sixsidebrown"))
			{
				img.setImageResource(R.drawable.sixsidebrown);
			}
			if(select.equals("sixsidecream"))
			{
				img.setImageResource(R.drawable.sixsidecream);
			}
			if(select.equals("sixsidegray"))
			{
				img.setImageResource(R.drawable.sixsidegray);
			}
			if(select.equals("sixsidegrn"))
			{
				img.setImageResource(R.drawable.sixsidegrn);
			}
			if(select.equals("sixsidegrnblue"))
			{
				img.setImageResource(R.drawable.sixsidegrnblue);
			}
			if(select.equals("sixsidepink"))
			{
				img.setImageResource(R.drawable.sixsidepink);
			}
			if(select.equals("sixsidered"))
			{
				img.setImageResource(R.drawable.sixsidered);
			}
			if(select.equals("sixsideyellow"))
			{
				img.setImageResource(R.drawable.sixsideyellow);
			}
			
			
			
			// Seven-sided keys use "crm" for cream and spell "greenblue" in full, e.g.
			// "sevensidecrm".
			if(select.equals("sevensidewhite"))
			{
				img.setImageResource(R.drawable.sevensidewhite);
			}
			if(select.equals("sevensideblue"))
			{
				img.setImageResource(R.drawable.sevensideblue);
			}
			if(select.equals("sevensidebrwn"))
			{
				img.setImageResource(R.drawable.sevensidebrwn);
			}
			if(select.equals("sevensidecrm"))
			{
				img.setImageResource(R.drawable.sevensidecrm);
			}
			if(select.equals("sevensidegray"))
			{
				img.setImageResource(R.drawable.sevensidegray);
			}
			if(select.equals("sevensidegreenblue"))
			{
				img.setImageResource(R.drawable.sevensidegreenblue);
			}
			if(select.equals("sevensidegrn"))
			{
				img.setImageResource(R.drawable.sevensidegrn);
			}
			if(select.equals("sevensidepink"))
			{
				img.setImageResource(R.drawable.sevensidepink);
			}
			if(select.equals("sevensidered"))
			{
				img.setImageResource(R.drawable.sevensidered);
			}
			if(select.equals("sevensideyellow"))
			{
				img.setImageResource(R.drawable.sevensideyellow);
			}
			
			// Dropper keys put the colour first, e.g. "whitedropper", and green is spelled
			// "grendropper".
			if(select.equals("whitedropper"))
			{
				img.setImageResource(R.drawable.whitedropper);
			}
			if(select.equals("bluedropper"))
			{
				img.setImageResource(R.drawable.bluedropper);
			}
			if(select.equals("browndropper"))
			{
				img.setImageResource(R.drawable.browndropper);
			}
			if(select.equals("reddropper"))
			{
				img.setImageResource(R.drawable.reddropper);
			}
			if(select.equals("greenbluedropper"))
			{
				img.setImageResource(R.drawable.greenbluedropper);
			}
			if(select.equals("graydropper"))
			{
				img.setImageResource(R.drawable.graydropper);
			}
			if(select.equals("yellowdropper"))
			{
				img.setImageResource(R.drawable.yellowdropper);
			}
			if(select.equals("creamdropper"))
			{
				img.setImageResource(R.drawable.creamdropper);
			}
			if(select.equals("grendropper"))
			{
				img.setImageResource(R.drawable.grendropper);
			}
			if(select.equals("pinkdropper"))
			{
				img.setImageResource(R.drawable.pinkdropper);
			}
			
			
			// Inhaler keys also lead with the colour, with "brwninhaler" and "grnblueinhaler" as
			// the short forms.
			if(select.equals("whiteinhaler"))
			{
				img.setImageResource(R.drawable.whiteinhaler);
			}
			if(select.equals("blueinhaler"))
			{
				img.setImageResource(R.drawable.blueinhaler);
			}
			if(select.equals("brwninhaler"))
			{
				img.setImageResource(R.drawable.brwninhaler);
			}
			if(select.equals("creaminhaler"))
			{
				img.setImageResource(R.drawable.creaminhaler);
			}
			if(select.equals("grayinhaler"))
			{
				img.setImageResource(R.drawable.grayinhaler);
			}
			if(select.equals("greeninhaler"))
			{
				img.setImageResource(R.drawable.greeninhaler);
			}
			if(select.equals("grnblueinhaler"))
			{
				img.setImageResource(R.drawable.grnblueinhaler);
			}
			if(select.equals("pinkinhaler"))
			{
				img.setImageResource(R.drawable.pinkinhaler);
			}
			if(select.equals("redinhaler"))
			{
				img.setImageResource(R.drawable.redinhaler);
			}
			if(select.equals("yellowinhaler"))
			{
				img.setImageResource(R.drawable.yellowinhaler);
			}
			
			
			
			// Injection keys lead with the form again, e.g. "injectionbrwn" and "injectiongreen".
			if(select.equals("injectionwhite"))
			{
				img.setImageResource(R.drawable.injectionwhite);
			}
			if(select.equals("injectionblue"))
			{
				img.setImageResource(R.drawable.injectionblue);
			}
			if(select.equals("injectionbrwn"))
			{
				img.setImageResource(R.drawable.injectionbrwn);
			}
			if(select.equals("injectioncream"))
			{
				img.setImageResource(R.drawable.injectioncream);
			}
			if(select.equals("injectiongray"))
			{
				img.setImageResource(R.drawable.injectiongray);
			}
			if(select.equals("injectiongreen"))
			{
				img.setImageResource(R.drawable.injectiongreen);
			}
			if(select.equals("injectiongreenblue"))
			{
				img.setImageResource(R.drawable.injectiongreenblue);
			}
			if(select.equals("injectionpink"))
			{
				img.setImageResource(R.drawable.injectionpink);
			}
			if(select.equals("injectionred"))
			{
				img.setImageResource(R.drawable.injectionred);
			}
			if(select.equals("injectionyellow"))
			{
				img.setImageResource(R.drawable.injectionyellow);
			}
			
			
			if(select.equals("circlewhite"))
			{
				img.setImageResource(R.drawable.circlewhite);
			}
			if(select.equals("diamondwhite"))
			{
				img.setImageResource(R.drawable.diamondwhite);
			}
			if(select.equals("fivestarwhite"))
			{
				img.setImageResource(R.drawable.fivestarwhite);
			}
			
		}
		title = (TextView) findViewById(R.id.med);
		btndone = (Button) findViewById(R.id.btndone);
		btnBack = (Button) findViewById(R.id.btnback);

		// This is the reference that receives the checked-change listener below.
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup2);
		// These three buttons are read by the size handler and set directly by both grid handlers,
		// which check one and clear the other two by hand.
		small = (RadioButton) findViewById(R.id.small);
		medium = (RadioButton) findViewById(R.id.medium);
		large = (RadioButton) findViewById(R.id.large);

		small.setChecked(false);
		// size starts as small even though the small button was just cleared, so Done reports
		// small unless a later size choice changes it.
		size = "small";

		data = new DataBaseHelper(this);
		// Empty rather than null, so the equals calls in the grid handlers work before the user
		// has picked the other attribute. With both fields empty, a first colour tap shows the
		// circle form and a first form tap shows the blue colour.
		shape = "";
		colour = "";

		// The title text is built once here from the extra.
		title.setText("Medicine Name : " + m_name);

		// gv lists colours and gv2 lists forms; the position a tap reports is the index into col
		// or type, and the handlers branch on those numbers, not on the label text.
		GridView gv = (GridView) findViewById(R.id.gridview);
		GridView gv2 = (GridView) findViewById(R.id.gridview2);

		// simple_list_item_1 shows each string as one text cell in array order, so position 0 is
		// "Blue" and position 9 is "Yellow".
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, col);
		// Positions run 0 to 12 in the order of type, from the circle at 0 to the injection at 12;
		// the form handler's branches follow the same order.
		ArrayAdapter<String> aa2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, type);

		gv.setAdapter(aa);
		gv2.setAdapter(aa2);
		// Connects onCheckedChanged below. It fires on user clicks, and also when a grid handler
		// checks the small button, if that changes the group's selection.
		mRadioGroup.setOnCheckedChangeListener(this);

		// finish is called without setResult, so the launching activity receives RESULT_CANCELED
		// and no data.
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Done packs the current selection into a result intent and closes the screen.
		btndone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Done does nothing until selected holds a drawable name, which only a grid tap
				// sets.
				if (!selected.equals("")) {

					// The fixed flag travels with the data so the receiver can tell this result
					// apart by its FLAG value.
					FLAG = "PILL_SETTING";
					Intent i1 = new Intent();
					Bundle bun = new Bundle();
					bun.putString("img1", selected);
					System.out.println("           " + selected);
					bun.putString("FLAG", FLAG);
					// size, shape and colour are the current field values. If only one grid was
					// tapped, the other of shape or colour is still empty, e.g. tapping only Red
					// returns img1 "circlered", shape "" and colour "Red".
					bun.putString("size", size);
					bun.putString("shape", shape);
					bun.putString("colour", colour);

					i1.putExtras(bun);

					// The result is set before finish so it is delivered to the caller with
					// RESULT_OK.
					setResult(RESULT_OK, i1);

					finish();

				}

			}
		});

		// Colour grid: stores the colour word, then chooses the drawable for that colour in the
		// current form. Each branch first sets the circle variant as a default, and the shape
		// checks that follow overwrite it when shape names a known form; the literals differ, so
		// at most one overwrite happens.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Every colour tap resets size to small and checks the small button, so a size
				// picked earlier must be picked again. Checking small also triggers the radio
				// group callback when it changes the selection, which shrinks the preview.
				small.setChecked(true);
				size = "small";
				medium.setChecked(false);
				large.setChecked(false);

				// Position 0 is Blue. Example: with shape "oval" from an earlier form tap, the
				// circle default is replaced and selected ends as "ovalblue"; with shape still
				// empty it stays "circleblue".
				if (position == 0) {
					colour = "Blue";
					img.setImageResource(R.drawable.circleblue);
					selected = "circleblue";
					if (shape.equals("fiveside")) {
						img.setImageResource(R.drawable.fivestarblue);
						selected = "fivestarblue";
					}
					if (shape.equals("circle")) {
						img.setImageResource(R.drawable.circleblue);
						selected = "circleblue";
					}
					if (shape.equals("sixside")) {
						img.setImageResource(R.drawable.sixsideblue);
						selected = "sixsideblue";
					}
					if (shape.equals("sevenside")) {
						img.setImageResource(R.drawable.sevensideblue);
						selected = "sevensideblue";
					}
					if (shape.equals("diamond")) {
						img.setImageResource(R.drawable.diamondblue);
						selected = "diamondblue";
					}
					if (shape.equals("dropper")) {
						img.setImageResource(R.drawable.bluedropper);
						selected = "bluedropper";
					}
					if (shape.equals("inhaler")) {
						img.setImageResource(R.drawable.blueinhaler);
						selected = "blueinhaler";
					}
					if (shape.equals("triangle")) {
						img.setImageResource(R.drawable.triangleblue);
						selected = "triangleblue";
					}
					// The form handler stores the square form as "Square" with a capital S, so
					// unlike the other shape checks, this comparison must keep that case.
					if (shape.equals("Square")) {
						img.setImageResource(R.drawable.squareblue);
						selected = "squareblue";
					}
					if (shape.equals("rectangle")) {
						img.setImageResource(R.drawable.rectangleblue);
						selected = "rectangleblue";
					}
					if (shape.equals("oval")) {
						img.setImageResource(R.drawable.ovalblue);
						selected = "ovalblue";
					}
					if (shape.equals("oblong")) {
						img.setImageResource(R.drawable.oblongblue);
						selected = "oblongblue";
					}
					if (shape.equals("injection")) {
						img.setImageResource(R.drawable.injectionblue);
						selected = "injectionblue";
					}

				}
				// Position 1 is White, e.g. shape "dropper" gives "whitedropper", whose colour
				// comes first in the name.
				if (position == 1) {
					colour = "White";
					img.setImageResource(R.drawable.circlewhite);
					selected = "circlewhite";
					if (shape.equals("fiveside")) {
						img.setImageResource(R.drawable.fivestarwhite);
						selected = "fivestarwhite";
					}
					if (shape.equals("sixside")) {
						img.setImageResource(R.drawable.sixsidewhite);
						selected = "sixsidewhite";
					}
					if (shape.equals("sevenside")) {
						img.setImageResource(R.drawable.sevensidewhite);
						selected = "sevensidewhite";
					}
					if (shape.equals("circle")) {
						img.setImageResource(R.drawable.circlewhite);
						selected = "circlewhite";
					}
					if (shape.equals("diamond")) {
						img.setImageResource(R.drawable.diamondwhite);
						selected = "diamondwhite";
					}
					if (shape.equals("dropper")) {
						img.setImageResource(R.drawable.whitedropper);
						selected = "whitedropper";
					}
					if (shape.equals("inhaler")) {
						img.setImageResource(R.drawable.whiteinhaler);
						selected = "whiteinhaler";
					}
					if (shape.equals("triangle")) {
						img.setImageResource(R.drawable.trianglewhite);
						selected = "trianglewhite";
					}
					if (shape.equals("Square")) {
						img.setImageResource(R.drawable.squarewhite);
						selected = "squarewhite";
					}
					if (shape.equals("rectangle")) {
						img.setImageResource(R.drawable.rectanglewhite);
						selected = "rectanglewhite";
					}
					if (shape.equals("oval")) {
						img.setImageResource(R.drawable.ovalwhite);
						selected = "ovalwhite";
					}
					if (shape.equals("oblong")) {
						img.setImageResource(R.drawable.oblongwhite);
						selected = "oblongwhite";
					}
					if (shape.equals("injection")) {
						img.setImageResource(R.drawable.injectionwhite);
						selected = "injectionwhite";
					}

				}
				// Position 2 is Brown. The default circle key is "circlebrwon", while the
				// six-sided form uses "sixsidebrown" and the oblong uses "oblongbrwon".
				if (position == 2) {
					colour = "Brown";
					img.setImageResource(R.drawable.circlebrwon);
					selected = "circlebrwon";
					if (shape.equals("fiveside")) {
						img.setImageResource(R.drawable.fivestarbrwn);
						selected = "fivestarbrwn";
					}
					if (shape.equals("sixside")) {
						img.setImageResource(R.drawable.sixsidebrown);
						selected = "sixsidebrown";
					}

					if (shape.equals("sevenside")) {
						img.setImageResource(R.drawable.sevensidebrwn);
						selected = "sevensidebrwn";
					}
					if (shape.equals("circle")) {
						img.setImageResource(R.drawable.circlebrwon);
						selected = "circlebrwon";
					}
					if (shape.equals("diamond")) {
						img.setImageResource(R.drawable.diamondbrwn);
						selected = "diamondbrwn";
					}
					if (shape.equals("dropper")) {
						img.setImageResource(R.drawable.browndropper);
						selected = "browndropper";
					}
					if (shape.equals("inhaler")) {
						img.setImageResource(R.drawable.brwninhaler);
						selected = "brwninhaler";
					}
					if (shape.equals("triangle")) {
						img.setImageResource(R.drawable.trianglebrwn);
						selected = "trianglebrwn";
					}
					if (shape.equals("Square")) {
						img.setImageResource(R.drawable.squarebrwn);
						selected = "squarebrwn";
					}
					if (shape.equals("rectangle")) {
						img.setImageResource(R.drawable.rectanglebrwn);
						selected = "rectanglebrwn";
					}
					if (shape.equals("oval")) {
						img.setImageResource(R.drawable.ovalbrwn);
						selected = "ovalbrwn";
					}
					if (shape.equals("oblong")) {
						img.setImageResource(R.drawable.oblongbrwon);
						selected = "oblongbrwon";
					}
					if (shape.equals("injection")) {
						img.setImageResource(R.drawable.injectionbrwn);
						selected = "injectionbrwn";
					}

				}
				// Position 3 is Cream. Diamond, seven-sided and oblong use the short "crm" form,
				// e.g. shape "diamond" gives "diamondcrm".
				if (position == 3) {
					colour = "Cream";
					img.setImageResource(R.drawable.circlecream);
					selected = "circlecream";
					if (shape.equals("fiveside")) {
						img.setImageResource(R.drawable.fivestarcream);
						selected = "fivestarcream";
					}
					if (shape.equals("sixside")) {
						img.setImageResource(R.drawable.sixsidecream);
						selected = "sixsidecream";
					}

					if (shape.equals("sevenside")) {
						img.setImageResource(R.drawable.sevensidecrm);
						selected = "sevensidecrm";
					}
					if (shape.equals("circle")) {
						img.setImageResource(R.drawable.circlecream);
						selected = "circlecream";
					}
					if (shape.equals("diamond")) {
						img.setImageResource(R.drawable.diamondcrm);
						selected = "diamondcrm";
					}

					if (shape.equals("dropper")) {
						img.setImageResource(R.drawable.creamdropper);
						selected = "creamdropper";
					}
					if (shape.equals("inhaler")) {
						img.setImageResource(R.drawable.creaminhaler);
						selected = "creaminhaler";
					}
					if (shape.equals("triangle")) {
						img.setImageResource(R.drawable.trianglecream);
						selected = "trianglecream";
					}
					if (shape.equals("Square")) {
						img.setImageResource(R.drawable.squarecream);
						selected = "squarecream";
					}
					if (shape.equals("rectangle")) {
						img.setImageResource(R.drawable.rectanglecream);
						selected = "rectanglecream";
					}
					if (shape.equals("oval")) {
						img.setImageResource(R.drawable.ovalcream);
						selected = "ovalcream";
					}
					if (shape.equals("oblong")) {
						img.setImageResource(R.drawable.oblongcrm);
						selected = "oblongcrm";
					}
					if (shape.equals("injection")) {
						img.setImageResource(R.drawable.injectioncream);
						selected = "injectioncream";
					}
				}
				// Position 4 is Gray, spelled "gray" in every key, e.g. shape "triangle" gives
				// "trianglegray".
				if (position == 4) {
					colour = "Gray";
					img.setImageResource(R.drawable.circlegray);
					selected = "circlegray";
					if (shape.equals("fiveside")) {
						img.setImageResource(R.drawable.fivestargray);
						selected = "fivestargray";
					}
					if (shape.equals("sixside")) {
						img.setImageResource(R.drawable.sixsidegray);
						selected = "sixsidegray";
					}
					if (shape.equals("sevenside")) {
						img.setImageResource(R.drawable.sevensidegray);
						selected = "sevensidegray";
					}
					if (shape.equals("circle")) {
						img.setImageResource(R.drawable.circlegray);
						selected = "circlegray";
					}
					if (shape.equals("diamond")) {
						img.setImageResource(R.drawable.diamondgray);
						selected = "diamondgray";
					}
					if (shape.equals("dropper")) {
						img.setImageResource(R.drawable.graydropper);
						selected = "graydropper";
					}
					if (shape.equals("inhaler")) {
						img.setImageResource(R.drawable.grayinhaler);
						selected = "grayinhaler";
					}
					if (shape.equals("triangle")) {
						img.setImageResource(R.drawable.trianglegray);
						selected = "trianglegray";
					}
					if (shape.equals("Square")) {
						img.setImageResource(R.drawable.squaregray);
						selected = "squaregray";
					}
					if (shape.equals("rectangle")) {
						img.setImageResource(R.drawable.rectanglegray);
						selected = "rectanglegray";
					}
					if (shape.equals("oval")) {
						img.setImageResource(R.drawable.ovalgray);
						selected = "ovalgray";
					}
					if (shape.equals("oblong")) {
						img.setImageResource(R.drawable.oblonggray);
						selected = "oblonggray";
					}
					if (shape.equals("injection")) {
						img.setImageResource(R.drawable.injectiongray);
						selected = "injectiongray";
					}

				}
				// Position 5 is Green. Keys vary between "green" and "grn", e.g. circle gives
				// "circlegreen" but diamond gives "diamondgrn" and dropper gives "grendropper".
				if (position == 5) {
					colour = "Green";
					img.setImageResource(R.drawable.circlegreen);

					selected = "circlegreen";
					if (shape.equals("fiveside")) {
						img.setImageResource(R.drawable.fivestargrn);
						selected = "fivestargrn";
					}
					if (shape.equals("sixside")) {
						img.setImageResource(R.drawable.sixsidegrn);
						selected = "sixsidegrn";
					}
					if (shape.equals("sevenside")) {
						img.setImageResource(R.drawable.sevensidegrn);
						selected = "sevensidegrn";
					}
					if (shape.equals("circle")) {
						img.setImageResource(R.drawable.circlegreen);
						selected = "circlegreen";
					}
					if (shape.equals("diamond")) {
						img.setImageResource(R.drawable.diamondgrn);
						selected = "diamondgrn";
					}
					if (shape.equals("dropper")) {
						img.setImageResource(R.drawable.grendropper);
						selected = "grendropper";
					}
					if (shape.equals("inhaler")) {
						img.setImageResource(R.drawable.greeninhaler);
						selected = "greeninhaler";
					}
					if (shape.equals("triangle")) {
						img.setImageResource(R.drawable.trianglegreen);
						selected = "trianglegreen";
					}
					if (shape.equals("Square")) {
						img.setImageResource(R.drawable.squaregrn);
						selected = "squaregrn";
					}
					if (shape.equals("rectangle")) {
						img.setImageResource(R.drawable.rectanglegrn);
						selected = "rectanglegrn";
					}
					if (shape.equals("oval")) {
						img.setImageResource(R.drawable.ovalgrn);
						selected = "ovalgrn";
					}
					if (shape.equals("oblong")) {
						img.setImageResource(R.drawable.oblonggrn);
						selected = "oblonggrn";
					}
					if (shape.equals("injection")) {
						img.setImageResource(R.drawable.injectiongreen);
						selected = "injectiongreen";
					}
				}
				// Position 6 stores "Greenish-blue" with a lower-case b, the exact text the form
				// handler compares against; the grid label "Greenish-Blue" is only displayed and
				// never read back.
				if (position == 6) {
					colour = "Greenish-blue";
					img.setImageResource(R.drawable.circlegreenblue);

					selected = "circlegreenblue";
					if (shape.equals("fiveside")) {
						img.setImageResource(R.drawable.fivestargrnblue);
						selected = "fivestargrnblue";
					}
					if (shape.equals("sixside")) {
						img.setImageResource(R.drawable.sixsidegrnblue);
						selected = "sixsidegrnblue";
					}
					if (shape.equals("sevenside")) {
						img.setImageResource(R.drawable.sevensidegreenblue);
						selected = "sevensidegreenblue";
					}
					if (shape.equals("Circle")) {
						img.setImageResource(R.drawable.circlegreenblue);
						selected = "circlegreenblue";
					}
					if (shape.equals("diamond")) {
						img.setImageResource(R.drawable.diamondgreenblue);
						selected = "diamondgreenblue";
					}
					if (shape.equals("dropper")) {
						img.setImageResource(R.drawable.greenbluedropper);
						selected = "greenbluedropper";
					}
					if (shape.equals("inhaler")) {
						img.setImageResource(R.drawable.grnblueinhaler);
						selected = "grnblueinhaler";
					}
					if (shape.equals("triangle")) {
						img.setImageResource(R.drawable.trianglegrenblue);
						selected = "trianglegrenblue";
					}
					if (shape.equals("Square")) {
						img.setImageResource(R.drawable.squaregrnblue);
						selected = "squaregrnblue";
					}
					if (shape.equals("rectangle")) {
						img.setImageResource(R.drawable.rectanglegrnblue);
						selected = "rectanglegrnblue";
					}
					if (shape.equals("oval")) {
						img.setImageResource(R.drawable.ovalgreenblue);
						selected = "ovalgreenblue";
					}
					if (shape.equals("oblong")) {
						img.setImageResource(R.drawable.oblonggrenblue);
						selected = "oblonggrenblue";
					}
					if (shape.equals("injection")) {
						img.setImageResource(R.drawable.injectiongreenblue);
						selected = "injectiongreenblue";
					}
				}
				// Position 7 is Pink, e.g. shape "injection" gives "injectionpink".
				if (position == 7) {
					colour = "Pink";
					img.setImageResource(R.drawable.circlepink);
					selected = "circlepink";
					if (shape.equals("fiveside")) {
						img.setImageResource(R.drawable.fivestarpink);
						selected = "fivestarpink";
					}
					if (shape.equals("sixside")) {
						img.setImageResource(R.drawable.sixsidepink);
						selected = "sixsidepink";
					}
					if (shape.equals("sevenside")) {
						img.setImageResource(R.drawable.sevensidepink);
						selected = "sevensidepink";
					}
					if (shape.equals("circle")) {
						img.setImageResource(R.drawable.circlepink);
						selected = "circlepink";
					}
					if (shape.equals("diamond")) {
						img.setImageResource(R.drawable.diamondpink);
						selected = "diamondpink";
					}
					if (shape.equals("dropper")) {
						img.setImageResource(R.drawable.pinkdropper);
						selected = "pinkdropper";
					}
					if (shape.equals("inhaler")) {
						img.setImageResource(R.drawable.pinkinhaler);
						selected = "pinkinhaler";
					}
					if (shape.equals("triangle")) {
						img.setImageResource(R.drawable.trianglepink);
						selected = "trianglepink";
					}
					if (shape.equals("Square")) {
						img.setImageResource(R.drawable.squarepink);
						selected = "squarepink";
					}
					if (shape.equals("rectangle")) {
						img.setImageResource(R.drawable.rectanglepink);
						selected = "rectanglepink";
					}
					if (shape.equals("oval")) {
						img.setImageResource(R.drawable.ovalpink);
						selected = "ovalpink";
					}
					if (shape.equals("oblong")) {
						img.setImageResource(R.drawable.oblongpink);
						selected = "oblongpink";
					}
					if (shape.equals("injection")) {
						img.setImageResource(R.drawable.injectionpink);
						selected = "injectionpink";
					}

				}
				// Position 8 is Red. Example: tapping Red first, with shape "", gives "circlered";
				// tapping Diamond in the form grid afterwards sees colour "Red" and switches to
				// "diamondred".
				if (position == 8) {
					colour = "Red";

					img.setImageResource(R.drawable.circlered);
					selected = "circlered";
					if (shape.equals("fiveside")) {
						img.setImageResource(R.drawable.fivestarred);
						selected = "fivestarred";
					}
					if (shape.equals("sixside")) {
						img.setImageResource(R.drawable.sixsidered);
						selected = "sixsidered";
					}
					if (shape.equals("sevenside")) {
						img.setImageResource(R.drawable.sevensidered);
						selected = "sevensidered";
					}
					if (shape.equals("circle")) {
						img.setImageResource(R.drawable.circlered);
						selected = "circlered";
					}
					if (shape.equals("diamond")) {
						img.setImageResource(R.drawable.diamondred);
						selected = "diamondred";
					}
					if (shape.equals("dropper")) {
						img.setImageResource(R.drawable.reddropper);
						selected = "reddropper";
					}
					if (shape.equals("inhaler")) {
						img.setImageResource(R.drawable.redinhaler);
						selected = "redinhaler";
					}
					if (shape.equals("triangle")) {
						img.setImageResource(R.drawable.trianglered);
						selected = "trianglered";
					}
					if (shape.equals("Square")) {
						img.setImageResource(R.drawable.squarered);
						selected = "squarered";
					}
					if (shape.equals("rectangle")) {
						img.setImageResource(R.drawable.rectanglered);
						selected = "rectanglered";
					}
					if (shape.equals("oval")) {
						img.setImageResource(R.drawable.ovalred);
						selected = "ovalred";
					}
					if (shape.equals("oblong")) {
						img.setImageResource(R.drawable.oblongred);
						selected = "oblongred";
					}
					if (shape.equals("injection")) {
						img.setImageResource(R.drawable.injectionred);
						selected = "injectionred";
					}
				}
				// Position 9 is Yellow; the five-sided form maps to "fiveyellow", not to a name
				// starting with fivestar.
				if (position == 9) {
					colour = "Yellow";
					img.setImageResource(R.drawable.circleyellow);
					selected = "circleyellow";
					if (shape.equals("fiveside")) {
						img.setImageResource(R.drawable.fiveyellow);
						selected = "fiveyellow";
					}
					if (shape.equals("sixside")) {
						img.setImageResource(R.drawable.sixsideyellow);
						selected = "sixsideyellow";
					}
					if (shape.equals("sevenside")) {
						img.setImageResource(R.drawable.sevensideyellow);
						selected = "sevensideyellow";
					}
					if (shape.equals("circle")) {
						img.setImageResource(R.drawable.circleyellow);
						selected = "circleyellow";
					}
					if (shape.equals("diamond")) {
						img.setImageResource(R.drawable.diamondyellow);
						selected = "diamondyellow";
					}
					if (shape.equals("dropper")) {
						img.setImageResource(R.drawable.yellowdropper);
						selected = "yellowdropper";
					}
					if (shape.equals("inhaler")) {
						img.setImageResource(R.drawable.yellowinhaler);
						selected = "yellowinhaler";
					}
					if (shape.equals("triangle")) {
						img.setImageResource(R.drawable.triangleyellow);
						selected = "triangleyellow";
					}
					if (shape.equals("Square")) {
						img.setImageResource(R.drawable.squareyellow);
						selected = "squareyellow";
					}
					if (shape.equals("rectangle")) {
						img.setImageResource(R.drawable.rectangleyellow);
						selected = "rectangleyellow";
					}
					if (shape.equals("oval")) {
						img.setImageResource(R.drawable.ovalyellow);
						selected = "ovalyellow";
					}
					if (shape.equals("oblong")) {
						img.setImageResource(R.drawable.oblongyellow);
						selected = "oblongyellow";
					}
					if (shape.equals("injection")) {
						img.setImageResource(R.drawable.injectionyellow);
						selected = "injectionyellow";
					}

				}
			}
		});

		// Form grid: mirrors the colour handler with the roles swapped. It stores the form in
		// shape, sets the blue variant as the default, then replaces it with the variant for the
		// current colour; an empty colour keeps blue.
		gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Like the colour grid, every form tap resets the size to small and checks the
				// small button.
				small.setChecked(true);
				size = "small";
				medium.setChecked(false);
				large.setChecked(false);
				// Traces the values the new form will be combined with, before the branch below
				// changes shape.
				System.out.println("shape...................check" + shape);
				System.out.println("color...................cccccccc" + colour);

				// Position 0 is the circle, e.g. colour "Pink" gives "circlepink", while colour ""
				// leaves "circleblue".
				if (position == 0) {
					shape = "circle";
					img.setImageResource(R.drawable.circleblue);
					selected = "circleblue";
					if (colour.equals("Blue")) {
						img.setImageResource(R.drawable.circleblue);
						selected = "circleblue";
					}
					if (colour.equals("White")) {
						img.setImageResource(R.drawable.circlewhite);
						selected = "circlewhite";
					}
					if (colour.equals("Brown")) {
						img.setImageResource(R.drawable.circlebrwon);
						selected = "circlebrwon";
					}
					if (colour.equals("Cream")) {
						img.setImageResource(R.drawable.circlecream);
						selected = "circlecream";
					}
					if (colour.equals("Gray")) {
						img.setImageResource(R.drawable.circlegray);
						selected = "circlegray";
					}
					if (colour.equals("Green")) {
						img.setImageResource(R.drawable.circlegreen);
						selected = "circlegreen";
					}
					if (colour.equals("Greenish-blue")) {
						img.setImageResource(R.drawable.circlegreenblue);
						selected = "circlegreenblue";
					}
					if (colour.equals("Pink")) {
						img.setImageResource(R.drawable.circlepink);
						selected = "circlepink";
					}
					if (colour.equals("Red")) {
						img.setImageResource(R.drawable.circlered);
						selected = "circlered";
					}
					if (colour.equals("Yellow")) {
						img.setImageResource(R.drawable.circleyellow);
						selected = "circleyellow";
					}

				}
				// Position 1 is the diamond, e.g. colour "Cream" gives "diamondcrm".
				if (position == 1) {
					shape = "diamond";
					img.setImageResource(R.drawable.diamondblue);
					selected = "diamondblue";
					if (colour.equals("Blue")) {
						img.setImageResource(R.drawable.diamondblue);
						selected = "diamondblue";
					}
					if (colour.equals("White")) {
						img.setImageResource(R.drawable.diamondwhite);
						selected = "diamondwhite";
					}
					if (colour.equals("Brown")) {
						img.setImageResource(R.drawable.diamondbrwn);
						selected = "diamondbrwn";
					}
					if (colour.equals("Cream")) {
						img.setImageResource(R.drawable.diamondcrm);
						selected = "diamondcrm";
					}
					if (colour.equals("Gray")) {
						img.setImageResource(R.drawable.diamondgray);
						selected = "diamondgray";
					}
					if (colour.equals("Green")) {
						img.setImageResource(R.drawable.diamondgrn);
						selected = "diamondgrn";
					}
					if (colour.equals("Greenish-blue")) {
						img.setImageResource(R.drawable.diamondgreenblue);
						selected = "diamondgreenblue";
					}
					if (colour.equals("Pink")) {
						img.setImageResource(R.drawable.diamondpink);
						selected = "diamondpink";
					}
					if (colour.equals("Red")) {
						img.setImageResource(R.drawable.diamondred);
						selected = "diamondred";
					}
					if (colour.equals("Yellow")) {
						img.setImageResource(R.drawable.diamondyellow);
						selected = "diamondyellow";
					}

				}
				if (position == 2) {
					System.out.println("shape...................check1111111111"
							+ shape);
					System.out
							.println("color...................cccccccc11111111111"
									+ colour);
					// Position 2 stores "Square" capitalised, and the colour handler looks for
					// this exact text, so a change of case here needs the same change there; the
					// traces around it print shape and colour before and after the assignment.
					shape = "Square";
					System.out.println("shape...................check2222222222222"
							+ shape);
					System.out
							.println("color...................cccccccc222222222"
									+ colour);
					img.setImageResource(R.drawable.squareblue);
					selected = "squareblue";
					if (colour.equals("Blue")) {
						img.setImageResource(R.drawable.squareblue);
						selected = "squareblue";
					}
					if (colour.equals("White")) {
						img.setImageResource(R.drawable.squarewhite);
						selected = "squarewhite";
					}
					if (colour.equals("Brown")) {
						img.setImageResource(R.drawable.squarebrwn);
						selected = "squarebrwn";
						System.out.println("shape...................check3333333333333"
								+ shape);
						System.out
								.println("color...................cccccccc3333333333"
										+ colour);
					}
					if (colour.equals("Cream")) {
						img.setImageResource(R.drawable.squarecream);
						selected = "squarecream";
					}
					if (colour.equals("Gray")) {
						img.setImageResource(R.drawable.squaregray);
						selected = "squaregray";
					}
					if (colour.equals("Green")) {
						img.setImageResource(R.drawable.squaregrn);
						selected = "squaregrn";
					}
					if (colour.equals("Greenish-blue")) {
						img.setImageResource(R.drawable.squaregrnblue);
						selected = "squaregrnblue";
					}
					if (colour.equals("Pink")) {
						img.setImageResource(R.drawable.squarepink);
						selected = "squarepink";
					}
					if (colour.equals("Red")) {
						img.setImageResource(R.drawable.squarered);
						selected = "squarered";
					}
					if (colour.equals("Yellow")) {
						img.setImageResource(R.drawable.squareyellow);
						selected = "squareyellow";
					}

				}
				// Position 3 is the rectangle, e.g. colour "Gray" gives "rectanglegray".
				if (position == 3) {
					shape = "rectangle";
					img.setImageResource(R.drawable.rectangleblue);
					selected = "rectangleblue";
					if (colour.equals("Blue")) {
						img.setImageResource(R.drawable.rectangleblue);
						selected = "rectangleblue";
					}
					if (colour.equals("White")) {
						img.setImageResource(R.drawable.rectanglewhite);
						selected = "rectanglewhite";
					}
					if (colour.equals("Brown")) {
						img.setImageResource(R.drawable.rectanglebrwn);
						selected = "rectanglebrwn";
					}
					if (colour.equals("Cream")) {
						img.setImageResource(R.drawable.rectanglecream);
						selected = "rectanglecream";
					}
					if (colour.equals("Gray")) {
						img.setImageResource(R.drawable.rectanglegray);
						selected = "rectanglegray";
					}
					if (colour.equals("Green")) {
						img.setImageResource(R.drawable.rectanglegrn);
						selected = "rectanglegrn";
					}
					if (colour.equals("Greenish-blue")) {
						img.setImageResource(R.drawable.rectanglegrnblue);
						selected = "rectanglegrnblue";
					}
					if (colour.equals("Pink")) {
						img.setImageResource(R.drawable.rectanglepink);
						selected = "rectanglepink";
					}
					if (colour.equals("Red")) {
						img.setImageResource(R.drawable.rectanglered);
						selected = "rectanglered";
					}
					if (colour.equals("Yellow")) {
						img.setImageResource(R.drawable.rectangleyellow);
						selected = "rectangleyellow";
					}

				}
				// Position 4 is the oval, e.g. colour "Greenish-blue" gives "ovalgreenblue".
				if (position == 4) {
					shape = "oval";
					img.setImageResource(R.drawable.ovalblue);
					selected = "ovalblue";
					if (colour.equals("Blue")) {
						img.setImageResource(R.drawable.ovalblue);
						selected = "ovalblue";
					}
					if (colour.equals("White")) {
						img.setImageResource(R.drawable.ovalwhite);
						selected = "ovalwhite";
					}
					if (colour.equals("Brown")) {
						img.setImageResource(R.drawable.ovalbrwn);
						selected = "ovalbrwn";
					}
					if (colour.equals("Cream")) {
						img.setImageResource(R.drawable.ovalcream);
						selected = "ovalcream";
					}
					if (colour.equals("Gray")) {
						img.setImageResource(R.drawable.ovalgray);
						selected = "ovalgray";
					}
					if (colour.equals("Green")) {
						img.setImageResource(R.drawable.ovalgrn);
						selected = "ovalgrn";
					}
					if (colour.equals("Greenish-blue")) {
						img.setImageResource(R.drawable.ovalgreenblue);
						selected = "ovalgreenblue";
					}
					if (colour.equals("Pink")) {
						img.setImageResource(R.drawable.ovalpink);
						selected = "ovalpink";
					}
					if (colour.equals("Red")) {
						img.setImageResource(R.drawable.ovalred);
						selected = "ovalred";
					}
					if (colour.equals("Yellow")) {
						img.setImageResource(R.drawable.ovalyellow);
						selected = "ovalyellow";
					}

				}
				// Position 5 is the oblong, e.g. colour "Brown" gives "oblongbrwon".
				if (position == 5) {

					shape = "oblong";
					img.setImageResource(R.drawable.oblongblue);
					selected = "oblongblue";
					if (colour.equals("Blue")) {
						img.setImageResource(R.drawable.oblongblue);
						selected = "oblongblue";
					}
					if (colour.equals("White")) {
						img.setImageResource(R.drawable.oblongwhite);
						selected = "oblongwhite";
					}
					if (colour.equals("Brown")) {
						img.setImageResource(R.drawable.oblongbrwon);
						selected = "oblongbrwon";
					}
					if (colour.equals("Cream")) {
						img.setImageResource(R.drawable.oblongcrm);
						selected = "oblongcrm";
					}
					if (colour.equals("Gray")) {
						img.setImageResource(R.drawable.oblonggray);
						selected = "oblonggray";
					}
					if (colour.equals("Green")) {
						img.setImageResource(R.drawable.oblonggrn);
						selected = "oblonggrn";
					}
					if (colour.equals("Greenish-blue")) {
						img.setImageResource(R.drawable.oblonggrenblue);
						selected = "oblonggrenblue";
					}
					if (colour.equals("Pink")) {
						img.setImageResource(R.drawable.oblongpink);
						selected = "oblongpink";
					}
					if (colour.equals("Red")) {
						img.setImageResource(R.drawable.oblongred);
						selected = "oblongred";
					}
					if (colour.equals("Yellow")) {
						img.setImageResource(R.drawable.oblongyellow);
						selected = "oblongyellow";
					}

				}
				// Position 6 is the triangle, e.g. colour "Green" gives "trianglegreen".
				if (position == 6) {
					shape = "triangle";
					img.setImageResource(R.drawable.triangleblue);
					selected = "triangleblue";
					if (colour.equals("Blue")) {
						img.setImageResource(R.drawable.triangleblue);
						selected = "triangleblue";
					}
					if (colour.equals("White")) {
						img.setImageResource(R.drawable.trianglewhite);
						selected = "trianglewhite";
					}
					if (colour.equals("Brown")) {
						img.setImageResource(R.drawable.trianglebrwn);
						selected = "trianglebrwn";
					}
					if (colour.equals("Cream")) {
						img.setImageResource(R.drawable.trianglecream);
						selected = "trianglecream";
					}
					if (colour.equals("Gray")) {
						img.setImageResource(R.drawable.trianglegray);
						selected = "trianglegray";
					}
					if (colour.equals("Green")) {
						img.setImageResource(R.drawable.trianglegreen);
						selected = "trianglegreen";
					}
					if (colour.equals("Greenish-blue")) {
						img.setImageResource(R.drawable.trianglegrenblue);
						selected = "trianglegrenblue";
					}
					if (colour.equals("Pink")) {
						img.setImageResource(R.drawable.trianglepink);
						selected = "trianglepink";
					}
					if (colour.equals("Red")) {
						img.setImageResource(R.drawable.trianglered);
						selected = "trianglered";
					}
					if (colour.equals("Yellow")) {
						img.setImageResource(R.drawable.triangleyellow);
						selected = "triangleyellow";
					}

				}
				// Position 7 stores "fiveside", while its drawables are named with "fivestar" or,
				// for yellow, "fiveyellow". The colour handler checks for "fiveside", so the
				// stored word and the image prefix are independent, e.g. colour "Red" gives
				// "fivestarred".
				if (position == 7) {
					shape = "fiveside";
					img.setImageResource(R.drawable.fivestarblue);
					selected = "fivestarblue";
					if (colour.equals("White")) {
						img.setImageResource(R.drawable.fivestarwhite);
						selected = "fivestarwhite";
					}
					if (colour.equals("Blue")) {
						img.setImageResource(R.drawable.fivestarblue);
						selected = "fivestarblue";
					}
					if (colour.equals("Brown")) {
						img.setImageResource(R.drawable.fivestarbrwn);
						selected = "fivestarbrwn";
					}
					if (colour.equals("Cream")) {
						img.setImageResource(R.drawable.fivestarcream);
						selected = "fivestarcream";
					}
					if (colour.equals("Gray")) {
						img.setImageResource(R.drawable.fivestargray);
						selected = "fivestargray";
					}
					if (colour.equals("Green")) {
						img.setImageResource(R.drawable.fivestargrn);
						selected = "fivestargrn";
					}
					if (colour.equals("Greenish-blue")) {
						img.setImageResource(R.drawable.fivestargrnblue);
						selected = "fivestargrnblue";
					}
					if (colour.equals("Pink")) {
						img.setImageResource(R.drawable.fivestarpink);
						selected = "fivestarpink";
					}
					if (colour.equals("Red")) {
						img.setImageResource(R.drawable.fivestarred);
						selected = "fivestarred";
					}
					if (colour.equals("Yellow")) {
						img.setImageResource(R.drawable.fiveyellow);
						selected = "fiveyellow";
					}

				}
				// Position 8 is the six-sided form, e.g. colour "Brown" gives "sixsidebrown".
				if (position == 8) {
					shape = "sixside";
					img.setImageResource(R.drawable.sixsideblue);
					selected = "sixsideblue";
					if (colour.equals("White")) {
						img.setImageResource(R.drawable.sixsidewhite);
						selected = "sixsidewhite";
					}
					if (colour.equals("Blue")) {
						img.setImageResource(R.drawable.sixsideblue);
						selected = "sixsideblue";
					}
					if (colour.equals("Brown")) {
						img.setImageResource(R.drawable.sixsidebrown);
						selected = "sixsidebrown";
					}
					if (colour.equals("Cream")) {
						img.setImageResource(R.drawable.sixsidecream);
						selected = "sixsidecream";
					}
					if (colour.equals("Gray")) {
						img.setImageResource(R.drawable.sixsidegray);
						selected = "sixsidegray";
					}
					if (colour.equals("Green")) {
						img.setImageResource(R.drawable.sixsidegrn);
						selected = "sixsidegrn";
					}
					if (colour.equals("Greenish-blue")) {
						img.setImageResource(R.drawable.sixsidegrnblue);
						selected = "sixsidegrnblue";
					}
					if (colour.equals("Pink")) {
						img.setImageResource(R.drawable.sixsidepink);
						selected = "sixsidepink";
					}
					if (colour.equals("Red")) {
						img.setImageResource(R.drawable.sixsidered);
						selected = "sixsidered";
					}
					if (colour.equals("Yellow")) {
						img.setImageResource(R.drawable.sixsideyellow);
						selected = "sixsideyellow";
					}

				}
				// Position 9 is the seven-sided form, e.g. colour "Cream" gives "sevensidecrm".
				if (position == 9) {
					shape = "sevenside";
					img.setImageResource(R.drawable.sevensideblue);
					selected = "sevensideblue";
					if (colour.equals("White")) {
						img.setImageResource(R.drawable.sevensidewhite);
						selected = "sevensidewhite";
					}
					if (colour.equals("Blue")) {
						img.setImageResource(R.drawable.sevensideblue);
						selected = "sevensideblue";
					}
					if (colour.equals("Brown")) {
						img.setImageResource(R.drawable.sevensidebrwn);
						selected = "sevensidebrwn";
					}
					if (colour.equals("Cream")) {
						img.setImageResource(R.drawable.sevensidecrm);
						selected = "sevensidecrm";
					}
					if (colour.equals("Gray")) {
						img.setImageResource(R.drawable.sevensidegray);
						selected = "sevensidegray";
					}
					if (colour.equals("Green")) {
						img.setImageResource(R.drawable.sevensidegrn);
						selected = "sevensidegrn";
					}
					if (colour.equals("Greenish-blue")) {
						img.setImageResource(R.drawable.sevensidegreenblue);
						selected = "sevensidegreenblue";
					}
					if (colour.equals("Pink")) {
						img.setImageResource(R.drawable.sevensidepink);
						selected = "sevensidepink";
					}
					if (colour.equals("Red")) {
						img.setImageResource(R.drawable.sevensidered);
						selected = "sevensidered";
					}
					if (colour.equals("Yellow")) {
						img.setImageResource(R.drawable.sevensideyellow);
						selected = "sevensideyellow";
					}

				}
				// Position 10 is the dropper. The colour checks are an else-if chain here, which
				// gives the same result as separate ifs because colour can equal only one literal,
				// e.g. colour "Green" gives "grendropper".
				if (position == 10) {
					shape = "dropper";
					img.setImageResource(R.drawable.bluedropper);
					selected = "bluedropper";
					if (colour.equals("Blue")) {
						img.setImageResource(R.drawable.bluedropper);
						selected = "bluedropper";
					} else if (colour.equals("White")) {
						img.setImageResource(R.drawable.whitedropper);
						selected = "whitedropper";
					} else if (colour.equals("Brown")) {
						img.setImageResource(R.drawable.browndropper);
						selected = "browndropper";
					} else if (colour.equals("Cream")) {
						img.setImageResource(R.drawable.creamdropper);
						selected = "creamdropper";
					} else if (colour.equals("Gray")) {
						img.setImageResource(R.drawable.graydropper);
						selected = "graydropper";
					} else if (colour.equals("Green")) {
						img.setImageResource(R.drawable.grendropper);
						selected = "grendropper";
					} else if (colour.equals("Greenish-blue")) {
						img.setImageResource(R.drawable.greenbluedropper);
						selected = "greenbluedropper";
					} else if (colour.equals("Pink")) {
						img.setImageResource(R.drawable.pinkdropper);
						selected = "pinkdropper";
					} else if (colour.equals("Red")) {
						img.setImageResource(R.drawable.reddropper);
						selected = "reddropper";
					} else if (colour.equals("Yellow")) {
						img.setImageResource(R.drawable.yellowdropper);
						selected = "yellowdropper";
					}

				}
				// Position 11 is the inhaler, e.g. colour "Greenish-blue" gives "grnblueinhaler".
				if (position == 11) {
					shape = "inhaler";
					img.setImageResource(R.drawable.blueinhaler);
					selected = "blueinhaler";
					if (colour.equals("Blue")) {
						img.setImageResource(R.drawable.blueinhaler);
						selected = "blueinhaler";
					}
					if (colour.equals("White")) {
						img.setImageResource(R.drawable.whiteinhaler);
						selected = "whiteinhaler";
					}
					if (colour.equals("Brown")) {
						img.setImageResource(R.drawable.brwninhaler);
						selected = "brwninhaler";
					}
					if (colour.equals("Cream")) {
						img.setImageResource(R.drawable.creaminhaler);
						selected = "creaminhaler";
					}

					if (colour.equals("Gray")) {
						img.setImageResource(R.drawable.grayinhaler);
						selected = "grayinhaler";
					}
					if (colour.equals("Green")) {
						img.setImageResource(R.drawable.greeninhaler);
						selected = "greeninhaler";
					}
					if (colour.equals("Greenish-blue")) {
						img.setImageResource(R.drawable.grnblueinhaler);
						selected = "grnblueinhaler";
					}
					if (colour.equals("Pink")) {
						img.setImageResource(R.drawable.pinkinhaler);
						selected = "pinkinhaler";
					}
					if (colour.equals("Red")) {
						img.setImageResource(R.drawable.redinhaler);
						selected = "redinhaler";
					}
					if (colour.equals("Yellow")) {
						img.setImageResource(R.drawable.yellowinhaler);
						selected = "yellowinhaler";
					}

				}
				// Position 12 is the injection, e.g. colour "White" gives "injectionwhite"; type
				// has 13 entries, so positions stop here.
				if (position == 12) {
					shape = "injection";
					img.setImageResource(R.drawable.injectionblue);
					selected = "injectionblue";
					if (colour.equals("Blue")) {
						img.setImageResource(R.drawable.injectionblue);
						selected = "injectionblue";
					}
					if (colour.equals("White")) {
						img.setImageResource(R.drawable.injectionwhite);
						selected = "injectionwhite";
					}
					if (colour.equals("Brown")) {
						img.setImageResource(R.drawable.injectionbrwn);
						selected = "injectionbrwn";
					}

					if (colour.equals("Cream")) {
						img.setImageResource(R.drawable.injectioncream);
						selected = "injectioncream";
					}
					if (colour.equals("Gray")) {
						img.setImageResource(R.drawable.injectiongray);
						selected = "injectiongray";
					}
					if (colour.equals("Green")) {
						img.setImageResource(R.drawable.injectiongreen);
						selected = "injectiongreen";
					}
					if (colour.equals("Greenish-blue")) {
						img.setImageResource(R.drawable.injectiongreenblue);
						selected = "injectiongreenblue";
					}
					if (colour.equals("Pink")) {
						img.setImageResource(R.drawable.injectionpink);
						selected = "injectionpink";
					}
					if (colour.equals("Red")) {
						img.setImageResource(R.drawable.injectionred);
						selected = "injectionred";
					}
					if (colour.equals("Yellow")) {
						img.setImageResource(R.drawable.injectionyellow);
						selected = "injectionyellow";
					}

				}
			}
		});

	}

	/**
	 * Runs whenever the group's checked button changes. It reads the screen size class, then
	 * checks the buttons in the order small, medium, large within that class, writing size and new
	 * pixel dimensions for the checked one. Screens whose size class is extra large or undefined
	 * match none of the three branches, so neither size nor the preview changes there.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Image dimensions depend on the screen size class
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {

			// Each branch sets the checked button again and clears the other two, so the three
			// buttons and the size field agree when the call returns.
			if (small.isChecked()) {

				small.setChecked(true);
				medium.setChecked(false);
				large.setChecked(false);
				size = "small";
				// LinearLayout.LayoutParams takes width, then height, in raw pixels, not dp, so 80
				// by 60 covers a different physical area on screens of different density within
				// the small class.
				img.setLayoutParams(new LinearLayout.LayoutParams(80, 60));

			}
			if (medium.isChecked()) {
				size = "medium";
				medium.setChecked(true);
				small.setChecked(false);
				large.setChecked(false);
				// Medium on a small screen is 100 by 75 pixels and large is 120 by 90, both
				// keeping the 4:3 ratio of the small size.
				img.setLayoutParams(new LinearLayout.LayoutParams(100, 75));

			}
			if (large.isChecked()) {
				size = "large";
				medium.setChecked(false);
				small.setChecked(false);
				large.setChecked(true);
				img.setLayoutParams(new LinearLayout.LayoutParams(120, 90));

			}
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {

			// Normal screens use wider previews: 210 by 90 pixels for small, 250 by 100 for medium
			// and 300 by 120 for large. Example: a normal-size phone with medium checked sets size
			// to "medium" and the preview to 250 by 100.
			if (small.isChecked()) {
				small.setChecked(true);
				medium.setChecked(false);
				large.setChecked(false);
				size = "small";
				img.setLayoutParams(new LinearLayout.LayoutParams(210, 90));

			}
			if (medium.isChecked()) {
				size = "medium";
				medium.setChecked(true);
				small.setChecked(false);
				large.setChecked(false);
				img.setLayoutParams(new LinearLayout.LayoutParams(250, 100));

			}
			if (large.isChecked()) {
				size = "large";
				medium.setChecked(false);
				small.setChecked(false);
				large.setChecked(true);
				img.setLayoutParams(new LinearLayout.LayoutParams(300, 120));

			}
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

			// Large screens use 330 by 150, 380 by 200 and 430 by 250 pixels for small, medium and
			// large; each step adds 50 to both width and height.
			if (small.isChecked()) {
				small.setChecked(true);
				medium.setChecked(false);
				large.setChecked(false);
				size = "small";
				img.setLayoutParams(new LinearLayout.LayoutParams(330, 150));

			}
			if (medium.isChecked()) {
				size = "medium";
				medium.setChecked(true);
				small.setChecked(false);
				large.setChecked(false);
				img.setLayoutParams(new LinearLayout.LayoutParams(380, 200));

			}
			if (large.isChecked()) {
				size = "large";
				medium.setChecked(false);
				small.setChecked(false);
				large.setChecked(true);
				img.setLayoutParams(new LinearLayout.LayoutParams(430, 250));

			}
		}
	}

	/**
	 * Required by AdapterView.OnItemSelectedListener; onCreate sets the activity as no view's
	 * item-selected listener, so this stays empty.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
	}

	/**
	 * Second method of the same interface, likewise empty.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	protected String valueOf(String string) {
		return null;
	}
	/**
	 * Required by AdapterView.OnItemClickListener; the grids have their own anonymous click
	 * listeners, so taps reach those rather than this method.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
	/**
	 * Required by CompoundButton.OnCheckedChangeListener; size changes arrive through the
	 * RadioGroup overload above instead.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	Button btnsave;
	Button btnBack;
	Button btndone;
	/**
	 * Name of the drawable last chosen by a grid tap. It doubles as the img1 result and as the
	 * gate for Done, which ignores clicks while it is empty.
	 */
	String selected = "";
	/**
	 * Image key from the launching intent, compared against drawable names once in onCreate;
	 * getString may replace this default with null.
	 */
	String select = "";
	DataBaseHelper data;
	String fpath;
	RadioGroup mRadioGroup, rg;
	/**
	 * Set to "PILL_SETTING" when Done succeeds and sent as the FLAG extra.
	 */
	String FLAG = "";
	/**
	 * onCreate overwrites m_name's empty default with the Med_name extra, so m_name holds null
	 * when that extra is missing; struid holds the User-id extra.
	 */
	String struid, m_name = "";
	/**
	 * Form chosen in the form grid: one of circle, diamond, Square, rectangle, oval, oblong,
	 * triangle, fiveside, sixside, sevenside, dropper, inhaler or injection, or empty before the
	 * first form tap.
	 */
	String shape;
	/**
	 * Holds "small", "medium" or "large"; written in onCreate, by every grid tap and by the radio
	 * handler.
	 */
	String size;
	/**
	 * Colour word from the colour grid, Blue through Yellow with "Greenish-blue", or empty before
	 * the first colour tap; the form handler compares it case-sensitively.
	 */
	String colour;
	/**
	 * Labels for the colour grid. Only their order matters to the code, because the handler maps
	 * positions to its own colour strings.
	 */
	String[] col = { "Blue", "White", "Brown", "Cream", "Gray", "Green",
			"Greenish-Blue", "Pink", "Red", "Yellow" };
	/**
	 * Labels for the form grid. As with col, the handler reads positions, not these words, so
	 * "Circle" here and "circle" in shape do not need to agree.
	 */
	String[] type = { "Circle", "Diamond", "Square", "Rectangle", "Oval",
			"Oblong", "Triangle", "Fiveside", "Sixside", "Sevenside",
			"Dropper", "Inhaler", "Injection" };
	RadioButton id;

	/**
	 * Bound in onCreate and read in onCheckedChanged to find which size is checked.
	 */
	RadioButton small;
	RadioButton medium;
	RadioButton large;

	String str_uname;
	Uri path;
}
