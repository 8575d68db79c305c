/*
 * Stores a medication schedule and a points-and-coupon reward scheme in one SQLite database:
 * users, their medicines, per-dose schedule rows, records of doses taken, pill appearance settings
 * and pictures, awarded points, daily and available totals, redemptions, passwords and coupons.
 * Every table and column name comes from the string constants, which onCreate, onUpgrade and the
 * query methods all share, so changing a constant changes the SQL everywhere at once. Each data
 * method gets the helper's database, builds ContentValues or a parameterised query, and either
 * writes at once or returns a Cursor that the caller must close. onCreate builds the schema on a
 * fresh install, and onUpgrade rebuilds it through temporary tables when DATABASE_VERSION rises.
 */
package com.SELMENIX;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper owns the connection. It opens the file on first use, calls onCreate or
 * onUpgrade as needed, and serves the database to every method below through getReadableDatabase
 * and getWritableDatabase.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	/**
	 * The helper stores this number in the database file. A fresh install runs onCreate, and a
	 * device holding a lower stored number runs onUpgrade on the next open, so raising this value
	 * is what triggers the rebuild.
	 */
	private static final int DATABASE_VERSION = 6; 
	private static final String TAG = "DataBaseHelper";
	/**
	 * File name handed to SQLiteOpenHelper. Changing it makes the helper create and use a
	 * different file, running onCreate there, while rows stay in the file of the previous name.
	 */
	static final String dbName="VPB_5.81";
	/**
	 * Pill appearance per medicine and user. The table has no primary key, so one medicine can
	 * hold several rows, and update_pillapp matches them by medicine id alone.
	 */
	static final String Pill_Setting_Table="Pill_Setting_Table";
	static final String pill_setting_user_id="Pill_setting_user_id";
	static final String pill_setting_med_id="Pill_setting_med_id";
	static final String pill_setting_med_name="Pill_setting_Med_name";
	static final String pill_setting_med_img="Pill_setting_Med_img";
	static final String pill_setting_med_img_size="Pill_setting_Med_img_size";
	static final String pill_setting_med_img_shape="Pill_setting_Med_img_shape";
	static final String pill_setting_med_img_colour="Pill_setting_Med_img_colour";
	
	/**
	 * One row per medicine. med_id is the value that the schedule, taken-dose, setting and picture
	 * tables store in their own medicine-id columns. pillset holds the image string written by
	 * Insert_medicine, update_pillimg and updateImage.
	 */
	static final String Add_med_Table="Add_med_Table";
	static final String med_id="med_id";
	static final String med_user_id="med_user_id";
	static final String med_name="med_name";
	static final String med_frequency="med_frequency";
	static final String med_totalpillqaunty="med_totalpillqaunty";
	static final String pillset="pillset";
	static final String med_comment="med_comment";
	
	/**
	 * User_Table's id is its AUTOINCREMENT key, and the other tables keep it in their own user-id
	 * columns. pan_id is filled only by User_update and User_update1.
	 */
	static final String id="id";
	static final String pan_uid="pan_id";
	static final String fname="fname";
	static final String lname="lname";
	static final String phone="phone";
	static final String gender="gender";
	static final String email="email";
	static final String pass="pass";
	static final String User_Table="User_Table";
	static final String pill_pic="Pill_Pic";
	static final String user_pic="user_pic";
	static final String caregiveremail="caregiveremail";
	static final String caregiverphone="caregiverphone";
	
	/**
	 * These names are used only inside onUpgrade. Each one holds a copy of the table with the
	 * matching name while that table is dropped and recreated, and each is dropped again at the
	 * end.
	 */
	static final String Temp_User_Table="Temp_User_Table";
	static final String Temp_Add_med_Table="Temp_Add_med_Table";
	static final String Temp_Pill_Setting_Table="Temp_Pill_Setting_Table";
	static final String Temp_reward_table="Temp_Reward_Table";
	static final String Temp_reward_info_table="Temp_Reward_Info_Table";
	static final String Temp_redeem_points_table="Temp_Redeemed_points_table";
	static final String Temp_avail_points_table="Temp_Avail_points_table";
	static final String Temp_total_points_table="Temp_Total_points_table";
	static final String Temp_password_table="Temp_Password_table";
	static final String Temp_coupon_info_table="Temp_Coupon_Info_Table";
	static final String Temp_Take_Med_Table="Temp_Take_Med_Table";
	static final String Temp_Med_time_details_Table="Temp_Med_time_details_Table";
	static final String Temp_pill_take_picture="Temp_Pill_Take_Picture";
	
	
	
	/**
	 * One row per scheduled dose of a medicine. Dose number, pill count and time are all TEXT, so
	 * lookups by dose or time compare strings exactly.
	 */
	static final String Med_time_details_Table="Med_time_details_Table";
	static final String med_time_details_id="med_time_details_id";
	static final String med_time_details_user_id="med_time_details_user_id";
	static final String med_time_details_med_id="med_time_details_med_id";
	static final String med_time_details_doseno="med_time_details_doseno";
	static final String med_time_details_pillquanty="med_time_details_pillquanty";
	static final String med_time_details_time="med_time_details_time";
	
	/**
	 * Log of doses taken. Date and time are stored as the strings the caller passes, so the date
	 * filter in get_med_taken1 only matches text in the same format.
	 */
	static final String Take_Med_Table="Take_Med_Table";
	static final String take_med_id="Take_Med_id";
	static final String take_med_user_id="Take_Med_user_id";
	static final String take_med_Med_id="Take_Med_Med_id";
	static final String take_med_date="Take_Med_date";
	static final String take_med_time="Take_Med_time";
	static final String take_med_doseno="Take_Med_doseno";
	static final String take_med_quantity_taken="Take_Med_quantity_taken";
	
	static final String reward_user_id="Reward_User_id";
	static final String activity_id="Activity_id";
	static final String reward_points="Reward_Points";
	static final String reward_purpose="Reward_Purpose";
	static final String time="Time";
	static final String reward_date="Reward_date";
	static final String flag="Flag";
	/**
	 * Reward_Info_Table maps a purpose to a point value. Its id is a plain INTEGER PRIMARY KEY
	 * supplied by insert_info_points, not generated.
	 */
	static final String reward_info_table="Reward_Info_Table";
	static final String reward_info_id="Reward_Info_id";
	static final String reward_info_purpose="Reward_Info_Purpose";
	static final String reward_info_points="Reward_Info_Points";
	/**
	 * Reward_Table logs each award to a user. update_flag uses the activity id to find a user's
	 * awards for one activity and set their flag.
	 */
	static final String reward_table="Reward_Table";
	static final String reward_id="Reward_id";
	
	/**
	 * Columns of Redeemed_points_table. r_time and time both resolve to "Time", each used in its
	 * own table.
	 */
	static final String user_id="User_id";
	static final String points="Points";
	static final String date="Date";
	static final String r_time="Time";
	static final String r_id="Id";
	static final String redeem_points_table="Redeemed_points_table";
	
	
	/**
	 * Coupon_Info_Table keys its rows by an AUTOINCREMENT Coupon_id and keeps the coupon's own
	 * number in Coupon_Number. coupon_id and coupon_info_id resolve to the same column name, and
	 * coupon_id also names the coupon column of Redeemed_points_table.
	 */
	static final String coupon_info_table="Coupon_Info_Table";
	static final String coupon_id="Coupon_id";
	static final String coupon_info_id="Coupon_id";
	static final String coupon_status="Coupon_Status";
	static final String coupon_info_uid="User_id";
	static final String coupon_info_no="Coupon_Number";
	static final String coupon_info_issue_date="Issue_Date";
	static final String coupon_info_expiry_date="Expiry_Date";
	static final String coupon_info_amount="Coupon_Amount";
	
	
	/**
	 * Holds a running balance of points per user, overwritten in place by update_avail_points.
	 */
	static final String avail_points_table="Avail_points_table";
	static final String avail_points_id="Avail_points_id";
	static final String avail_points="Avail_points";
	static final String avail_points_user_id="Avail_points_user_id";
	
	
	/**
	 * Points per user per date. Rows are found by the pair of user id and date text, as in
	 * fetch_total_points and update_total_points.
	 */
	static final String total_points_table="Total_points_table";
	static final String total_points_id="Total_points_id";
	static final String total_points=" Total_points";
	static final String total_points_user_id="Total_points_user_id";
	static final String total_points_date="Total_points_date";
	
	
	// Password table
	static final String password_table="Password_table";
	static final String pass_id="Pass_id";
	static final String pass_uid="Pass_uid";
	static final String pass_password="Pass_password";
	
	
	
	/**
	 * Pill_Take_Picture stores raw image bytes in a BLOB next to the medicine and user ids. It has
	 * no key, so several pictures can exist for the same pair.
	 */
	static final String pill_take_picture="Pill_Take_Picture";
	static final String pill_pic_med_id="Pill_pic_med_id";
	static final String pill_pic_user_id="Pill_pic_user_id";
	
	/**
	 * No file is opened here. The database is created or upgraded on the first getReadableDatabase
	 * or getWritableDatabase call, and the null factory selects the default cursor type.
	 */
	public DataBaseHelper(Context context) {
		super(context, dbName, null, DATABASE_VERSION);
	}

	/**
	 * Runs only when the database file does not exist yet, inside a transaction managed by the
	 * helper, so a failing CREATE leaves no partial schema. These statements must stay identical
	 * to the recreate block in onUpgrade, because that block defines the schema for devices that
	 * upgrade rather than install fresh.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT makes id an alias of the rowid that is never reused. If delete_user
		// removes the highest id, the next Insert_User still gets a higher one.
		db.execSQL("CREATE TABLE "+ User_Table+" ("+id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+pan_uid+" INTEGER,"+fname +" TEXT, "+lname+" TEXT,"+phone+" TEXT,"+gender+" TEXT,"+email+" TEXT,"+pass+
				" TEXT,"+caregiveremail+" TEXT,"+caregiverphone+" TEXT,"+user_pic+" TEXT)");
		
		// Created after User_Table and before the schedule and taken tables, so parents come
		// first. The concatenation yields "...med_totalpillqaunty TEXT,pillset TEXT,med_comment
		// TEXT,FOREIGN KEY (med_user_id) REFERENCES User_Table (id))".
		db.execSQL("CREATE TABLE "+ Add_med_Table+" ("+med_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+med_user_id+" INTEGER, "+med_name+" TEXT, "+med_frequency+" TEXT,"+med_totalpillqaunty+" TEXT"+","+pillset+" TEXT"+","+med_comment+" TEXT" +
				",FOREIGN KEY ("+med_user_id+") REFERENCES "+User_Table+" ("+id+"))");
		
		// Two foreign keys tie each dose row to a user and to a medicine. Dose number and quantity
		// use TEXT affinity, so a quantity passed as "2" stays the text '2'.
		db.execSQL("CREATE TABLE "+Med_time_details_Table+" ("+med_time_details_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+med_time_details_user_id+" INTEGER, "+med_time_details_med_id+" INTEGER, "+med_time_details_doseno+" TEXT, "+
				med_time_details_pillquanty+" TEXT,"+med_time_details_time+" TEXT"+",FOREIGN KEY ("+med_time_details_user_id+") REFERENCES "+User_Table+" ("+id+")"+",FOREIGN KEY ("+med_time_details_med_id+") REFERENCES "+Add_med_Table+" ("+med_id+"))");
		
		// Same shape as the schedule table, plus the date and time the dose was taken, so one
		// medicine and dose can gather many rows across days.
		db.execSQL("CREATE TABLE "+ Take_Med_Table+" ("+take_med_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+take_med_user_id+" INTEGER, "+take_med_Med_id+" INTEGER, "+take_med_date+" TEXT,"+
		take_med_time+" TEXT, "+take_med_doseno+" TEXT,"+take_med_quantity_taken+" TEXT"+",FOREIGN KEY ("+take_med_user_id+") REFERENCES "+User_Table+" ("+id+")"+",FOREIGN KEY ("+take_med_Med_id+") REFERENCES "+Add_med_Table+" ("+med_id+"))");
		
		// No PRIMARY KEY or foreign key, so Insert_Pill_setting can add duplicate rows for one
		// medicine and user.
		db.execSQL("CREATE TABLE "+ Pill_Setting_Table+" ("+pill_setting_user_id+" INTEGER,"+pill_setting_med_id+" INTEGER,"+pill_setting_med_name+" TEXT, "+pill_setting_med_img+" TEXT,"+pill_setting_med_img_size+" TEXT"+","+pill_setting_med_img_shape+" TEXT"+","+pill_setting_med_img_colour+" TEXT)");
		// Reward_Info_id has no AUTOINCREMENT. insert_info_points supplies it, and reusing an id
		// makes that insert fail.
		db.execSQL("CREATE TABLE "+reward_info_table
				+" ("+reward_info_id+" INTEGER PRIMARY KEY,"+reward_info_purpose+" TEXT, "+reward_info_points+" INTEGER) ");
		db.execSQL("CREATE TABLE "+reward_table
				+" ("+reward_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+reward_user_id+" INTEGER,"+activity_id+" INTEGER,"+reward_points+" INTEGER,"+reward_purpose
				+" TEXT,"+time+" TEXT,"+flag+" TEXT,"+reward_date+" TEXT, FOREIGN KEY ("+reward_user_id+") REFERENCES "+User_Table+" ("+id+"))");
		// Unlike the available-points, reward and redemption tables, this one declares no foreign
		// key to User_Table.
		db.execSQL("CREATE TABLE "+total_points_table+" ("+total_points_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+total_points_user_id
				+" INTEGER,"+total_points+" INTEGER,"+total_points_date+" TEXT)");
		
		db.execSQL("CREATE TABLE "+avail_points_table+" ("+avail_points_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+avail_points_user_id
				+" INTEGER,"+avail_points+" INTEGER, FOREIGN KEY ("+avail_points_user_id+") REFERENCES "+User_Table+" ("+id+"))");
		// The BLOB column receives the byte array from Insert_pill_picture as it is.
		db.execSQL("CREATE TABLE "+pill_take_picture+" ("+pill_pic+" BLOB,"+pill_pic_med_id+" INTEGER,"+pill_pic_user_id+" INTEGER)");
		db.execSQL("CREATE TABLE "+redeem_points_table+" ("+r_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+user_id
				+" INTEGER,"+coupon_id+" INTEGER,"+points+" INTEGER,"+date+" TEXT,"+r_time+" TEXT, FOREIGN KEY ("+user_id+") REFERENCES "+User_Table+" ("+id+"))");
		db.execSQL("CREATE TABLE "+password_table+" ("+pass_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+pass_uid
				+" INTEGER,"+pass_password+" TEXT, FOREIGN KEY ("+pass_uid+") REFERENCES "+User_Table+" ("+id+"))");
		// The user id is declared TEXT here, while the other tables declare user ids INTEGER.
		db.execSQL("CREATE TABLE "+coupon_info_table+" ("+coupon_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+coupon_info_uid
				+" TEXT, "+coupon_info_no+" TEXT, "+coupon_info_issue_date+" TEXT, "+coupon_info_expiry_date+
				" TEXT, "+coupon_info_amount+" INTEGER, "+coupon_status+" TEXT )");
		
	}

	/**
	 * Runs when the stored version is below DATABASE_VERSION. oldVersion and newVersion are not
	 * read, so the same rebuild runs from any older version. Order matters: the temp tables are
	 * created and filled first, the originals dropped, recreated and refilled, and the temps
	 * dropped last. Dropping before copying would lose the rows. The helper wraps the call in one
	 * transaction, so any failing statement rolls everything back. Every column named in a
	 * copy-out SELECT must exist in the old table, or the upgrade fails.
	 */
	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Copy every table into a temporary one, recreate the tables and copy the data back
        db.execSQL("CREATE TABLE "+ Temp_User_Table+" ("+id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+pan_uid+" INTEGER,"+fname +" TEXT, "+lname+" TEXT,"+phone+" TEXT,"+gender+" TEXT,"+email+" TEXT,"+pass+
				" TEXT,"+caregiveremail+" TEXT,"+caregiverphone+" TEXT,"+user_pic+" TEXT)");
		
		// Each temp table repeats the real definition, including foreign keys that name the real
		// parent tables, so every copy keeps the same columns in the same order.
		db.execSQL("CREATE TABLE "+ Temp_Add_med_Table+" ("+med_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+med_user_id+" INTEGER, "+med_name+" TEXT, "+med_frequency+" TEXT,"+med_totalpillqaunty+" TEXT"+","+pillset+" TEXT"+","+med_comment+" TEXT" +
				",FOREIGN KEY ("+med_user_id+") REFERENCES "+User_Table+" ("+id+"))");
		
		db.execSQL("CREATE TABLE "+Temp_Med_time_details_Table+" ("+med_time_details_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+med_time_details_user_id+" INTEGER, "+med_time_details_med_id+" INTEGER, "+med_time_details_doseno+" TEXT, "+
				med_time_details_pillquanty+" TEXT,"+med_time_details_time+" TEXT"+",FOREIGN KEY ("+med_time_details_user_id+") REFERENCES "+User_Table+" ("+id+")"+",FOREIGN KEY ("+med_time_details_med_id+") REFERENCES "+Add_med_Table+" ("+med_id+"))");
	
		db.execSQL("CREATE TABLE "+ Temp_Take_Med_Table+" ("+take_med_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+take_med_user_id+" INTEGER, "+take_med_Med_id+" INTEGER, "+take_med_date+" TEXT,"+
		take_med_time+" TEXT, "+take_med_doseno+" TEXT,"+take_med_quantity_taken+" TEXT"+",FOREIGN KEY ("+take_med_user_id+") REFERENCES "+User_Table+" ("+id+")"+",FOREIGN KEY ("+take_med_Med_id+") REFERENCES "+Add_med_Table+" ("+med_id+"))");
		
		db.execSQL("CREATE TABLE "+ Temp_Pill_Setting_Table+" ("+pill_setting_user_id+" INTEGER,"+pill_setting_med_id+" INTEGER,"+pill_setting_med_name+" TEXT, "+pill_setting_med_img+" TEXT,"+pill_setting_med_img_size+" TEXT"+","+pill_setting_med_img_shape+" TEXT"+","+pill_setting_med_img_colour+" TEXT)");
		db.execSQL("CREATE TABLE "+Temp_reward_info_table
				+" ("+reward_info_id+" INTEGER PRIMARY KEY,"+reward_info_purpose+" TEXT, "+reward_info_points+" INTEGER) ");
		db.execSQL("CREATE TABLE "+Temp_reward_table
				+" ("+reward_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+reward_user_id+" INTEGER,"+activity_id+" INTEGER,"+reward_points+" INTEGER,"+reward_purpose
				+" TEXT,"+time+" TEXT,"+flag+" TEXT,"+reward_date+" TEXT, FOREIGN KEY ("+reward_user_id+") REFERENCES "+User_Table+" ("+id+"))");
		db.execSQL("CREATE TABLE "+Temp_total_points_table+" ("+total_points_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+total_points_user_id
				+" INTEGER,"+total_points+" INTEGER,"+total_points_date+" TEXT)");
		
		db.execSQL("CREATE TABLE "+Temp_avail_points_table+" ("+avail_points_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+avail_points_user_id
				+" INTEGER,"+avail_points+" INTEGER, FOREIGN KEY ("+avail_points_user_id+") REFERENCES "+User_Table+" ("+id+"))");
		db.execSQL("CREATE TABLE "+Temp_pill_take_picture+" ("+pill_pic+" BLOB,"+pill_pic_med_id+" INTEGER,"+pill_pic_user_id+" INTEGER)");
		db.execSQL("CREATE TABLE "+Temp_redeem_points_table+" ("+r_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+user_id
				+" INTEGER,"+coupon_id+" INTEGER,"+points+" INTEGER,"+date+" TEXT,"+r_time+" TEXT, FOREIGN KEY ("+user_id+") REFERENCES "+User_Table+" ("+id+"))");
		db.execSQL("CREATE TABLE "+Temp_password_table+" ("+pass_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+pass_uid
				+" INTEGER,"+pass_password+" TEXT, FOREIGN KEY ("+pass_uid+") REFERENCES "+User_Table+" ("+id+"))");
		db.execSQL("CREATE TABLE "+Temp_coupon_info_table+" ("+coupon_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+coupon_info_uid
				+" TEXT, "+coupon_info_no+" TEXT, "+coupon_info_issue_date+" TEXT, "+coupon_info_expiry_date+
				" TEXT, "+coupon_info_amount+" INTEGER, "+coupon_status+" TEXT )");
		
		// INSERT ... SELECT maps columns by position, not by name, so each SELECT list must follow
		// the CREATE order of its target exactly. Copying id explicitly keeps every user's key, so
		// user ids held in other tables still match after the rebuild.
		db.execSQL("INSERT INTO "+Temp_User_Table+" SELECT "+id+","+pan_uid+","+fname+","+lname+","+phone+","+gender+","+email+","+pass+","+caregiveremail+","+caregiverphone+","+user_pic+" FROM "+User_Table);
		db.execSQL("INSERT INTO "+Temp_Add_med_Table+" SELECT "+med_id+","+med_user_id+","+med_name+","+med_frequency+","+med_totalpillqaunty+","+pillset+","+med_comment+" FROM "+Add_med_Table);
		db.execSQL("INSERT INTO "+Temp_Med_time_details_Table+" SELECT "+med_time_details_id+","+med_time_details_user_id+","+med_time_details_med_id+","+med_time_details_doseno+","+med_time_details_pillquanty+","+med_time_details_time+" FROM "+Med_time_details_Table);
		db.execSQL("INSERT INTO "+Temp_Take_Med_Table+" SELECT "+take_med_id+","+take_med_user_id+","+take_med_Med_id+","+take_med_date+","+take_med_time+","+take_med_doseno+","+take_med_quantity_taken+" FROM "+Take_Med_Table);
		db.execSQL("INSERT INTO "+Temp_Pill_Setting_Table+" SELECT "+pill_setting_user_id+","+pill_setting_med_id+","+pill_setting_med_name+","+pill_setting_med_img+","+pill_setting_med_img_size+","+pill_setting_med_img_shape+","+pill_setting_med_img_colour+" FROM "+Pill_Setting_Table);
		// The caller-supplied Reward_Info_id values are carried over unchanged, since the table
		// has no generated key.
		db.execSQL("INSERT INTO "+Temp_reward_info_table+" SELECT "+reward_info_id+","+reward_info_purpose+","+reward_info_points+" FROM "+reward_info_table);
		db.execSQL("INSERT INTO "+Temp_reward_table+" SELECT "+reward_id+","+reward_user_id+","+activity_id+","+reward_points+","+reward_purpose+","+time+","+flag+","+reward_date+" FROM "+reward_table);
		db.execSQL("INSERT INTO "+Temp_total_points_table+" SELECT "+total_points_id+","+total_points_user_id+","+total_points+","+total_points_date+" FROM "+total_points_table);
		db.execSQL("INSERT INTO "+Temp_avail_points_table+" SELECT "+avail_points_id+","+avail_points_user_id+","+avail_points+" FROM "+avail_points_table);
		// The picture bytes and both ids copy across unchanged. With no key on this table,
		// duplicate rows stay duplicates.
		db.execSQL("INSERT INTO "+Temp_pill_take_picture+" SELECT "+pill_pic+","+pill_pic_med_id+","+pill_pic_user_id+" FROM "+pill_take_picture);
		db.execSQL("INSERT INTO "+Temp_redeem_points_table+" SELECT "+r_id+","+user_id+","+coupon_id+","+points+","+date+","+r_time+" FROM "+redeem_points_table);
		db.execSQL("INSERT INTO "+Temp_password_table+" SELECT "+pass_id+","+pass_uid+","+pass_password+" FROM "+password_table);
		db.execSQL("INSERT INTO "+Temp_coupon_info_table+" SELECT "+coupon_id+","+coupon_info_uid+","+coupon_info_no+","+coupon_info_issue_date+","+coupon_info_expiry_date+","+coupon_info_amount+","+coupon_status+" FROM "+coupon_info_table);
		
		// These drops run only after all thirteen copies have succeeded. IF EXISTS keeps a table
		// that is absent from stopping the upgrade.
		db.execSQL("DROP TABLE IF EXISTS "+ User_Table);
		db.execSQL("DROP TABLE IF EXISTS "+ Add_med_Table);
		db.execSQL("DROP TABLE IF EXISTS "+Med_time_details_Table);
		db.execSQL("DROP TABLE IF EXISTS "+Take_Med_Table);
		db.execSQL("DROP TABLE IF EXISTS "+ Pill_Setting_Table);
		db.execSQL("DROP TABLE IF EXISTS "+reward_info_table);
		db.execSQL("DROP TABLE IF EXISTS "+reward_table);
		db.execSQL("DROP TABLE IF EXISTS "+total_points_table);
		db.execSQL("DROP TABLE IF EXISTS "+avail_points_table);
		db.execSQL("DROP TABLE IF EXISTS "+pill_take_picture);
		db.execSQL("DROP TABLE IF EXISTS "+redeem_points_table);
		db.execSQL("DROP TABLE IF EXISTS "+password_table);
		db.execSQL("DROP TABLE IF EXISTS "+coupon_info_table);
		
		
		// Same definitions as in onCreate. The rebuilt schema is whatever this block says, so a
		// schema change belongs both here and in onCreate.
		db.execSQL("CREATE TABLE "+ User_Table+" ("+id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+pan_uid+" INTEGER,"+fname +" TEXT, "+lname+" TEXT,"+phone+" TEXT,"+gender+" TEXT,"+email+" TEXT,"+pass+
				" TEXT,"+caregiveremail+" TEXT,"+caregiverphone+" TEXT,"+user_pic+" TEXT)");
		
		db.execSQL("CREATE TABLE "+ Add_med_Table+" ("+med_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+med_user_id+" INTEGER, "+med_name+" TEXT, "+med_frequency+" TEXT,"+med_totalpillqaunty+" TEXT"+","+pillset+" TEXT"+","+med_comment+" TEXT" +
				",FOREIGN KEY ("+med_user_id+") REFERENCES "+User_Table+" ("+id+"))");
		
		db.execSQL("CREATE TABLE "+Med_time_details_Table+" ("+med_time_details_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+med_time_details_user_id+" INTEGER, "+med_time_details_med_id+" INTEGER, "+med_time_details_doseno+" TEXT, "+
				med_time_details_pillquanty+" TEXT,"+med_time_details_time+" TEXT"+",FOREIGN KEY ("+med_time_details_user_id+") REFERENCES "+User_Table+" ("+id+")"+",FOREIGN KEY ("+med_time_details_med_id+") REFERENCES "+Add_med_Table+" ("+med_id+"))");
	
		db.execSQL("CREATE TABLE "+ Take_Med_Table+" ("+take_med_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+take_med_user_id+" INTEGER, "+take_med_Med_id+" INTEGER, "+take_med_date+" TEXT,"+
		take_med_time+" TEXT, "+take_med_doseno+" TEXT,"+take_med_quantity_taken+" TEXT"+",FOREIGN KEY ("+take_med_user_id+") REFERENCES "+User_Table+" ("+id+")"+",FOREIGN KEY ("+take_med_Med_id+") REFERENCES "+Add_med_Table+" ("+med_id+"))");
		
		db.execSQL("CREATE TABLE "+ Pill_Setting_Table+" ("+pill_setting_user_id+" INTEGER,"+pill_setting_med_id+" INTEGER,"+pill_setting_med_name+" TEXT, "+pill_setting_med_img+" TEXT,"+pill_setting_med_img_size+" TEXT"+","+pill_setting_med_img_shape+" TEXT"+","+pill_setting_med_img_colour+" TEXT)");
		db.execSQL("CREATE TABLE "+reward_info_table
				+" ("+reward_info_id+" INTEGER PRIMARY KEY,"+reward_info_purpose+" TEXT, "+reward_info_points+" INTEGER) ");
		db.execSQL("CREATE TABLE "+reward_table
				+" ("+reward_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+reward_user_id+" INTEGER,"+activity_id+" INTEGER,"+reward_points+" INTEGER,"+reward_purpose
				+" TEXT,"+time+" TEXT,"+flag+" TEXT,"+reward_date+" TEXT, FOREIGN KEY ("+reward_user_id+") REFERENCES "+User_Table+" ("+id+"))");
		db.execSQL("CREATE TABLE "+total_points_table+" ("+total_points_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+total_points_user_id
				+" INTEGER,"+total_points+" INTEGER,"+total_points_date+" TEXT)");
		
		db.execSQL("CREATE TABLE "+avail_points_table+" ("+avail_points_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+avail_points_user_id
				+" INTEGER,"+avail_points+" INTEGER, FOREIGN KEY ("+avail_points_user_id+") REFERENCES "+User_Table+" ("+id+"))");
		db.execSQL("CREATE TABLE "+pill_take_picture+" ("+pill_pic+" BLOB,"+pill_pic_med_id+" INTEGER,"+pill_pic_user_id+" INTEGER)");
		db.execSQL("CREATE TABLE "+redeem_points_table+" ("+r_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+user_id
				+" INTEGER,"+coupon_id+" INTEGER,"+points+" INTEGER,"+date+" TEXT,"+r_time+" TEXT, FOREIGN KEY ("+user_id+") REFERENCES "+User_Table+" ("+id+"))");
		db.execSQL("CREATE TABLE "+password_table+" ("+pass_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+pass_uid
				+" INTEGER,"+pass_password+" TEXT, FOREIGN KEY ("+pass_uid+") REFERENCES "+User_Table+" ("+id+"))");
		db.execSQL("CREATE TABLE "+coupon_info_table+" ("+coupon_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+coupon_info_uid
				+" TEXT, "+coupon_info_no+" TEXT, "+coupon_info_issue_date+" TEXT, "+coupon_info_expiry_date+
				" TEXT, "+coupon_info_amount+" INTEGER, "+coupon_status+" TEXT )");
		
		// Rows are copied back with explicit keys. For AUTOINCREMENT tables, SQLite records the
		// largest key inserted, so new rows continue numbering after the restored ones instead of
		// reusing them.
		db.execSQL("INSERT INTO "+User_Table+" SELECT "+id+","+pan_uid+","+fname+","+lname+","+phone+","+gender+","+email+","+pass+","+caregiveremail+","+caregiverphone+","+user_pic+" FROM "+Temp_User_Table);
		db.execSQL("INSERT INTO "+Add_med_Table+" SELECT "+med_id+","+med_user_id+","+med_name+","+med_frequency+","+med_totalpillqaunty+","+pillset+","+med_comment+" FROM "+Temp_Add_med_Table);
		db.execSQL("INSERT INTO "+Med_time_details_Table+" SELECT "+med_time_details_id+","+med_time_details_user_id+","+med_time_details_med_id+","+med_time_details_doseno+","+med_time_details_pillquanty+","+med_time_details_time+" FROM "+Temp_Med_time_details_Table);
		db.execSQL("INSERT INTO "+Take_Med_Table+" SELECT "+take_med_id+","+take_med_user_id+","+take_med_Med_id+","+take_med_date+","+take_med_time+","+take_med_doseno+","+take_med_quantity_taken+" FROM "+Temp_Take_Med_Table);
		db.execSQL("INSERT INTO "+Pill_Setting_Table+" SELECT "+pill_setting_user_id+","+pill_setting_med_id+","+pill_setting_med_name+","+pill_setting_med_img+","+pill_setting_med_img_size+","+pill_setting_med_img_shape+","+pill_setting_med_img_colour+" FROM "+Temp_Pill_Setting_Table);
		db.execSQL("INSERT INTO "+reward_info_table+" SELECT "+reward_info_id+","+reward_info_purpose+","+reward_info_points+" FROM "+Temp_reward_info_table);
		db.execSQL("INSERT INTO "+reward_table+" SELECT "+reward_id+","+reward_user_id+","+activity_id+","+reward_points+","+reward_purpose+","+time+","+flag+","+reward_date+" FROM "+Temp_reward_table);
		db.execSQL("INSERT INTO "+total_points_table+" SELECT "+total_points_id+","+total_points_user_id+","+total_points+","+total_points_date+" FROM "+Temp_total_points_table);
		db.execSQL("INSERT INTO "+avail_points_table+" SELECT "+avail_points_id+","+avail_points_user_id+","+avail_points+" FROM "+Temp_avail_points_table);
		db.execSQL("INSERT INTO "+pill_take_picture+" SELECT "+pill_pic+","+pill_pic_med_id+","+pill_pic_user_id+" FROM "+Temp_pill_take_picture);
		db.execSQL("INSERT INTO "+redeem_points_table+" SELECT "+r_id+","+user_id+","+coupon_id+","+points+","+date+","+r_time+" FROM "+Temp_redeem_points_table);
		db.execSQL("INSERT INTO "+password_table+" SELECT "+pass_id+","+pass_uid+","+pass_password+" FROM "+Temp_password_table);
		db.execSQL("INSERT INTO "+coupon_info_table+" SELECT "+coupon_id+","+coupon_info_uid+","+coupon_info_no+","+coupon_info_issue_date+","+coupon_info_expiry_date+","+coupon_info_amount+","+coupon_status+" FROM "+Temp_coupon_info_table);
		
		// The temp tables are dropped last, only once the data is back in the real tables, so a
		// retry after failure does not find leftover temp tables from a finished run.
		db.execSQL("DROP TABLE IF EXISTS "+Temp_User_Table);
		db.execSQL("DROP TABLE IF EXISTS "+Temp_Add_med_Table);
		db.execSQL("DROP TABLE IF EXISTS "+Temp_Med_time_details_Table);
		db.execSQL("DROP TABLE IF EXISTS "+Temp_Take_Med_Table);
		db.execSQL("DROP TABLE IF EXISTS "+Temp_Pill_Setting_Table);
		db.execSQL("DROP TABLE IF EXISTS "+Temp_reward_info_table);
		db.execSQL("DROP TABLE IF EXISTS "+Temp_reward_table);
		db.execSQL("DROP TABLE IF EXISTS "+Temp_total_points_table);
		db.execSQL("DROP TABLE IF EXISTS "+Temp_avail_points_table);
		db.execSQL("DROP TABLE IF EXISTS "+Temp_pill_take_picture);
		db.execSQL("DROP TABLE IF EXISTS "+Temp_redeem_points_table);
		db.execSQL("DROP TABLE IF EXISTS "+Temp_password_table);
		db.execSQL("DROP TABLE IF EXISTS "+Temp_coupon_info_table);
		
		
    }
	

	
	/**
	 * Each call adds a new picture row. Calling it twice for the same medicine and user leaves two
	 * rows, and get_pill_picture returns both. The ids arrive as strings, and INTEGER affinity
	 * stores numeric text such as "7" as the integer 7.
	 */
	void Insert_pill_picture(byte[] data,String medid,String uid){
		SQLiteDatabase myDB=this.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put(pill_pic,data );  
		cv.put(pill_pic_med_id,medid );  
		cv.put(pill_pic_user_id,uid );  
		myDB.insert(pill_take_picture, null, cv);
		
		
	}
	
	/**
	 * Binds the medicine id and user id as text. When an INTEGER-affinity column is compared with
	 * a bound value, numeric affinity is applied to the value, so '7' matches a stored 7. The
	 * caller owns the returned cursor and must close it.
	 */
	Cursor get_pill_picture(String medid,String uid){
		
		SQLiteDatabase db = this.getReadableDatabase();
     	Cursor cur =
        		db.rawQuery("SELECT * FROM "+pill_take_picture+" where "+pill_pic_med_id+"=? and "+pill_pic_user_id+"=?",new String[]{medid,uid});
    	return cur;
	}
	
	  
	  
	  /**
	   * pan_id is not set here, so a new user starts with a NULL pan_id until User_update or
	   * User_update1 writes it. id is generated by AUTOINCREMENT and is not returned.
	   */
	  void Insert_User(String strfn,String strln,String strphone,String strgender,String stremail
			  ,String strpass,String strcaregiveremail,String strcaregiverphone,String userpicture){
		  SQLiteDatabase myDB=this.getWritableDatabase();
		  ContentValues cv=new ContentValues();
		  cv.put(fname,strfn );
		  cv.put(lname,strln ); 
		  cv.put(phone,strphone );  
		  cv.put(gender,strgender );  
		  cv.put(email,stremail );  
		  cv.put(pass,strpass );  
		  cv.put(caregiveremail,strcaregiveremail );  
		  cv.put(caregiverphone,strcaregiverphone );  
		  cv.put(user_pic,userpicture );  
		  myDB.insert(User_Table, null, cv);
		  
	  }
	  
	  /**
	   * Deletes by primary key, so at most one row is removed. A uid that matches no user deletes
	   * nothing and raises no error.
	   */
	  void delete_user(String uid)
		{
			SQLiteDatabase  myDB = this.getWritableDatabase();

			ContentValues cv = new ContentValues();

			myDB.delete(User_Table, id + "=?", new String[] {uid});
		}
	  
	  /**
	   * Deletes the medicine row first and then every schedule row carrying the same id. Both
	   * deletes bind mid, so an unknown id removes nothing from either table.
	   */
	  void delete_med(String mid)
		{
			SQLiteDatabase  myDB = this.getWritableDatabase();

			ContentValues cv = new ContentValues();

			myDB.delete(Add_med_Table, med_id + "=?", new String[] {mid});
			
			myDB.delete(Med_time_details_Table, med_time_details_med_id + "=?", new String[] {mid});
		}
	  
	  /**
	   * Returns every user with all columns, including pass. An empty table gives a cursor with
	   * zero rows, not null.
	   */
	  Cursor getreg_info() {
	        	SQLiteDatabase db = this.getReadableDatabase();
	        	Cursor cur =
	        		db.rawQuery("SELECT * FROM "+User_Table,new String[]{});
	        	return cur;
	        }
	  
	  /**
	   * uid is an int appended into the SQL text, so uid 5 yields "where id=5" with no bind
	   * arguments. At most one row comes back, because id is the key.
	   */
	  Cursor getparticular_reg(int  uid) {
       	SQLiteDatabase db = this.getReadableDatabase();
       	Cursor cur =
       		db.rawQuery("SELECT * FROM "+User_Table+" where "+id+"="+uid,new String[]{});
       	return cur;
       }
	  
	  /**
	   * Sets pan_id and pass together on the row whose id equals uid. Nothing is returned, so
	   * callers cannot tell whether a row matched.
	   */
	  void User_update(String strpanid,String strpass,String uid){
		  
		  SQLiteDatabase myDB=this.getWritableDatabase();
		  ContentValues cv=new ContentValues();
		  cv.put(pan_uid,strpanid );  
		  cv.put(pass,strpass);
		 myDB.update(User_Table, cv, id + "=?",
				 new String[] {uid});  
		
	  }
	  
	  /**
	   * Works like User_update but leaves pass unchanged, because only pan_id is put into the
	   * ContentValues.
	   */
	  void User_update1(String strpanid,String uid){
		  
		  SQLiteDatabase myDB=this.getWritableDatabase();
		  ContentValues cv=new ContentValues();
		  cv.put(pan_uid,strpanid );  
		
		 myDB.update(User_Table, cv, id + "=?",
				 new String[] {uid});  
		
	  }
	  
	  /**
	   * Finds users by exact first and last name. Several rows can match, and = on TEXT uses
	   * binary collation, so "Ann" does not match "ann". The print runs whenever a cursor is
	   * returned.
	   */
	  Cursor getreg_user(String fnm,String lnm) {
		 
		  SQLiteDatabase db = this.getReadableDatabase();
        	Cursor cur =
        		db.rawQuery("SELECT"+" * "+" FROM "+User_Table + " WHERE "+fname+"=? AND "+lname+"=?",
        				new String[]{String.valueOf(fnm),String.valueOf(lnm)});
        	if(cur!=null)
        	{
        		System.out.println("*********************************"+fnm+lnm);
        	}
        	return cur;
	  }
	  
	  /**
	   * med_id is generated by SQLite and not returned. getmed_info2 can locate the new row
	   * afterwards by user id and medicine name. pillset receives the image argument.
	   */
	  void Insert_medicine(String struid,String strmedname,String strmedfrequency
			  ,String strmedquanti,String image,String strcomment){
		  SQLiteDatabase myDB=this.getWritableDatabase();
		  ContentValues cv=new ContentValues();
		  cv.put(med_user_id,struid );
		  cv.put(med_name,strmedname ); 
		  cv.put(med_frequency,strmedfrequency );  
		  cv.put(med_totalpillqaunty,strmedquanti );  
		  cv.put(pillset,image);
		  cv.put(med_comment,strcomment);
		  myDB.insert(Add_med_Table, null, cv);
		  
	  }
	  
	  
	  /**
	   * Implicit join of medicines and schedule rows on the medicine id. A medicine with three
	   * dose rows returns three rows, each repeating the medicine's columns beside one dose. A
	   * medicine with no dose rows returns nothing. No column name appears in both tables, so
	   * getColumnIndex on the cursor is unambiguous.
	   */
	  Cursor getmedname(String medid) {
		 
		  SQLiteDatabase db = this.getReadableDatabase();
     	Cursor cur =
     		db.rawQuery("SELECT"+" * "+" FROM  "+Add_med_Table+","+Med_time_details_Table+"  WHERE "+med_time_details_med_id+" ="+med_id+" and "+" "+med_id+"=?",new String[]{medid});
     	return cur;
	  }
	  
	  
	  /**
	   * Replaces pillset for one medicine id across any user. The new value is printed to standard
	   * output before the write.
	   */
	  void update_pillimg(String medid,String med_img)
		{
			SQLiteDatabase  myDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(pillset,med_img);
			System.out.println("0000000000"+med_img);
			myDB.update(Add_med_Table, cv, med_id + "=?",
					new String[] {medid});
		}
	  
	  /**
	   * Renames one medicine by its id. Schedule rows refer to the medicine by id, so they keep
	   * pointing at the renamed row.
	   */
	  void update_medname(String strmedid,String strmedname)
		{
			SQLiteDatabase  myDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(med_name,strmedname);
			System.out.println("MED id"+strmedid);
			System.out.println("MED NAME"+strmedname);
			
			myDB.update(Add_med_Table, cv, med_id + "=?",
					new String[] {strmedid});
		}
	  
	  /**
	   * Overwrites every profile column with the arguments. ContentValues.put with null stores
	   * NULL, so a null argument clears that column instead of keeping the old value. pan_id is
	   * not touched.
	   */
	  public void update_user(String idl,String strfn,String strln,String strphone,String strgender,String stremail
			  ,String strpass,String strcaregiveremail,String strcaregiverphone,String image )
	  {
	  
	      SQLiteDatabase db=this.getWritableDatabase();
	      ContentValues cv=new ContentValues();
	      cv.put(fname,strfn );
		  cv.put(lname,strln ); 
		  cv.put(phone,strphone );  
		  cv.put(gender,strgender );
		  cv.put(email,stremail );  
		  cv.put(pass,strpass );  
		  cv.put(caregiveremail,strcaregiveremail );  
		  cv.put(caregiverphone,strcaregiverphone );
	      cv.put(user_pic,image);
	      db.update(User_Table, cv, id+"=?", new String[]{idl});
	  }
	  
	  
	  /**
	   * Returns the number of rows changed: 1 when strmedid names an existing medicine, 0 when it
	   * matches none. update_qty writes the same column but returns nothing.
	   */
	  public int update_medqty(String strmedid,String qty)
	  {
		  System.out.println("In Database");
		  SQLiteDatabase myDB=this.getWritableDatabase();
		  ContentValues cv=new ContentValues();
		  cv.put(med_totalpillqaunty,qty);
		  return myDB.update(Add_med_Table, cv,med_id+"=?", new String[]{strmedid});
	  }
	  
	  /**
	   * Replaces the frequency text of one medicine. The schedule rows in Med_time_details_Table
	   * are not changed by this call.
	   */
	  void update_medfreq(String strmedid,String freq)
		{
			SQLiteDatabase  myDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();

			cv.put(med_frequency,freq);

			myDB.update(Add_med_Table, cv, med_id + "=?",
					new String[] {strmedid});
		}
	  
	  /**
	   * Medicine row by id only, with no user filter and no join. At most one row comes back,
	   * because med_id is the key.
	   */
	  Cursor get_pill_details(String strmedid){
		  SQLiteDatabase db = this.getReadableDatabase();
         	Cursor cur =
         		db.rawQuery("SELECT * FROM "+Add_med_Table+" where "+med_id+"=?",new String[]{strmedid});
         	return cur;
	  }
	  
             /**
              * Like getmedname, but it filters by the owning user. It returns one row per dose for
              * each of that user's medicines, and leaves out medicines that have no dose rows. The
              * parameter id shadows the id constant inside this method.
              */
             Cursor getmed_info(String id) {
            	
            	SQLiteDatabase db = this.getReadableDatabase();
            	Cursor cur =
            		db.rawQuery("SELECT"+" * "+" FROM  "+Add_med_Table+","+Med_time_details_Table+"  WHERE "+med_time_details_med_id+" ="+med_id+" and "+" "+med_user_id+"=?",new String[]{id});
            	return cur;
            }
            
             /**
              * Medicine rows only, without the schedule join, so each of the user's medicines
              * appears once even if it has several doses.
              */
             Cursor getmed_info1(String id) {
                	
                	SQLiteDatabase db = this.getReadableDatabase();
                	Cursor cur =
                		db.rawQuery("SELECT * FROM "+Add_med_Table+" where "+med_user_id+"=?",new String[]{id});
                	return cur;
                }
             
            /**
             * Matches the name across every user. String.valueOf turns a null name into the text
             * "null", which avoids the IllegalArgumentException that rawQuery throws for a null
             * bind argument.
             */
            Cursor getmed_name(String medname) {
                        	
                        	SQLiteDatabase db = this.getReadableDatabase();
                        	Cursor cur =
                        		db.rawQuery("SELECT"+" * "+" FROM "+Add_med_Table+" WHERE "+med_name+"=?",new String[]{String.valueOf(medname)});
                        	return cur;
                        }
						
						
             /**
              * Finds rows by user id and the passed name, then writes that same name back. In
              * effect it changes frequency, quantity, image and comment of the medicine already
              * called medname, and a name that matches no row updates nothing.
              */
             void update_medicine(String uid,String medname,String strmedfrequency
                     ,String strmedquanti,String image,String strcomment){
                 SQLiteDatabase myDB=this.getWritableDatabase();
                 ContentValues cv=new ContentValues();
                 cv.put(med_name,medname );  
                 cv.put(med_frequency,strmedfrequency );  
                 cv.put(med_totalpillqaunty,strmedquanti );  
                 cv.put(pillset,image);
                 cv.put(med_comment,strcomment);
                 myDB.update(Add_med_Table, cv, med_user_id + "=? AND " + med_name + "=?",
                                 new String[] {uid,String.valueOf(medname)});
                 
             }
            
             
             /**
              * Matches on medicine and user only, so every dose row of that medicine receives the
              * same dose number, quantity and time. A medicine with two doses ends with two
              * identical rows.
              */
             void update_medtime1(String user_id,String strmedid,String dose,String pillqty,String pilltime){
         		SQLiteDatabase myDB=this.getWritableDatabase();
         		ContentValues cv=new ContentValues();
         		cv.put(med_time_details_doseno,dose );  
         		cv.put(med_time_details_pillquanty,pillqty );  
         		cv.put(med_time_details_time,pilltime );  
         		myDB.update(Med_time_details_Table, cv, med_time_details_med_id+"=? and "+med_time_details_user_id+"=?" , new String[] {strmedid,user_id});
         	}
             
             /**
              * Medicine rows of one user with an exact name. It returns several rows if the same
              * name was inserted more than once for that user.
              */
             Cursor getmed_info2(String id,String name) {
                 
             	SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur =
             		db.rawQuery("SELECT * FROM "+Add_med_Table+" where "+med_user_id+"=? AND "+med_name+"=?",new String[]{id,String.valueOf(name)});
             	return cur;
             }
             
             
             
             /**
              * Both ids must match, so a medicine id that belongs to another user returns no rows.
              */
             Cursor getmed_details(String userid,String medid) {
            	 SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur =
             		db.rawQuery("SELECT * FROM "+Add_med_Table+" where "+med_user_id+"=? AND "+med_id+"=?",new String[]{userid,medid});
             	return cur;
             }
             
             /**
              * Writes the same column as update_medqty, by medicine id, and returns nothing.
              */
             public void update_qty(String med_id1,String qty)
     		{
     			SQLiteDatabase db=this.getWritableDatabase();
     			ContentValues cv=new ContentValues();
     			cv.put(med_totalpillqaunty,qty);
     			db.update(Add_med_Table,cv,med_id+"=?",new String[]{med_id1});
     		}
     		
     			
     		/**
     		 * Adds one schedule row per call. A medicine taken three times a day needs three
     		 * calls, each with its own dose number, quantity and time.
     		 */
     		void Insert_medicine_time(String struid,String strmedid,String strdoseno,
     				String strpillquanti,String strtime){
     			SQLiteDatabase myDB=this.getWritableDatabase();
     			ContentValues cv=new ContentValues();
     			cv.put(med_time_details_user_id,struid);
     			cv.put(med_time_details_med_id,strmedid );
     			cv.put(med_time_details_doseno,strdoseno );  
     			cv.put(med_time_details_pillquanty,strpillquanti );  
     			cv.put(med_time_details_time,strtime );  
     			myDB.insert(Med_time_details_Table, null, cv);
     		}
     		/**
     		 * The row is picked by its key med_time_id, plus the medicine id and the old dose
     		 * number. If either extra value differs from the stored row, nothing is updated.
     		 * old_dose is the number before the change and dose is the new one.
     		 */
     		void update_medtime(String old_dose,String strmedid,String dose,String pillqty,String pilltime,String med_time_id){
         		SQLiteDatabase myDB=this.getWritableDatabase();
         		ContentValues cv=new ContentValues();
         		cv.put(med_time_details_doseno,dose );  
         		cv.put(med_time_details_pillquanty,pillqty );  
         		cv.put(med_time_details_time,pilltime );  
         		myDB.update(Med_time_details_Table, cv, med_time_details_med_id+"=? and "+med_time_details_doseno+"=? and "+med_time_details_id+"=?" , new String[] {strmedid,old_dose,med_time_id});
         	}
         	
     	/**
     	 * Returns the number of rows removed: 0 or 1, because med_time_details_id is the key and
     	 * the medicine id must match too.
     	 */
     	public int delete_dos1(String med_id1,String med_time_id) {
     	
     		SQLiteDatabase db = this.getReadableDatabase();
         	return db.delete(Med_time_details_Table,med_time_details_med_id+"=? AND "+med_time_details_id +"=?", new String[] {med_id1,med_time_id});
     	}		
     		/**
     		 * Returns the schedule rows of one medicine, so the cursor's getCount gives its number
     		 * of doses.
     		 */
     		Cursor getmedidcnt(String med_id){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur =
             		db.rawQuery("SELECT * FROM "+Med_time_details_Table+" where "+" "+med_time_details_med_id+"=?",new String[]{med_id});
             	return cur;
     		}
     		
     		/**
     		 * Every schedule row of one user, across all of that user's medicines.
     		 */
     		Cursor getdoseinfo(String uid){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur =
             		db.rawQuery("SELECT * FROM "+Med_time_details_Table+" where "+" "+med_time_details_user_id+"=?",new String[]{uid});
             	return cur;
     		}
     		
     		/**
     		 * Finds which medicines a user has under a given dose number, one row per matching
     		 * schedule entry. The dose number is compared as exact text.
     		 */
     		Cursor getwhich_med(String struserid,String strdoseno){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur =
             		db.rawQuery("SELECT * FROM "+Med_time_details_Table+" where "+med_time_details_user_id+"=? and "+med_time_details_doseno+"=?",new String[]{struserid,strdoseno});
             	return cur;
     		}
     		
     		/**
     		 * Runs the same query as getmedidcnt: all schedule rows of one medicine.
     		 */
     		Cursor get_pill_dose_quantity(String med_id){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur =
             		db.rawQuery("SELECT * FROM "+Med_time_details_Table+" where "+med_time_details_med_id+"=?",new String[]{med_id});
             	return cur;
             	
     		}
     		
     		/**
     		 * The argument order differs from the SQL. userid comes first in the signature, but
     		 * med_id binds to the first placeholder, as the array order shows.
     		 */
     		Cursor get_med_time_details(String userid,String med_id){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur =
             		db.rawQuery("SELECT * FROM "+Med_time_details_Table+" where "+med_time_details_med_id+"=? and "+med_time_details_user_id+"=?",new String[]{med_id,userid});
             	return cur;
             	
     		}
     		
     		/**
     		 * Narrows get_med_time_details to one dose number. The binding order is medicine,
     		 * user, dose.
     		 */
     		Cursor get_med_time_details4(String userid,String med_id,String dose){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur =
             		db.rawQuery("SELECT * FROM "+Med_time_details_Table+" where "+med_time_details_med_id+"=? and "+med_time_details_user_id+"=? and "+med_time_details_doseno+"=?",new String[]{med_id,userid,dose});
             	return cur;
             	
     		}
     		
     		/**
     		 * Returns every schedule row of one user. Its query is the same as getdoseinfo's.
     		 */
     		Cursor get_med_time_details1(String userid){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur =
             		db.rawQuery("SELECT * FROM "+Med_time_details_Table+" where "+med_time_details_user_id+"=?",new String[]{userid});
             	return cur;
             	
     		}
     		
     		/**
     		 * The same filter as getwhich_med, with user id and dose number bound in that order.
     		 */
     		Cursor get_med_time_details3(String userid,String dose){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur =
             		db.rawQuery("SELECT * FROM "+Med_time_details_Table+" where "+med_time_details_user_id+"=? and "+med_time_details_doseno+"=?",new String[]{userid,dose});
             	return cur;
             	
     		}
     		
     		/**
     		 * Matches the time string exactly across all users, so a value stored as "8:00" is not
     		 * found by "08:00".
     		 */
     		Cursor get_med_time_details2(String med_time){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur =
             		db.rawQuery("SELECT * FROM "+Med_time_details_Table+" where "+med_time_details_time+"=?",new String[]{med_time});
             	return cur;
     		}
     		
     		/**
     		 * Each call appends a row, so logging the same dose twice on one date leaves two rows.
     		 * get_med_taken2 with a dose returns both.
     		 */
     		void Insert_take_medicine(String strdate,String strtime,String strdoseno,
     				String strpillquanti,String struid,String strmedid){
     			SQLiteDatabase myDB=this.getWritableDatabase();
     			ContentValues cv=new ContentValues();
     			cv.put(take_med_date,strdate);
     			cv.put(take_med_time,strtime );
     			cv.put(take_med_doseno,strdoseno );  
     			cv.put(take_med_quantity_taken,strpillquanti);  
     			cv.put(take_med_user_id,struid);
     			cv.put(take_med_Med_id,strmedid);
     			myDB.insert(Take_Med_Table, null, cv);
     		}
     		
     		/**
     		 * Returns the full taken-dose history of one user, across all dates and medicines.
     		 */
     		Cursor get_med_taken(String struserid){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur =
             		db.rawQuery("SELECT * FROM "+Take_Med_Table+" where "+take_med_user_id+"=?",new String[]{struserid});
             	return cur;
     		}
     		/**
     		 * Filters by user and exact date text. The caller must pass the date in the same
     		 * format Insert_take_medicine stored.
     		 */
     		Cursor get_med_taken1(String struserid,String date){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur1 =
             		db.rawQuery("SELECT * FROM "+Take_Med_Table+" where "+take_med_user_id+"=?"
             				+ " and "+take_med_date+"=?",new String[]{struserid,date});
             	return cur1;
     		}
     		
     		/**
     		 * Java picks this overload by argument count. Three strings add the dose filter, and
     		 * two strings select the version further down.
     		 */
     		Cursor get_med_taken2(String struserid,String med_id,String dose){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur1 =
             		db.rawQuery("SELECT * FROM "+Take_Med_Table+" where "+take_med_user_id+"=?"
             				+ " and "+take_med_Med_id+"=?"+" and "+take_med_doseno+"=?",new String[]{struserid,med_id,dose});
             	return cur1;
     		}
     		
     		/**
     		 * Each call adds a row. The medicine name is copied here as well, so a later
     		 * update_medname does not change it in this table.
     		 */
     		void Insert_Pill_setting(String struid,String med_id1,String strmedname,
     				String image1,String size,String shape,String colour){
     			SQLiteDatabase myDB=this.getWritableDatabase();
     			ContentValues cv=new ContentValues();
     			cv.put(pill_setting_user_id,struid);
     			cv.put(pill_setting_med_id,med_id1 );
     			cv.put(pill_setting_med_name,strmedname );  
     			cv.put(pill_setting_med_img,image1 );  
     			cv.put(pill_setting_med_img_size,size );
     			cv.put(pill_setting_med_img_shape,shape );
     			cv.put(pill_setting_med_img_colour,colour );
     			myDB.insert(Pill_Setting_Table, null, cv);
     		}
     		
     		
     		/**
     		 * Matches by medicine id only, across all users. The four appearance columns are
     		 * replaced together, and the stored medicine name is left as it is.
     		 */
     		void update_pillapp(String medid,String med_img,String size,String shape,String colour)
     		{
     			SQLiteDatabase  myDB = this.getWritableDatabase();
     			ContentValues cv = new ContentValues();
     			cv.put(pill_setting_med_img,med_img);
     			cv.put(pill_setting_med_img_size,size );
     			cv.put(pill_setting_med_img_shape,shape );
     			cv.put(pill_setting_med_img_colour,colour );  
     			System.out.println("0000000000"+med_img);
     			myDB.update(Pill_Setting_Table, cv, pill_setting_med_id + "=?",
     					new String[] {medid});
     		
     		}		
     			
     			/**
     			 * Returns every appearance row of one user, including any duplicates for the same
     			 * medicine.
     			 */
     			Cursor get_pill_setting(String struid){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur =
             		db.rawQuery("SELECT * FROM "+Pill_Setting_Table+" where "+pill_setting_user_id+"=?",new String[]{struid});
             	return cur;
     		}
     		
     		/**
     		 * Activity id, time and flag are not set, so they are stored as NULL. update_flag
     		 * matches on activity id and never selects these rows, because NULL = n is not true in
     		 * SQL.
     		 */
     		void insert_user_points(int usr_id,int points,String purpose,String date){
    			
    			SQLiteDatabase db=this.getWritableDatabase();
    			ContentValues cv=new ContentValues();
    			cv.put(reward_user_id,usr_id);
    			cv.put(reward_points,points);
    			cv.put(reward_purpose,purpose);
    			cv.put(reward_date,date);
    			db.insert(reward_table,null,cv);
    		}
     		
     		/**
     		 * The full form of insert_user_points, with activity id, time and flag. The user id
     		 * arrives as a String, and INTEGER affinity stores numeric text as a number.
     		 */
     		void insert_user_points1(String usr_id,int act_id,int points,String purpose,String str_time
    				 ,String str_flag,String date){
    			
    			SQLiteDatabase db=this.getWritableDatabase();
    			ContentValues cv=new ContentValues();
    			cv.put(reward_user_id,usr_id);
    			cv.put(activity_id,act_id);
    			cv.put(reward_points,points);
    			cv.put(reward_purpose,purpose);
    			cv.put(time,str_time);
    			cv.put(flag,str_flag);
    			cv.put(reward_date,date);
    			db.insert(reward_table,null,cv);
    		}
    		
    		/**
    		 * The caller supplies the key. Inserting an id that already exists violates the
    		 * primary key, and insert returns -1 without throwing, so the existing row keeps its
    		 * values. update_info changes the points of an existing id.
    		 */
    		void insert_info_points(int id,String purpose,Integer points){
    			
    			SQLiteDatabase db=this.getWritableDatabase();
    			ContentValues cv=new ContentValues();
    			cv.put(reward_info_id,id);
    			cv.put(reward_info_purpose,purpose);
    			cv.put(reward_info_points,points);
    			db.insert(reward_info_table,null,cv);
    		}
    		
    		
    		/**
    		 * Schedule rows of one medicine for one user. It returns the same rows as
    		 * get_med_time_details, with the arguments bound user first.
    		 */
    		Cursor getwhich_med1(String struserid,String med_id){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur =
             		db.rawQuery("SELECT * FROM "+Med_time_details_Table+" where "+med_time_details_user_id+"=? and "+med_time_details_med_id+"=?",new String[]{struserid,med_id});
             	return cur;
     		}
    		
    		
    		/**
    		 * The two-argument overload: every taken record of one medicine for one user, across
    		 * all doses and dates.
    		 */
    		Cursor get_med_taken2(String struserid,String med_id){
     			SQLiteDatabase db = this.getReadableDatabase();
             	Cursor cur1 =
             		db.rawQuery("SELECT * FROM "+Take_Med_Table+" where "+take_med_user_id+"=?"
             				+ " and "+take_med_Med_id+"=?",new String[]{struserid,med_id});
             	return cur1;
     		}
    		
    		
    		/**
    		 * Finds the point value for a purpose by exact text. A purpose with no entry gives an
    		 * empty cursor. The print runs for any returned cursor.
    		 */
    		Cursor get_points(String purpose){
    			SQLiteDatabase db = this.getReadableDatabase();
    			
             	Cursor cur = db.rawQuery("select * from "+reward_info_table+ " where "+reward_info_purpose+"=?",new String[]{purpose});
             	 if(cur!=null)
                 {
                 	System.out.println("#######################################"+purpose);
                 }
             	return cur;
    		}
    		
    		/**
    		 * Takes the user id as an int, while insert_total_points1 takes a String. With INTEGER
    		 * affinity both store the same number, so fetch_total_points finds rows from either.
    		 */
    		void insert_total_points(int uid,int total_points1,String date)
     		{
     			SQLiteDatabase db=this.getWritableDatabase();
     			ContentValues cv=new ContentValues();
     			cv.put(total_points_user_id,uid);
     			cv.put(total_points,total_points1);
     			cv.put(total_points_date,date);
     			db.insert(total_points_table,null,cv);
     		}
    		
    		/**
    		 * Same insert as insert_total_points, followed by console prints of the values
    		 * written. The prints run whatever insert returned.
    		 */
    		void insert_total_points1(String uid,int total_points1,String date)
     		{
     			SQLiteDatabase db=this.getWritableDatabase();
     			ContentValues cv=new ContentValues();
     			cv.put(total_points_user_id,uid);
     			cv.put(total_points,total_points1);
     			cv.put(total_points_date,date);
     			db.insert(total_points_table,null,cv);
     			System.out.println("user id *****************"+uid);
     			System.out.println("Total points *****************"+total_points1);
     			System.out.println("date *****************"+date);
     			System.out.println("########################Data inserted into total points table");
     		}
    		
     		/**
     		 * The bind order is date then user, matching the placeholders. A user with no row for
     		 * that date gives an empty cursor.
     		 */
     		Cursor fetch_total_points(String uid,String date){
    			
    			SQLiteDatabase db=this.getWritableDatabase();
    			 Cursor c = db.rawQuery(
    						"select * from "+total_points_table+" where "+total_points_date+"=? and "+total_points_user_id+"=?",
    						new String[]{date,uid});
    			 System.out.println("******************************cursor1 executed");
    			return c;
    		}
    		
    		/**
    		 * Replaces rather than adds: the row for this user and date gets points as its new
    		 * total. The return value counts the rows changed, so 0 means no row exists yet for
    		 * that pair.
    		 */
    		public int update_total_points(String uid,int points,String date){
    			 System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@points are"+points);
    			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@uid is"+uid);
    			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@date is"+date);
    			SQLiteDatabase db=this.getWritableDatabase();
    			 ContentValues cv=new ContentValues();
    			 cv.put(total_points,points);
    			return db.update(total_points_table,cv,total_points_user_id+"=? and "+total_points_date+"=?",new String[]{uid,date});
    		}
    		
    		/**
    		 * Every award logged for one user, one row per insert_user_points or
    		 * insert_user_points1 call.
    		 */
    		Cursor get_user_points(String user_id){
    			SQLiteDatabase db = this.getReadableDatabase();
    			
             	Cursor cur = db.rawQuery("select * from "+reward_table+ " where "+reward_user_id+"=?",new String[]{user_id});
             
             	return cur;
    		}
    		
    		/**
    		 * Every dated total of the user, one row per date inserted, for summing or charting
    		 * across days.
    		 */
    		Cursor get_user_points1(String user_id){
    			SQLiteDatabase db = this.getReadableDatabase();
    			
             	Cursor cur = db.rawQuery("select * from "+total_points_table+ " where "+total_points_user_id+"=?",new String[]{user_id});
             
             	return cur;
    		}
    		
    		/**
    		 * Awards the user earned on one date, matched by exact date text in Reward_date.
    		 */
    		Cursor user_date_points(String user_id,String date){
    			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"+date+"  "+user_id);
    			SQLiteDatabase db = this.getReadableDatabase();
    			
    			Cursor cur = db.rawQuery(
    					"select * from "+reward_table+ " where "+reward_user_id+"=? and "+reward_date+"=?",new String[]{user_id,date});
    			System.out.println("#######################################cursor executed");
             	return cur;
    		}	
    		
    		
    		/**
    		 * All purpose-to-points entries. fetch_info_points runs the same query.
    		 */
    		Cursor get_reward_info(){
    			SQLiteDatabase db = this.getReadableDatabase();
    			
             	Cursor cur = db.rawQuery("select * from "+reward_info_table,new String[]{});
             
             	return cur;
    		}
    		
    		/**
    		 * Adds a balance row. update_avail_points then overwrites Avail_points on every row of
    		 * that user, so two inserts for one user both receive the next sum.
    		 */
    		void insert_avail_points(String uid,int avail_points1)
    		{
    			System.out.println("*********"+uid+" "+avail_points1);
    			SQLiteDatabase db=this.getWritableDatabase();
    			ContentValues cv=new ContentValues();
    			cv.put(avail_points_user_id,uid);
    			cv.put(avail_points,avail_points1);
    			db.insert(avail_points_table,null,cv);
    			
    		}
    		
    		/**
    		 * Same as insert_avail_points, with the user id as an int. Either form stores the same
    		 * integer key.
    		 */
    		void insert_avail_points1(int uid,int avail_points1)
    		{
    			System.out.println("*********"+uid+" "+avail_points1);
    			SQLiteDatabase db=this.getWritableDatabase();
    			ContentValues cv=new ContentValues();
    			cv.put(avail_points_user_id,uid);
    			cv.put(avail_points,avail_points1);
    			db.insert(avail_points_table,null,cv);
    			
    		}
    			
    		
    		/**
    		 * Returns the user's balance rows. An empty cursor means no insert_avail_points call
    		 * has been made for that user yet.
    		 */
    		Cursor fetch_avail_points(String uid){
    			System.out.println("********************user id:"+uid);
    			SQLiteDatabase db=this.getReadableDatabase();
    			Cursor c=db.rawQuery("Select * from "+avail_points_table+" where "+avail_points_user_id+"=?",new String[]{uid});
    			return c;
    		}
    		
    		/**
    		 * Sets the value rather than incrementing it. For example, 120 available minus 50
    		 * redeemed gives a sum of 70 to pass in. Returns the number of rows changed, so 0
    		 * means the user has no balance row.
    		 */
    		public int update_avail_points(String uid,int sum)
    		{
    			SQLiteDatabase db=this.getWritableDatabase();
    			ContentValues cv=new ContentValues();
    			cv.put(avail_points,sum);
    			return db.update(avail_points_table,cv,avail_points_user_id+"=?",new String[]{uid});
    		}
    		
    		
    		/**
    		 * Logs one redemption with its coupon id, points, date and time. The balance itself
    		 * changes only through update_avail_points.
    		 */
    		void insert_redeemed_points(String uid,int cid,int points1,String date1,String time1)
    		{
    			SQLiteDatabase db=this.getWritableDatabase();
    			ContentValues cv=new ContentValues();
    			cv.put(user_id,uid);
    			cv.put(coupon_id,cid);
    			cv.put(points,points1);
    			cv.put(date,date1);
    			cv.put(r_time,time1);
    			db.insert(redeem_points_table,null,cv);
    		}
    		
    		/**
    		 * Every redemption of one user. User_id is the column shared by the redemption and
    		 * coupon tables.
    		 */
    		Cursor fetch_redeemed_points(String uid){
    			System.out.println("********************user id:"+uid);
    			SQLiteDatabase db=this.getReadableDatabase();
    			Cursor c=db.rawQuery("Select * from "+redeem_points_table+" where "+user_id+"=?",new String[]{uid});
    			return c;
    		}
    		/**
    		 * Adds a password row for the user. Calling it again for the same uid adds another
    		 * row, and update_pass then changes all of them.
    		 */
    		public void Insert_pass(int uid,String pass){
                SQLiteDatabase db=this.getWritableDatabase();
                ContentValues cv=new ContentValues();
                cv.put(pass_uid,uid);
                cv.put(pass_password,pass);
                db.insert(password_table, null, cv);
                }
            
            /**
             * uid is an int appended into the SQL, so uid 3 yields "where Pass_uid=3". Every row
             * for that user comes back.
             */
            public Cursor getpass(int uid){
                SQLiteDatabase db=this.getReadableDatabase();
                Cursor cur=db.rawQuery("SELECT * FROM "+password_table+" where "+pass_uid+"="+uid,new String[]{});
                return cur;
            }
            /**
             * Returns the same rows as get_reward_info.
             */
            public Cursor fetch_info_points(){
            	SQLiteDatabase db=this.getReadableDatabase();
                Cursor cur=db.rawQuery("SELECT * FROM "+reward_info_table,new String[]{});
                return cur;
            }
            
            /**
             * usr_id is appended into the WHERE text, giving "Pass_uid=3" for user 3. Returns the
             * number of rows changed, 0 when the user has no password row.
             */
            public int update_pass(int usr_id,String pass)
            {
            	
            	
            	SQLiteDatabase db=this.getWritableDatabase();
   			 ContentValues cv=new ContentValues();
   			 cv.put(pass_password,pass);
   			return db.update(password_table,cv,pass_uid+"="+usr_id,new String[]{});
            }
            
            /**
             * Like update_pillimg, but the owning user must also match. Returns the number of rows
             * changed.
             */
            public int updateImage(String usr_id,String medid,String pillimage){
                SQLiteDatabase db=this.getWritableDatabase();
   			 ContentValues cv=new ContentValues();
   			 cv.put(pillset,pillimage);
   			return db.update(Add_med_Table,cv,med_user_id+"=? and "+med_id+"=?",new String[]{usr_id,medid});
            }
            
            /**
             * id is appended into the WHERE text, so id 2 yields "Reward_Info_id=2". Returns 0
             * when no entry has that id.
             */
            public int update_info(int id,int points)
  		{
  			
  			SQLiteDatabase db=this.getWritableDatabase();
  			ContentValues cv=new ContentValues();
  			cv.put(reward_info_points,points);
  			return db.update(reward_info_table,cv,reward_info_id+"="+id,new String[]{});
  		}
            
           /**
            * uid is bound while act_id is appended, so act_id 4 gives "Reward_User_id=? and
            * Activity_id=4". Every reward row of that user for that activity receives the new
            * flag.
            */
           public int update_flag(String uid,int act_id,String str_flag)
          {
    	  
          SQLiteDatabase db=this.getWritableDatabase();
          ContentValues cv=new ContentValues();
          cv.put(flag,str_flag);
          return db.update(reward_table,cv,reward_user_id+"=?"+" and "+activity_id+"="+act_id,new String[]{uid});
          }
            
    		/**
    		 * str_coupon_id is stored in Coupon_Number, not in the key Coupon_id, which SQLite
    		 * generates. The amount goes into the INTEGER column Coupon_Amount.
    		 */
    		void insert_coupon_info(String str_uid,String str_coupon_id,int str_amount,String str_cur_date,String str_exp_date,String str_status){
    			SQLiteDatabase db = this.getWritableDatabase();
	            ContentValues cv= new ContentValues();
	            cv.put(coupon_info_uid,str_uid);
	            cv.put(coupon_info_no,str_coupon_id);
	            cv.put(coupon_info_amount,str_amount);
	            cv.put(coupon_info_issue_date,str_cur_date);
	            cv.put(coupon_info_expiry_date,str_exp_date);
	            cv.put(coupon_status,str_status);
	            db.insert(coupon_info_table, null, cv);	
    		}
    		
    		/**
    		 * The comment is changed only when both the user id and the medicine id match. Returns
    		 * 0 for a medicine of another user.
    		 */
    		public int update_comment(String struid,String strmedid,String comment)
    		{
    			SQLiteDatabase db=this.getWritableDatabase();
    			ContentValues cv=new ContentValues();
    			cv.put(med_comment,comment);
    			return db.update(Add_med_Table,cv,med_user_id+"=?"+" and "+med_id+"=?",new String[]{struid,strmedid});
    		}	
    		
    		/**
    		 * Every schedule row of all users. There is no ORDER BY, so the row order is not
    		 * guaranteed.
    		 */
    		public Cursor get_med_time(){
    			SQLiteDatabase db = this.getReadableDatabase();
    				
                 Cursor cur =
                     		db.rawQuery("SELECT * FROM "+Med_time_details_Table,new String[]{});
                 	return cur;
    		}
	
}
